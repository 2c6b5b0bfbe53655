/*
 * Wraps one MiLink packet, a command string and its raw bytes, so it can cross process boundaries
 * as a Parcelable.
 */
package com.mi.milink.sdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One packet between the client and the MiLink service: a command and its bytes.
 */
public class PacketData implements Parcelable {

    private String command;
    private byte[] data;

    public PacketData(String command, byte[] data) {
        this.command = command;
        // The array is stored as passed, not copied, and getData returns that same array.
        this.data = data;
    }

    /**
     * Reads in the order writeToParcel writes, string then byte array; changing one order without
     * the other mismatches the fields.
     */
    protected PacketData(Parcel in) {
        command = in.readString();
        data = in.createByteArray();
    }

    /**
     * Parcelable requires this static CREATOR so that Parcel can rebuild PacketData objects and
     * arrays of them.
     */
    public static final Creator<PacketData> CREATOR = new Creator<PacketData>() {
        @Override
        public PacketData createFromParcel(Parcel in) {
            return new PacketData(in);
        }

        @Override
        public PacketData[] newArray(int size) {
            return new PacketData[size];
        }
    };

    public String getCommand() {
        return command;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(command);
        dest.writeByteArray(data);
    }
}
