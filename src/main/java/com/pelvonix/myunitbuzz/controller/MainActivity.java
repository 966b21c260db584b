/*
 * Entry activity that hosts SignInFragment and restarts from the splash screen after a long idle
 * spell. Every touch records its time in lastActivity. onResume compares that with the current
 * time against AppController.INACTIVE_PAGE_RELOAD_TIME and, once exceeded, finishes and starts
 * SplashScreenActivity without animation. Back asks for confirmation before finishing.
 */
package com.pelvonix.myunitbuzz.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.PopupClickListener;
import com.pelvonix.myunitbuzz.controller.login_signup.SignInFragment;
import com.pelvonix.myunitbuzz.utils.Logs;
import com.pelvonix.myunitbuzz.utils.UtilsClass;

import java.util.Date;

public class MainActivity extends AppCompatActivity {

    Context mContext;
    /**
     * Epoch milliseconds of the last touch; it stays 0 until the first touch, so a resume before
     * any touch never restarts.
     */
    public long lastActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar color API exists only from Lollipop on.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.blackColor));
        }
        signInFragment();

    }

    private void signInFragment() {
        SignInFragment signInFragment = new SignInFragment(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.mainActivityBaseContainer, signInFragment).commit();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch dispatched to this activity updates the idle timer before normal handling.
        lastActivity = (new Date()).getTime();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        super.onResume();
        mContext = this;
        // restart from the splash screen after a long period without touches

        long now = (new Date()).getTime();
        Logs.i("now", "now" + now);
        Logs.i("lastActivity", "lastActivity" + lastActivity);
        Logs.i("Minus", "Minus" + (now - lastActivity));
        // Example: resumed 300001 ms after the last touch, the gap exceeds 300000 and the app
        // restarts; at exactly 300000 it does not.
        if (lastActivity > 0 && (now - lastActivity) > AppController.INACTIVE_PAGE_RELOAD_TIME) {
            Intent intent = new Intent(this, SplashScreenActivity.class);
            // Transitions are suppressed on both the finish and the start, so the restart shows no
            // animation.
            overridePendingTransition(0, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();

            overridePendingTransition(0, 0);
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {
        // Yes finishes the activity; no leaves it open.
        UtilsClass.show_confirmationDialog(false, MainActivity.this, "Are you sure want to exit", "", true, new PopupClickListener() {
            @Override
            public void onYesClickListener() {
                finish();

            }

            @Override
            public void onNoClickListener() {

            }
        });
    }

}
