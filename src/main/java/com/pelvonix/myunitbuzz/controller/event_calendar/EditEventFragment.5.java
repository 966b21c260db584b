package com.pelvonix.myunitbuzz.controller.event_calendar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.AddImageWithCameraAndGalleryActivity;
import com.pelvonix.myunitbuzz.core.DocumentUploadModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyButton;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.MaterialSpinner.MaterialSpinner;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.DocumentUpload;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class EditEventFragment extends Fragment {

    private ImageView cancelAttachmentIv_appointment, cancelAttachmentIv_call, cancelAttachmentIv_party, cancelAttachmentIv_task;

    private Context mContext;
    private MaterialProgress materialProgress;

    /**
     * There is one name, server path and base64 value for each event type: appointment, call,
     * party and task.
     */
    private String attachment_appointment = null, attachmentPath_appointment = null, attachmentBase64_appointment = null, attachment_call = null, attachmentPath_call = null, attachmentBase64_call = null, attachment_party = null, attachmentPath_party = null, attachmentBase64_party = null, attachment_task = null, attachmentPath_task = null, attachmentBase64_task = null;
    private String fileName = "eventAttach.jpg";

    int attachmentType;
    String encodedImage;

    private AnyTextView addAttachmentBtn_appointment, addAttachmentBtn_call, addAttachmentBtn_party, addAttachmentBtn_task;

    Bitmap photo;
    File file;
    Uri photoURI;

    private MaterialSpinner eventTypeSpinner;

    /**
     * On SDK 19 and later this uses ACTION_OPEN_DOCUMENT with the openable category. Older
     * versions use ACTION_GET_CONTENT. Both reply on request code 166.
     */
    void openImageChooserFromInternalStorage(int attachmentType) {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, mContext.getString(R.string.select_picture)), 166);
            } else {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, mContext.getString(R.string.select_picture)), 166);
            }
        } catch (Exception e) {
            UtilsClass.show_confirmationDialog(true, mContext, mContext.getString(R.string.check_device_storage), "", false, null);
        }
    }

    /**
     * Picks from MediaStore external images. The reply arrives on request code 753.
     */
    void openImageChooserFromGallery(int attachmentType) {
        try {
            Intent gallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(gallery, 753);
        } catch (Exception e) {
            UtilsClass.show_confirmationDialog(true, mContext, mContext.getString(R.string.check_device_storage), "", false, null);
        }
    }

    /**
     * The folder is named after the package in the external storage root. Every capture reuses
     * image.tmp, so each one replaces the previous file.
     */
    private File getTempFile(Context context) {
        File file1 = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        if (!file1.exists()) {
            file1.mkdir();
        }
        File photo = new File(file1, "image.tmp");
        return photo;
    }

    private void openTakePicture(int attachmentType) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            file = getTempFile(mContext);
            if (file != null) {
                photoURI = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            }
            startActivityForResult(intent, 159);
        } catch (Exception e) {
            UtilsClass.show_confirmationDialog(true, mContext, mContext.getString(R.string.check_device_storage), "", false, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These codes must match the startActivityForResult calls: 159 for the camera, 166 for the
        // document chooser and 753 for the gallery.
        switch (requestCode) {
            case 159:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Reads back the file the camera wrote to photoURI. The returned intent is
                        // not used for this request.
                        photo = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), photoURI);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (photo != null) {
                        int width = photo.getWidth();
                        int height = photo.getHeight();

                        // Scales the longer side to 960 and keeps the aspect ratio, truncating by
                        // integer division. For example, 4000x3000 becomes 960x720, 3000x4000
                        // becomes 720x960, and any square image becomes 960x960.
                        int newWidth = 960;
                        int newHeight = 960;

                        if (width > height) {
                            newHeight = (newWidth * height) / width;
                        } else if (width < height) {
                            newWidth = (newHeight * width) / height;
                        }
                        Bitmap image = Bitmap.createScaledBitmap(photo, newWidth, newHeight, true);

                        int bytesPerPixel = 0;
                        int bitmapSize = image.getHeight() * image.getWidth();

                        // Configs not listed here leave bytesPerPixel at 0, so the division below
                        // throws ArithmeticException. The camera branch has no catch for it, the
                        // gallery branch shows file_too_large, and sdCardActivityResult returns
                        // null.
                        switch (image.getConfig()) {
                            case ALPHA_8:
                                bytesPerPixel = 1;
                                break;
                            case ARGB_8888:
                                bytesPerPixel = 4;
                                break;
                            case RGB_565:
                            case ARGB_4444:
                                bytesPerPixel = 2;
                                break;
                        }

                        int byteCount = bitmapSize / bytesPerPixel;
                        // Above the 2,000,000 limit only a toast is shown, and encodedImage is not
                        // replaced.
                        if (byteCount > 2000000) {
                            materialProgress.hideProgress();
                            Toast.makeText(mContext, R.string.file_too_large, Toast.LENGTH_LONG).show();
                        } else {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality value of 100 has no effect. This
                            // branch encodes with Base64.DEFAULT, which inserts line breaks. The
                            // other two paths use NO_WRAP.
                            image.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            AddImageWithCameraAndGalleryActivity.byteArray = stream.toByteArray();
                            encodedImage = Base64.encodeToString(AddImageWithCameraAndGalleryActivity.byteArray, Base64.DEFAULT);
                        }
                    }
                }
                break;
            case 166:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null || data.getData() == null) {
                        Toast.makeText(mContext, R.string.file_not_available, Toast.LENGTH_SHORT).show();
                    } else {
                        encodedImage = sdCardActivityResult(data);
                    }
                }
                break;
            case 753:
                if (resultCode == Activity.RESULT_OK) {
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        try {
                            String filePath = getRealPathFromURI(mContext, imageUri);
                            System.out.println("gallery file full path " + filePath);
                            photo = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), imageUri);
                            if (photo != null) {

                                final int MAX_IMAGE_SIZE = 960;
                                int width = photo.getWidth();
                                int height = photo.getHeight();

                                int newWidth = MAX_IMAGE_SIZE;
                                int newHeight = MAX_IMAGE_SIZE;

                                if (width > height) {
                                    newHeight = (newWidth * height) / width;
                                } else if (width < height) {
                                    newWidth = (newHeight * width) / height;
                                }

                                Bitmap.createScaledBitmap(photo, newWidth, newHeight, false);

                                // The gallery image is always stretched to exactly 750x950,
                                // whatever its aspect ratio.
                                Bitmap image = Bitmap.createScaledBitmap(photo, 750, 950, true);

                                int bytesPerPixel = 0;
                                int bitmapSize = image.getHeight() * image.getWidth();

                                switch (image.getConfig()) {
                                    case ALPHA_8:
                                        bytesPerPixel = 1;
                                        break;
                                    case ARGB_8888:
                                        bytesPerPixel = 4;
                                        break;
                                    case RGB_565:
                                    case ARGB_4444:
                                        bytesPerPixel = 2;
                                        break;
                                }

                                int byteCount = bitmapSize / bytesPerPixel;
                                if (byteCount > 2000000) {
                                    Toast.makeText(mContext, R.string.file_too_large, Toast.LENGTH_LONG).show();
                                } else {
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                    AddImageWithCameraAndGalleryActivity.byteArray = stream.toByteArray();
                                    encodedImage = Base64.encodeToString(AddImageWithCameraAndGalleryActivity.byteArray, Base64.NO_WRAP);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure here, including a decode or read error, is reported as
                            // file_too_large.
                            Toast.makeText(mContext, R.string.file_too_large, Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }

        // This runs for every request code once the result is OK, even if the branch above
        // produced nothing. In that case encodedImage keeps its earlier value, or null from
        // sdCardActivityResult, and that value is uploaded. The slot comes from the attachmentType
        // field, not from the chooser parameters. Only values 1 to 4 upload.
        if (resultCode == Activity.RESULT_OK) {
            if (attachmentType == 1) {
                attachmentBase64_appointment = encodedImage;
                uploadDocument(attachmentBase64_appointment, attachmentType);
            }
            if (attachmentType == 2) {
                attachmentBase64_call = encodedImage;
                uploadDocument(attachmentBase64_call, attachmentType);
            }
            if (attachmentType == 3) {
                attachmentBase64_party = encodedImage;
                uploadDocument(attachmentBase64_party, attachmentType);
            }
            if (attachmentType == 4) {
                attachmentBase64_task = encodedImage;
                uploadDocument(attachmentBase64_task, attachmentType);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private String sdCardActivityResult(Intent data) {
        String base64 = null;
        try {
            String path;
            Uri uri = null;

            uri = data.getData();

            if (String.valueOf(uri).startsWith("file:///")) {
                path = uri.getPath();
                path = Utils.validateLocalImagePath(path);
            } else if (String.valueOf(uri).startsWith("content://")) {
                Bitmap bitmap = BitmapFactory.decodeStream(mContext.getContentResolver().openInputStream(uri));

                String root = Environment.getExternalStorageDirectory().toString();

                File myDir = new File(root + "/Download");
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                // The name uses a number from 0 to 9999. An existing file with the same name is
                // deleted first, so an earlier save can be replaced.
                Random generator = new Random();
                int n = 10000;
                n = generator.nextInt(n);
                String fname = "Image-" + n + ".jpg";
                File file = new File(myDir, fname);
                if (file.exists())
                    file.delete();
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The path is built whether or not the write succeeded. If nothing was written,
                // decodeFile yields null, the next access throws, and the method returns null.
                path = myDir + File.separator + fname;
            } else {
                path = getPath(uri, true);
            }

            String imagePath = path;

            Bitmap photo = BitmapFactory.decodeFile(imagePath);

            Bitmap.createScaledBitmap(photo, 750, 950, true);

            int bytesPerPixel = 0;
            int bitmapSize = photo.getHeight() * photo.getWidth();

            switch (photo.getConfig()) {
                case ALPHA_8:
                    bytesPerPixel = 1;
                    break;
                case ARGB_8888:
                    bytesPerPixel = 4;
                    break;
                case RGB_565:
                case ARGB_4444:
                    bytesPerPixel = 2;
                    break;
            }

            int byteCount = bitmapSize / bytesPerPixel;
            if (byteCount > 2000000) {
                Toast.makeText(mContext, R.string.file_too_large, Toast.LENGTH_LONG).show();
            } else {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                AddImageWithCameraAndGalleryActivity.byteArray = stream.toByteArray();
                base64 = Base64.encodeToString(AddImageWithCameraAndGalleryActivity.byteArray, Base64.NO_WRAP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when any step fails or the image is over the size limit.
        return base64;
    }

    public String getPath(Uri uri, boolean isWorkAround) {
        String result = null;
        try {
            String[] proj = null;
            if (isWorkAround) {
                proj = new String[]{MediaStore.Images.Media.DATA};
            } else {
                proj = new String[]{MediaStore.Images.Media.DATA};
            }
            // managedQuery requires mContext to be an Activity. A cast failure, an empty cursor or
            // a missing column is caught and yields null.
            Cursor cursor = ((Activity) mContext).managedQuery(uri, proj, null, null, null);
            int column_index = 0;
            if (isWorkAround) {
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            } else {
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            }
            cursor.moveToFirst();
            result = cursor.getString(column_index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Every upload sends the same fileName with overwrite set to "false". eventType selects which
     * of the four attachment slots both callbacks update, using values 1 to 4.
     */
    private void uploadDocument(final String base64, final int eventType) {
        DocumentUploadModel documentUploadModel = new DocumentUploadModel();
        documentUploadModel.setFileName(fileName);
        documentUploadModel.setFileType(getString(R.string.mub));
        documentUploadModel.setIsOverwrite("false");
        documentUploadModel.setUserId(SharedPreferenceValues.mGetUserId());
        documentUploadModel.setFile(base64);

        DocumentUpload documentUpload = new DocumentUpload();
        documentUpload.setOnResultListener(new DocumentUpload.OnDocumentUpload() {
            @Override
            public void onResultSuccess(DocumentUploadModel upload) {
                // The slot fields and views are updated only when UtilsClass.checkInternetToast
                // returns true. Otherwise they stay as they were before the upload.
                if (UtilsClass.checkInternetToast(mContext)) {
                    switch (eventType) {
                        case 1:
                            attachment_appointment = upload.getFileName();
                            attachmentPath_appointment = upload.getAbspath();
                            // Replaces the locally encoded data with the file value returned by
                            // the server.
                            attachmentBase64_appointment = upload.getFile();
                            cancelAttachmentIv_appointment.setVisibility(View.VISIBLE);
                            addAttachmentBtn_appointment.setText(attachment_appointment);

                            break;
                        case 2:
                            attachment_call = upload.getFileName();
                            attachmentPath_call = upload.getAbspath();
                            attachmentBase64_call = upload.getFile();
                            cancelAttachmentIv_call.setVisibility(View.VISIBLE);
                            addAttachmentBtn_call.setText(attachment_call);

                            break;
                        case 3:
                            attachment_party = upload.getFileName();
                            attachmentPath_party = upload.getAbspath();
                            attachmentBase64_party = upload.getFile();
                            cancelAttachmentIv_party.setVisibility(View.VISIBLE);
                            addAttachmentBtn_party.setText(attachment_party);

                            break;
                        case 4:
                            attachment_task = upload.getFileName();
                            attachmentPath_task = upload.getAbspath();
                            attachmentBase64_task = upload.getFile();
                            cancelAttachmentIv_task.setVisibility(View.VISIBLE);
                            addAttachmentBtn_task.setText(attachment_task);

                            break;
                    }
                }
            }

            @Override
            public void onResultFail(int responseCode, String errorTitle, String errorMessage, String ID) {
                // Failure hides the cancel icon and clears the label. The attachment fields are
                // not touched, so the base64 stored before the upload remains.
                switch (eventType) {
                    case 1:
                        cancelAttachmentIv_appointment.setVisibility(View.GONE);
                        addAttachmentBtn_appointment.setText("");

                        break;
                    case 2:
                        cancelAttachmentIv_call.setVisibility(View.GONE);
                        addAttachmentBtn_call.setText("");

                        break;
                    case 3:
                        cancelAttachmentIv_party.setVisibility(View.GONE);
                        addAttachmentBtn_party.setText("");

                        break;
                    case 4:
                        cancelAttachmentIv_task.setVisibility(View.GONE);
                        addAttachmentBtn_task.setText("");

                        break;
                }
                Utils.responseError(mContext, responseCode, errorTitle, errorMessage, ID);
            }
        });
        documentUpload.documentUpload(mContext, documentUploadModel);
    }

    //validate user inputs
    private void validateValues() {
        if (eventTypeSpinner != null) {
            // Spinner positions 0 to 3 map to appointment, call, party and task. Elsewhere the
            // same types are numbered 1 to 4. Other positions validate nothing.
            switch (eventTypeSpinner.getSelectedItemPosition()) {
                case 0:
                    validateAppointment();
                    break;
                case 1:
                    validateCall();
                    break;
                case 2:
                    validateParty();
                    break;
                case 3:
                    validateTask();
                    break;
            }
        }
    }

    //show success dialog
    private void showSuccessfull(final int eventType) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.new_event_created_dialog);
        AnyTextView tv_eventCreated = (AnyTextView) dialog.findViewById(R.id.tv_eventCreated);
        AnyButton okBtn = (AnyButton) dialog.findViewById(R.id.okBtn);

        // Values outside 1 to 4 leave the layout's default text.
        switch (eventType) {
            case 1:
                tv_eventCreated.setText(R.string.update_appointment);

                break;
            case 2:
                tv_eventCreated.setText(R.string.update_call);

                break;
            case 3:
                tv_eventCreated.setText(R.string.update_party);

                break;
            case 4:
                tv_eventCreated.setText(R.string.update_task);

                break;
        }
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the fragment changes.
                dialog.dismiss();
                changeFragment();
            }
        });
        dialog.show();
    }

}
