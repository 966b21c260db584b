package com.pelvonix.myunitbuzz.adapters;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * The one bus that carries activity results (core.ActivityResultEvent) from DashboardActivity to
 * the fragments that started the activities. Subscribers register in onStart and unregister in
 * onStop.
 */
public class ActivityResultBus extends Bus {

    private static ActivityResultBus instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static ActivityResultBus getInstance() {
        if (instance == null) {
            instance = new ActivityResultBus();
        }
        return instance;
    }

    /**
     * Posts the event on a later pass of the main looper, so a fragment that registers while its
     * activity comes back to the front has registered by the time the event is delivered.
     */
    public void postQueue(final Object obj) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ActivityResultBus.this.post(obj);
            }
        });
    }
}
