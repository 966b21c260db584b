/*
 * Autocomplete text field whose typeface is set in code on construction, whether it is created in
 * code or inflated from XML.
 */
package com.pelvonix.myunitbuzz.utils.widget.AnyView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.pelvonix.myunitbuzz.utils.TypeFaceClass;

/**
 * AutoCompleteTextView in the app's font (the asset named by R.string.Regular).
 */
public class AnyAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public AnyAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public AnyAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it replaces any typeface the XML attributes applied.
        setTypeface(new TypeFaceClass(context).MaterialFont_Regular());
    }
}
