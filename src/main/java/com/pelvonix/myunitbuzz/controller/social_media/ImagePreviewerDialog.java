/*
 * Shows one image full screen in a zoomable view under a toolbar titled with the given name, and
 * closes from the toolbar's navigation button. An in-memory bitmap is shown directly; otherwise a
 * URL is loaded with Glide.
 */
package com.pelvonix.myunitbuzz.controller.social_media;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.ZoomableImageView;
import com.pelvonix.myunitbuzz.utils.widget.DialogFragment.CommonDialog;

public class ImagePreviewerDialog extends CommonDialog {

    private String ImageName;
    private Bitmap bitmap;
    Context mContext;
    String imageUrl;

    /**
     * Either bitmap or imgUrl is expected. When both are passed the bitmap wins, and when both are
     * null the view stays empty.
     */
    public ImagePreviewerDialog(Context context, String imgName, Bitmap bitmap, String imgUrl) {
        super(context);
        this.bitmap = bitmap;
        this.ImageName = imgName;
        this.imageUrl = imgUrl;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_previewer_dialog);
        setCanceledOnTouchOutside(false);
        // Unlike the post dialogs, this window fills the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.imgPreviewToolbar);
        ZoomableImageView zoomImgPreView = (ZoomableImageView) findViewById(R.id.zoomImgPreView);
        toolbar.setTitle(ImageName);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        if (bitmap != null) {
            zoomImgPreView.setImageBitmap(bitmap);
        } else if (imageUrl != null) {
            // Glide caches the original downloaded data on disk and shows the image library icon
            // if loading fails.
            Glide.with(mContext).load(imageUrl).asBitmap().error(R.drawable.image_library_icon).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(zoomImgPreView);
        }
    }
}
