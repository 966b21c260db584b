/*
 * Shows the device's current date and time with a button that opens the system date settings. Back
 * is disabled, so the button, which also finishes this activity, is the only way to leave.
 */
package com.pelvonix.myunitbuzz.controller;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.AppCustomActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InaccurateDateActivity extends AppCustomActivity {

    private AnyTextView currentDateAndTime;
    private AnyTextView adjustDateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pelvonix.myunitbuzz.R.layout.activity_date_inaccurate);
        initialization();
        setDateValues();
        onClickListeners();
    }

    private void setDateValues() {
        Date c = new Date();
        // 12-hour clock with AM/PM and the time zone abbreviation; the English locale keeps those
        // words out of the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a z", Locale.ENGLISH);
        String formattedDate = simpleDateFormat.format(c);
        currentDateAndTime.setText(formattedDate);
    }

    private void onClickListeners() {

        adjustDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system date settings and finishes, so returning from them does not
                // come back to this screen.
                Intent i = new Intent(Settings.ACTION_DATE_SETTINGS);
                startActivity(i);
                finish();
            }
        });
    }

    private void initialization() {
        currentDateAndTime = findViewById(R.id.currentDateAndTime);
        adjustDateButton = findViewById(R.id.adjustDateButton);
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

}
