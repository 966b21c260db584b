/*
 * Lets the user pick a gallery image or take a photo, previews it and uploads it to an image
 * category. onCreate reads the extras and starts either the picker or the camera. onActivityResult
 * turns the returned bitmap into a preview, a JPEG copy on external storage and the base64 JPEG
 * text held in BASE64. The add button sends BASE64, the typed file name and the category id to
 * AddImageFromNativeAppImageLibrary, while cancel and back simply close the screen.
 */
package com.pelvonix.myunitbuzz.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.core.GetMyUnitBuzzImagebyCategoryModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.AddImageFromNativeAppImageLibrary;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class ImagePreviewActivity extends AppCompatActivity {
    /**
     * Appended to the external storage path to form the folder that saveImage writes copies into.
     */
    private static final String IMAGE_DIRECTORY = "/demonuts";
    private ImageView imagePreview;
    Intent receivedIntent;
    LinearLayout addImageLayout, cancelImageLayout;
    Context mContext;
    MaterialEditText imagefileName;
    String categoryId, selectEventType, pageName, viewType;
    private ImageView backIcon;
    String id;

    String select;
    String listFragment;
    /**
     * Base64 JPEG of the latest picked or captured image; empty until a result arrives, and the
     * add button refuses to upload while it is empty.
     */
    String BASE64 = "";
    /**
     * Request codes that onActivityResult uses to tell gallery results (1) from camera results
     * (2).
     */
    private int GALLERY = 1, CAMERA = 2;
    /**
     * Kept across recreation under the "file_uri" key by onSaveInstanceState and
     * onRestoreInstanceState.
     */
    private Uri fileUri;

    public ImagePreviewActivity() {
    }

    public ImagePreviewActivity(Context mContext, String categoryId, String selectEventType, String pageName, String viewType) {
        this.mContext = mContext;
        this.categoryId = categoryId;
        this.selectEventType = selectEventType;
        this.pageName = pageName;
        this.viewType = viewType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_image_preview);
        receivedIntent = getIntent();
        // The "SelectEventType" extra must be present; select is dereferenced without a null check
        // below.
        id = receivedIntent.getStringExtra("CategoryId");
        select = receivedIntent.getStringExtra("SelectEventType");
        listFragment = receivedIntent.getStringExtra("ListView");
        initialization();
        onClick();
        // "Gallery" opens the picker and "Take Photo" opens the camera, ignoring case; any other
        // value launches nothing and leaves the screen idle.
        if (select.equalsIgnoreCase("Gallery")) {
            addFromGallery();
        } else if (select.equalsIgnoreCase("Take Photo")) {
            captureImage();
        }
        // On a device without the camera feature, a "Take Photo" request shows a toast and closes
        // the screen.
        if (select.equalsIgnoreCase("Take Photo") && !isDeviceSupportCamera()) {
            Toast.makeText(getApplicationContext(),
                    R.string.no_camera_cupport_text, Toast.LENGTH_LONG)
                    .show();
            // close this screen if the device doesn't have a camera
            finish();
        }
    }

    /**
     * launching the gallery to pick an image
     */
    private void addFromGallery() {

        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, GALLERY);
    }

    private void onClick() {
        addImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops an upload before any image has been encoded.
                if (BASE64.isEmpty()) {
                    Toast.makeText(getApplicationContext(), R.string.failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Starts the upload and closes the screen straight away without waiting for the
                // result.
                addTakePhoto(id);
                finish();
            }
        });
        cancelImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * On success the server's result string is toasted and the screen finishes. On failure a
     * generic message is shown and all four parameters are ignored.
     */
    AddImageFromNativeAppImageLibrary.OnAddImageFromNativeAppImageLibrary onAddImageFromNativeAppImageLibrary = new AddImageFromNativeAppImageLibrary.OnAddImageFromNativeAppImageLibrary() {
        @Override
        public void onResultSuccess(String result) {
            Toast.makeText(getApplicationContext(), "" + result, Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onResultFail(int status, String reqType, String message, String errorCode) {
            Toast.makeText(getApplicationContext(), R.string.failed, Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Builds the upload model: the user id from shared preferences, BASE64 as the file content,
     * overwrite off and the type "Images". When the typed name fails Utils.isValidString, a toast
     * is shown but the request is still sent without a file name.
     */
    private void addTakePhoto(String categoryId) {
        GetMyUnitBuzzImagebyCategoryModel getMyUnitBuzzImagebyCategory = new GetMyUnitBuzzImagebyCategoryModel();
        getMyUnitBuzzImagebyCategory.setUserId(SharedPreferenceValues.mGetUserId());
        getMyUnitBuzzImagebyCategory.setFileField(BASE64);
        getMyUnitBuzzImagebyCategory.setIsOverwrite(false);
        getMyUnitBuzzImagebyCategory.setFileType("Images");
        if (Utils.isValidString(imagefileName.getText().toString())) {
            getMyUnitBuzzImagebyCategory.setFileName(imagefileName.getText().toString());
        } else {
            Toast.makeText(getApplicationContext(), R.string.characters_max_error, Toast.LENGTH_SHORT).show();
        }

        getMyUnitBuzzImagebyCategory.setCategoryId(categoryId);
        AddImageFromNativeAppImageLibrary addImageFromNativeAppImageLibrary = new AddImageFromNativeAppImageLibrary();
        addImageFromNativeAppImageLibrary.getAddImageFromNativeAppImageLibrary(getApplicationContext(), getMyUnitBuzzImagebyCategory);
        addImageFromNativeAppImageLibrary.setOnResultListener(onAddImageFromNativeAppImageLibrary);
    }

    private void initialization() {
        imagePreview = findViewById(R.id.imagePreview);
        addImageLayout = findViewById(R.id.addImageLayout);
        cancelImageLayout = findViewById(R.id.cancelImageLayout);
        backIcon = findViewById(R.id.backIcon);
        imagefileName = findViewById(R.id.imagefileName);
    }

    private boolean isDeviceSupportCamera() {
        return getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
    }

    private void captureImage() {
        // Without EXTRA_OUTPUT the camera app returns only a small thumbnail bitmap in the "data"
        // extra, which onActivityResult reads.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePictureIntent, CAMERA);

    }

    /**
     * Here we store the file url as it will be null after returning from camera
     * app
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save file url in bundle as it will be null on screen orientation
        // changes
        outState.putParcelable("file_uri", fileUri);
    }

    /*
     * Here we restore the fileUri again
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // get the file url
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera closes the screen.
        if (resultCode == this.RESULT_CANCELED) {
            finish();
            return;
        }
        if (requestCode == GALLERY) {
            if (data != null) {
                Uri contentURI = data.getData();
                try {
                    // Decodes the full image behind the content URI, saves a copy, previews it and
                    // encodes it. On IOException a failure toast is shown and BASE64 keeps its
                    // earlier value.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI);
                    saveImage(bitmap);
                    Toast.makeText(ImagePreviewActivity.this, R.string.image_saved, Toast.LENGTH_SHORT).show();
                    imagePreview.setImageBitmap(bitmap);
                    BASE64 = encodeImage(bitmap);

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(ImagePreviewActivity.this, R.string.failed, Toast.LENGTH_SHORT).show();
                }
            } else {
                // A gallery result with no data closes the screen.
                finish();
            }
        } else if (requestCode == CAMERA) {
            if (data != null) {
                // The camera's thumbnail comes from the "data" extra. A camera result with no data
                // leaves the screen open with nothing to upload.
                Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
                imagePreview.setImageBitmap(thumbnail);
                BASE64 = encodeImage(thumbnail);
                saveImage(thumbnail);
                Toast.makeText(ImagePreviewActivity.this, R.string.image_saved, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Results for any other request code close the screen.
            finish();

        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into IMAGE_DIRECTORY, creating the folder if
     * needed. The new file is scanned so it shows up in media apps, and its absolute path is
     * returned; on IOException the path is an empty string.
     */
    public String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            // The file is named after the current time in milliseconds plus ".jpg".
            File f = new File(wallpaperDirectory, Calendar.getInstance(Locale.ENGLISH).getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                // Closed in finally so the stream is released even when write throws.
                fo.close();
            }
            MediaScannerConnection.scanFile(this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());

            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Encodes at quality 100, unlike the quality 90 copy saveImage writes, so the uploaded bytes
     * differ from the saved file. Base64.DEFAULT breaks the output into lines.
     */
    private String encodeImage(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String encImage = Base64.encodeToString(b, Base64.DEFAULT);
        return encImage;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
