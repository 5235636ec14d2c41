/*
 * Binds the SDK service and hands its instance to subclasses through the protected service field.
 * Callbacks are queued until binding finishes. ensureBound starts the service and then binds.
 * Every callback queued while a bind is pending is answered once by report: with null when the
 * service connects, or with an error when bindService refuses. unbindService drops the instance
 * and all queued callbacks without answering them.
 */
package com.elveria.lcr.iq.sdk.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.elveria.lcr.iq.sdk.utils.AsyncCallback;
import com.elveria.lcr.iq.sdk.utils.AsyncCallbackSetter;

import java.util.ArrayList;
import java.util.List;

/**
 * Client side of the SDK service, which runs in the same process: starts and stops it through the
 * application context and binds it through its local binder, keeping the bound instance in service.
 */
public abstract class SdkServiceAbstract {
    protected final Context context;
    protected SdkService service;
    private final AsyncCallbackSetter setter = new AsyncCallbackSetter();
    private final List<AsyncCallback> waiting = new ArrayList<>();
    /**
     * Set to true by a successful bindService call and cleared by unbindService. While it is true,
     * further binds only queue their callbacks.
     */
    private boolean binding;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((SdkService.LocalBinder) binder).getService();
            report(null);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // binding stays true here, so later bindService calls queue and wait for the reconnect
            // rather than binding a second time.
            service = null;
        }
    };

    protected SdkServiceAbstract(Context context) {
        this.context = context;
    }

    public Boolean isBound() {
        return service != null;
    }

    protected void startService() {
        context.getApplicationContext().startService(intent());
    }

    protected void stopService() {
        context.getApplicationContext().stopService(intent());
    }

    /**
     * callback gets null once the service is bound, at once when it already is.
     */
    protected void bindService(AsyncCallback callback) {
        if (isBound()) {
            setter.set(callback);
            return;
        }
        waiting.add(callback);
        if (binding) return;
        binding = context.getApplicationContext().bindService(intent(), connection, Context.BIND_AUTO_CREATE);
        // A refused bind answers every queued callback with this error. binding stays false, so
        // the next call tries to bind again.
        if (!binding) report(new Throwable("Can not bind LCR.iQ SDK service"));
    }

    protected void unbindService() {
        // unbindService is called only after a bind that succeeded.
        if (binding) context.getApplicationContext().unbindService(connection);
        binding = false;
        service = null;
        waiting.clear();
    }

    protected void ensureBound(AsyncCallback callback) {
        startService();
        bindService(callback);
    }

    private Intent intent() {
        return new Intent(context.getApplicationContext(), SdkService.class);
    }

    private void report(Throwable error) {
        // The queue is copied and cleared before the loop, so a callback that calls bindService
        // again lands in a fresh queue rather than the one being answered.
        List<AsyncCallback> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        for (AsyncCallback callback : callbacks) setter.set(callback, error);
    }
}
