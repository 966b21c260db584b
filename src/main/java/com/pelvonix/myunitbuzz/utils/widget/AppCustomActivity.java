package com.pelvonix.myunitbuzz.utils.widget;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of controller.InaccurateDateActivity; it adds nothing to AppCompatActivity.
 */
public class AppCustomActivity extends AppCompatActivity {
}
