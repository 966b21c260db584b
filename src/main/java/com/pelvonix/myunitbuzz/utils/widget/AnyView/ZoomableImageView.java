package com.pelvonix.myunitbuzz.utils.widget.AnyView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Full-size image of the preview dialogs. Its callers only set a bitmap (directly or through
 * Glide), so it is a plain ImageView.
 */
public class ZoomableImageView extends ImageView {

    public ZoomableImageView(Context context) {
        super(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
