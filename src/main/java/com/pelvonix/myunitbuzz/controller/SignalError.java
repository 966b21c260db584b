/*
 * Shows a no-connection screen with three buttons. Retry checks connectivity through NetworkUtil,
 * then either restarts at the splash screen or reopens this same screen; settings opens system
 * settings; exit kills the process. Back is ignored, and every touch records its time.
 */
package com.pelvonix.myunitbuzz.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.utils.Internet.NetworkUtil;

import java.util.Date;

public class SignalError extends Activity {
	/**
	 * Epoch milliseconds of the latest touch, set in dispatchTouchEvent.
	 */
	public long lastActivity;
	Context mContext = this;
	Button tryAgain, settings, exit;
	int signal = 0;
	String Activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.internet_failure);
		initialization();
		OnClickListener();
	}

	/******************** Initialization ********************/
	private void initialization() {

		tryAgain = (Button) findViewById(R.id.tryAgain);
		settings = (Button) findViewById(R.id.Settings);
		exit = (Button) findViewById(R.id.exit);

	}

	private void OnClickListener() {
		tryAgain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InternetConnection();

			}
		});
		settings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				signal = 1;
				// Opens system settings on top of this activity, which stays in the back stack.
				Intent i = new Intent(Settings.ACTION_SETTINGS);
				startActivity(i);
			}
		});
		exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ends the whole app process, not only this activity.
				int pid = android.os.Process.myPid();
				android.os.Process.killProcess(pid);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen
	}

	public void InternetConnection() {
		try {

		NetworkUtil networkUtil = new NetworkUtil();
		boolean netConnection = networkUtil.getConnectivityStatusString(mContext);

			// In both branches this screen finishes first, so when still offline a fresh copy
			// replaces it rather than stacking.
			if(netConnection) {
				this.finish();
				startActivity(new Intent(mContext, SplashScreenActivity.class));
			} else {
				this.finish();
				startActivity(new Intent(mContext, SignalError.class));
			}


		}
		 catch (Exception e) {
			// On failure the user simply stays on this screen.
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Recorded before dispatch, so the time is kept whichever view handles the touch.
		lastActivity = new Date().getTime();
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
