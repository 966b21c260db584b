/*
 * Text view that sets its typeface once constructed, overriding any font its XML attributes gave.
 */
package com.pelvonix.myunitbuzz.utils.widget.AnyView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelvonix.myunitbuzz.utils.TypeFaceClass;

/**
 * TextView in the app's font (the asset named by R.string.Regular).
 */
public class AnyTextView extends AppCompatTextView {

    public AnyTextView(Context context) {
        // Passes null attributes, so the typeface line below runs for views built in code too.
        this(context, null);
    }

    public AnyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(new TypeFaceClass(context).MaterialFont_Regular());
    }
}
