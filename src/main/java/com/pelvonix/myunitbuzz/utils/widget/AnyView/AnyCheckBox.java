/*
 * Check box whose typeface is set in code each time one is constructed, from code or from XML.
 */
package com.pelvonix.myunitbuzz.utils.widget.AnyView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.pelvonix.myunitbuzz.utils.TypeFaceClass;

/**
 * CheckBox in the app's font (the asset named by R.string.Regular).
 */
public class AnyCheckBox extends AppCompatCheckBox {

    public AnyCheckBox(Context context) {
        this(context, null);
    }

    public AnyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it wins over any XML font.
        setTypeface(new TypeFaceClass(context).MaterialFont_Regular());
    }
}
