/*
 * Holds one binding to the service and the three channels the service answers through: two
 * callback relays and a Messenger whose Handler runs on the main looper. bindService starts the
 * binding. On connect the callbacks are registered first, and only then is the service published
 * in mService, which sendAsync reads and which disconnect or killService clear. Each message from
 * the service first passes through onHandleInternalServiceEvent, which moves the shutdown code off
 * the main thread to a small executor and keeps it from observers. sendAsync wraps each caller's
 * listener in MnsSendPacketListener, so service answers and local failures reach the caller the
 * same way.
 */
package com.mi.milink.sdk.client.ipc.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;

import com.mi.milink.sdk.aidl.IMiLinkService;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.base.Global;
import com.mi.milink.sdk.client.IEventListener;
import com.mi.milink.sdk.client.IPacketListener;
import com.mi.milink.sdk.client.ipc.ClientLog;
import com.mi.milink.sdk.session.common.ResponseListener;

import java.util.Observable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Binds the MiLink service and relays what it sends: events and packets to the listeners, other
 * service messages to the observers. The service's shutdown message unbinds it and ends the app.
 */
public class MiLinkServiceHost extends Observable {

    private static final String TAG = "MiLinkServiceHost";
    /** The action of the MiLink service, bound in this app's package. */
    public static final String SERVICE_ACTION = "com.mi.milink.sdk.service.MiLinkService";
    /** The service's message that it shuts down. */
    public static final int MSG_SERVICE_SHUTDOWN = 1000;
    /**
     * The code sendAsync reports when no service is published or the remote call throws a
     * RemoteException.
     */
    public static final int ERROR_SERVICE_UNAVAILABLE = -1001;

    /**
     * Protected and volatile, so a listener set on one thread is seen at once by any thread that
     * reads it later.
     */
    protected volatile IEventListener mEventListener;
    protected volatile IPacketListener mPacketListener;

    /**
     * Created once per host and handed to the service again on every connect.
     */
    private final EventCallbackRelay mEventCallback = new EventCallbackRelay(this);
    private final PacketCallbackRelay mPacketCallback = new PacketCallbackRelay(this);
    /**
     * The Handler uses the main looper, so service messages are handled on the main thread
     * whatever binder thread delivers them; the service receives only the binder.
     */
    private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper(),
            new ServiceEventHandler(this)));
    /**
     * One core thread, at most two. A second thread starts only once the 16-slot queue is full;
     * beyond that, RejectedWorkHandler gets the task. An idle extra thread ends after 30 seconds.
     */
    private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(1, 2, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(16), new RejectedWorkHandler());

    /**
     * Volatile because sendAsync can run on any thread; null means there is no usable service.
     */
    private volatile IMiLinkService mService;
    private boolean mBound;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            IMiLinkService service = IMiLinkService.Stub.asInterface(binder);
            try {
                // Callbacks are registered before mService is set, so a send never reaches a
                // service that has no callbacks; if registering throws, mService stays null and
                // sends fail with ERROR_SERVICE_UNAVAILABLE.
                service.setCallbacks(mEventCallback, mPacketCallback, mMessenger.getBinder());
                mService = service;
            } catch (RemoteException e) {
                ClientLog.v(TAG, "service connect error: " + e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the service reference is cleared; mBound stays set, so the binding remains and
            // Android calls onServiceConnected again if the service comes back.
            mService = null;
        }
    };

    /**
     * setPackage keeps the Intent inside this app. BIND_AUTO_CREATE creates the service if it is
     * not running. mBound records whether the bind request was accepted.
     */
    protected void bindService() {
        Context context = Global.getContext();
        Intent intent = new Intent(SERVICE_ACTION).setPackage(context.getPackageName());
        mBound = context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Observable.setChanged is visible only to subclasses and java.util; overriding it here lets
     * classes in this package mark the host changed before notifying observers.
     */
    @Override
    protected synchronized void setChanged() {
        super.setChanged();
    }

    /** True for the messages the host handles itself, which then reach no observer. */
    boolean onHandleInternalServiceEvent(Message msg) {
        if (msg.what == MSG_SERVICE_SHUTDOWN) {
            // Runs on the executor rather than the main-looper Handler; returning true keeps
            // observers from ever seeing this code.
            mExecutor.execute(new ServiceShutdownTask(this));
            return true;
        }
        return false;
    }

    void killService() {
        // Cleared first, so any send after this fails at once with ERROR_SERVICE_UNAVAILABLE.
        mService = null;
        // The flag makes a repeated call unbind only once, since unbindService throws for a
        // connection that is no longer registered.
        if (mBound) {
            mBound = false;
            Global.getContext().unbindService(mConnection);
        }
    }

    void killApp() {
        Process.killProcess(Process.myPid());
    }

    public void sendAsync(PacketData packet, ResponseListener listener) {
        MnsSendPacketListener sendListener = new MnsSendPacketListener(listener);
        // Read once into a local, so a disconnect between the null check and the call cannot make
        // it null.
        IMiLinkService service = mService;
        if (service == null) {
            // Before any connect, the caller gets onFailed(-1001, "service not bound") through the
            // same wrapper as a service failure.
            sendListener.onFailed(ERROR_SERVICE_UNAVAILABLE, "service not bound");
            return;
        }
        try {
            service.sendAsync(packet, sendListener);
        } catch (RemoteException e) {
            sendListener.onFailed(ERROR_SERVICE_UNAVAILABLE, e.toString());
        }
    }
}
