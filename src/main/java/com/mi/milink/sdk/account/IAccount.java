package com.mi.milink.sdk.account;

import com.mi.milink.sdk.util.JCoroutine;

/**
 * A MiLink account; save writes it to its SharedPreferences file on the JCoroutine worker.
 */
public abstract class IAccount {

    public int appId;
    public String mUserId;
    public String mServiceToken;
    public String mSSecurity;
    public String mB2Token;
    public String mB2Security;
    public byte[] mFastLoginExtra;
    public String mPrivacyKey;

    public abstract String getTag();

    public abstract String getPrefFileName();

    public void save() {
        JCoroutine.exec(new SaveAccountTask(this));
    }
}
