/*
 * Button that sets its typeface in code; the one-argument constructor passes null attributes to
 * the two-argument one, so both paths set it.
 */
package com.pelvonix.myunitbuzz.utils.widget.AnyView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.pelvonix.myunitbuzz.utils.TypeFaceClass;

/**
 * Button in the app's font (the asset named by R.string.Regular).
 */
public class AnyButton extends AppCompatButton {

    public AnyButton(Context context) {
        this(context, null);
    }

    public AnyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so it overrides XML fonts.
        setTypeface(new TypeFaceClass(context).MaterialFont_Regular());
    }
}
