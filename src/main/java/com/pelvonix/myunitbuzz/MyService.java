package com.pelvonix.myunitbuzz;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * AppController starts this once at launch; it does no work of its own. START_STICKY asks the
 * system to recreate it if the process is killed.
 */
public class MyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    /**
     * Nothing binds to this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
