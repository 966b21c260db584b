/*
 * Lets the user compose a post with a message and an optional image, then hands both to an
 * OnAttachmentAdded callback. Adding an image opens a small chooser dialog whose buttons start a
 * picker or camera activity through the host Activity. The result must come back through
 * onActivityResult, which turns the bitmap into JPEG bytes and a Base64 string and shows a
 * preview. The attachment state lives in byteArray, base64, fileName and filePath; it is filled
 * there and cleared by the clear button. Posting first runs validateFacebookFeed, which uses the
 * preview layout's visibility to decide whether an image is attached.
 */
package com.pelvonix.myunitbuzz.controller.social_media;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.CommonDialogClickListener;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.OnAttachmentAdded;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyButton;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.DialogFragment.CommonDialog;
import com.pelvonix.myunitbuzz.utils.widget.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AttachmentDialog extends CommonDialog {
    /**
     * These hold the current attachment: base64 is the Base64 text of byteArray, fileName is the
     * name shown under the preview, and filePath is the picked URI's path or null for a camera
     * shot. All are null before any pick and after clearing.
     */
    String base64, fileName, filePath;
    /**
     * Holds the result of validateFacebookFeed; it is reset to false on every call, so no earlier
     * result carries over.
     */
    private boolean isInputValid = false;
    /**
     * Permission requests, activity launches and the casts below all treat this context as an
     * Activity.
     */
    Context mContext;
    ImageView attachmentAdd, imgAttachmentPreview, imgClearAttachment;
    LinearLayout viewAttachmentLayout;
    AnyTextView popUpClose, attachmentFileName, postFacebookFeed;
    MaterialEditText messageFaceBook;
    OnAttachmentAdded attachmentAdded;
    /**
     * Holds the JPEG bytes of the attached bitmap at quality 90; tapping the preview decodes them
     * again, so they must be set whenever the preview can be tapped.
     */
    byte[] byteArray;
    /**
     * Request code passed to requestPermissions from onCreate.
     */
    private final int REQUEST_STORAGE_PERMISSION = 163;
    /**
     * Request code shared by all three image sources; onActivityResult ignores results that carry
     * any other code.
     */
    private final int ATTACHMENT = 2;

    public AttachmentDialog(Context context, OnAttachmentAdded attachmentAdded) {
        super(context);
        this.mContext = context;
        this.attachmentAdded = attachmentAdded;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.facebook_feed_publish);
        showProgress(mContext);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Views are looked up before listeners are attached, because onClickListener dereferences
        // every field set here.
        initialization();
        onClickListener();
        hideProgress();
        // Asks for camera and storage permission each time the dialog is created, after the views
        // are ready.
        checkCameraPermission(mContext, REQUEST_STORAGE_PERMISSION);
    }

    /**
     * Returns true when nothing has to be requested: always below Android M, and on M and later
     * only when CAMERA and WRITE_EXTERNAL_STORAGE are both granted. Otherwise it asks for just the
     * missing ones in a single requestPermissions call with the given code and returns false. For
     * example, with camera granted and storage denied, only storage is requested.
     */
    public boolean checkCameraPermission(Context context, int permission) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> listPermissionsNeeded = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                // The context is cast to Activity here, so a non-Activity context throws
                // ClassCastException.
                ActivityCompat.requestPermissions(
                        (Activity) mContext, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), permission);
                result = false;
            }
        }
        return result;
    }

    private void onClickListener() {
        // Clearing resets the views and drops byteArray, base64, fileName and filePath.
        imgClearAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                byteArray = null;
                base64 = null;
                fileName = null;
                filePath = null;
                attachmentFileName.setText("");
                imgAttachmentPreview.setImageBitmap(null);
                attachmentAdd.setVisibility(View.VISIBLE);
                viewAttachmentLayout.setVisibility(View.GONE);
            }
        });
        attachmentAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh chooser dialog is built on each tap, and every source button cancels it
                // before launching, so it does not stay behind the picker.
                final Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.new_event_attachment_dialog);
                AnyButton uploadBtn = (AnyButton) dialog.findViewById(R.id.select_from_int_storageBtn);
                AnyButton selectFromGalleryBtn = (AnyButton) dialog.findViewById(R.id.fromGalleryBtn);
                AnyButton takeImageBtn = (AnyButton) dialog.findViewById(R.id.take_pphotoBtn);
                AnyButton cancelBtn = (AnyButton) dialog.findViewById(R.id.cancelBtn);
                TextView tv_title = dialog.findViewById(R.id.tv_title);
                tv_title.setText(mContext.getString(R.string.select_image));
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                uploadBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        openImageChooserFromInternalStorage(ATTACHMENT);
                    }
                });
                selectFromGalleryBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        openImageChooserFromGallery(ATTACHMENT);
                    }
                });
                takeImageBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        openTakePicture(ATTACHMENT);
                    }
                });
                dialog.show();
            }
        });
        popUpClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        postFacebookFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the raw bytes and the Base64 copy together with the name, path
                // and message; the attachment values are null when no image is attached. The
                // dialog itself is not dismissed here.
                if (validateFacebookFeed()) {
                    attachmentAdded.attachmentAdded(byteArray, fileName, filePath, base64, messageFaceBook.getText().toString());
                }
            }
        });
        imgAttachmentPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decodes the stored JPEG bytes rather than reusing the preview bitmap, and passes
                // a null URL so the previewer shows this bitmap.
                Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                new ImagePreviewerDialog(mContext, fileName, bmp, null).show();
            }
        });
    }

    void openImageChooserFromInternalStorage(int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((Activity) mContext).startActivityForResult(Intent.createChooser(intent, mContext.getString(R.string.select_picture)), requestCode);
    }

    void openImageChooserFromGallery(int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((Activity) mContext).startActivityForResult(Intent.createChooser(intent, mContext.getString(R.string.select_picture)), requestCode);
    }


    private void openTakePicture(int requestCode) {
        // The capture intent carries no output URI, so the camera returns its image as a small
        // bitmap in the result extras instead of writing a file.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    /**
     * Accepts the input when the message passes Utils.isValidString, or when the attachment layout
     * is visible, which happens only after a successful pick. Example: an empty message with an
     * image attached skips the first two branches and is accepted by the third. An empty message
     * with no image shows an alert and returns false.
     */
    private boolean validateFacebookFeed() {
        isInputValid = false;
        if (Utils.isValidString(messageFaceBook.getText().toString())) {
            isInputValid = true;
        } else if (!Utils.isValidString(messageFaceBook.getText().toString()) && viewAttachmentLayout.getVisibility() == View.GONE) {
            // The alert only informs the user; both button callbacks are empty, so nothing else
            // changes.
            UtilsClass.commonAlertDialog(true, mContext, mContext.getResources().getString(R.string.enterMessage), mContext.getResources().getString(R.string.facebook), true, new CommonDialogClickListener() {
                @Override
                public void onYesBtnClickListener() {

                }

                @Override
                public void onNoBtnClickListener() {

                }
            });
        } else if (viewAttachmentLayout.getVisibility() == View.VISIBLE) {
            isInputValid = true;
        }
        return isInputValid;
    }

    private void initialization() {
        this.attachmentAdd = (ImageView) this.findViewById(R.id.attachmentAdd);
        this.imgAttachmentPreview = (ImageView) this.findViewById(R.id.imgAttachmentPreview);
        this.imgClearAttachment = (ImageView) this.findViewById(R.id.imgClearAttachment);
        this.viewAttachmentLayout = (LinearLayout) this.findViewById(R.id.viewAttachmentLayout);
        this.popUpClose = (AnyTextView) this.findViewById(R.id.popUpClose);
        this.attachmentFileName = (AnyTextView) this.findViewById(R.id.attachmentFileName);
        this.postFacebookFeed = (AnyTextView) this.findViewById(R.id.postFacebookFeed);
        this.messageFaceBook = (MaterialEditText) this.findViewById(R.id.messageFaceBook);
    }

    /**
     * Receives results forwarded from the host Activity, since the launches above go through it.
     * Only RESULT_OK with the ATTACHMENT code is handled. A pick that has a URI is read at full
     * size, and an IOException returns before any field or view changes.
     */
    public void onActivityResult(int request_code, int result_code, Intent resultData) {
        if (result_code == Activity.RESULT_OK) {
            if (request_code == ATTACHMENT) {
                Bitmap bitmap = null;
                Uri uri = resultData.getData();
                if (uri != null) {
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    // camera result without a uri carries a thumbnail in the extras
                    bitmap = (Bitmap) resultData.getExtras().get("data");
                }
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Every source is re-encoded to JPEG at quality 90, so byteArray and base64 hold
                // JPEG data whatever the picked file's own format.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
                byteArray = byteArrayOutputStream.toByteArray();
                // Base64.DEFAULT wraps the output with line breaks, and that wrapped text is what
                // gets stored in base64.
                String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
                // From here the add button is hidden and the preview layout shown;
                // validateFacebookFeed later treats that visibility as meaning an image is
                // attached.
                attachmentAdd.setVisibility(View.GONE);
                if (uri != null) {
                    fileName = getFileName(uri);
                    // Only picked files set filePath; a camera result clears it.
                    filePath = uri.getPath();
                } else {
                    filePath = null;
                    // Camera images get a generated name built from the current time.
                    fileName = "Image" + UtilsClass.getCurrentTime24HrsOnly() + ".png";
                }
                imgAttachmentPreview.setImageBitmap(bitmap);
                base64 = encoded;
                viewAttachmentLayout.setVisibility(View.VISIBLE);
                if (fileName != null) {
                    attachmentFileName.setText(fileName);
                }
            }
        }
    }


    /**
     * For content URIs, looks up the display name through the content resolver; when the provider
     * returns a null name, the last segment of the URI path is used instead. Any exception, such
     * as a failing query, yields a generated time-based name ending in .png.
     */
    public String getFileName(Uri uri) {
        String result = "";
        try {
            if (uri.getScheme().equals("content")) {
                Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
                try {
                    // Only the first row is read; an empty cursor leaves result unchanged.
                    if (cursor != null && cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    cursor.close();
                }
            }
            if (result == null) {
                result = uri.getPath();
                // Example: the path /storage/pics/cat.jpg is cut after the last slash, giving
                // cat.jpg; a path with no slash is kept whole.
                int cut = result.lastIndexOf('/');
                if (cut != -1) {
                    result = result.substring(cut + 1);
                }
            }
        } catch (Exception e) {
            result = "Image" + UtilsClass.getCurrentTime24HrsOnly() + ".png";
        }
        return result;
    }
}
