/*
 * Creates Typeface objects from the font asset whose path is the R.string.Regular resource, using
 * the Context given to the constructor.
 */
package com.pelvonix.myunitbuzz.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.pelvonix.myunitbuzz.R;

public class TypeFaceClass {

    Context mContext;
    /**
     * Each call overwrites this field, so it only holds the last Typeface built.
     */
    Typeface tf;

    public TypeFaceClass(Context mContext) {
        this.mContext = mContext;

    }



    public Typeface MaterialFont_Regular()
    {
        tf = Typeface.createFromAsset(mContext.getAssets(),mContext.getResources().getString(R.string.Regular));
        return  tf;
    }

    public Typeface MaterialFont_Bold()
    {

        // The bold face is made from the same Regular asset with the BOLD style applied.
        tf = Typeface.create(Typeface.createFromAsset(mContext.getAssets(),mContext.getResources().getString(R.string.Regular)), Typeface.BOLD);
        return  tf;
    }




}
