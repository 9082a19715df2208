package com.go.router.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.go.router.adapter.RouterSyncAdapter;

/**
 * Hosts the sync adapter; the framework binds to this service to run syncs.
 */
public class RouterGoService extends Service {

    private static RouterSyncAdapter sSyncAdapter = null;

    private static final Object sSyncAdapterLock = new Object();

    @Override
    public void onCreate() {
        /*
         * Create the sync adapter as a singleton.
         */
        synchronized (sSyncAdapterLock) {
            // The adapter is static and created under the lock, so every instance of this service
            // shares one adapter.
            if (sSyncAdapter == null) {
                sSyncAdapter = new RouterSyncAdapter(getApplicationContext(), true);
            }
        }
    }


    /**
     * The framework always runs onCreate before onBind, so sSyncAdapter is set here.
     */
    @Override
    public IBinder onBind(Intent intent) {
        /*
         * Get the object that allows external processes
         * to call onPerformSync().
         */
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
