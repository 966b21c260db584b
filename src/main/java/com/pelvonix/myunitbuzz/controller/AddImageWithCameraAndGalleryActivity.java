/*
 * Shows a full-screen dialog that gets one image from the camera, the gallery or a document
 * picker, previews it, turns it into a Base64 string and then uploads it to an image or document
 * library or hands it to a chat screen. onCreate starts the picker chosen by selectEventType
 * through the host Activity's startActivityForResult. The result reaches the host Activity, which
 * has to pass it to the public onActivityResult here; that fills photo, byteArray and strBase64
 * and sets the preview. The add or send button then runs addTakePhoto, which reads strBase64 and
 * the typed name, and the two listener fields below handle the server reply.
 */
package com.pelvonix.myunitbuzz.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.PopupClickListener;
import com.pelvonix.myunitbuzz.controller.chat.ChatDetailFragment;
import com.pelvonix.myunitbuzz.core.AddDocumentModel;
import com.pelvonix.myunitbuzz.core.DocumentUploadModel;
import com.pelvonix.myunitbuzz.core.GetActiveTeamMemberModel;
import com.pelvonix.myunitbuzz.core.GetMyUnitBuzzImagebyCategoryModel;
import com.pelvonix.myunitbuzz.core.GroupsListModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.DialogFragment.CommonDialog;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.AddDocsFromNativeAppDocumentLibrary;
import com.pelvonix.myunitbuzz.webservices.service_classes.AddImageFromNativeAppImageLibrary;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Runs as a dialog (it calls setCanceledOnTouchOutside, getWindow and dismiss), so it cannot
 * receive activity results itself. Every start of another activity and every permission request
 * casts mContext to Activity, so mContext must be an Activity for those steps to work.
 */
public class AddImageWithCameraAndGalleryActivity extends CommonDialog {
    MaterialEditText imagefileName;
    LinearLayout addImageLayout, cancelImageLayout;
    private ImageView imagePreview;
    private ImageView backIcon;
    private AnyTextView pageTitle;
    private AnyTextView addImageText;
    private AnyTextView cancelImageText;
    /**
     * Full decoded image from the camera or the gallery. ImageAsyncTask scales it down; the cancel
     * and back buttons set it to null.
     */
    private Bitmap photo;
    /**
     * The three request codes tell onActivityResult which picker a result comes from, so they must
     * differ from each other and from any other code the host Activity uses.
     */
    private static final int GALLERY_REQUEST = 753;
    private static final int CAMERA_REQUEST = 159;
    /**
     * Set by captureImage to the FileProvider uri of the temp file the camera writes into. The
     * CAMERA_REQUEST branch reads the image back from this uri, so a camera result that arrives
     * without a prior captureImage call finds it null.
     */
    Uri photoURI;
    File file;
    /**
     * Static, so every instance shares it and it keeps the bytes of the last image any instance
     * encoded. The gallery and camera paths store compressed bytes here, while
     * sdCardActivityResult ends by storing the raw bytes of the chosen file.
     */
    public static byte[] byteArray;
    /**
     * An empty string means no image is ready. addTakePhoto checks it with Utils.isValidString
     * before sending anything.
     */
    private String strBase64 = "";
    /**
     * Subfolder of the external storage root that saveImage writes into.
     */
    private static final String IMAGE_DIRECTORY = "/MyUnitBuzzImages";
    private MaterialProgress materialProgress;
    String fileName = "";
    /**
     * Kept as a field, so each Chat Detail send on the same instance adds one more entry to the
     * list that goes to ChatDetailFragment.
     */
    private ArrayList<DocumentUploadModel> uploadModelArrayList = new ArrayList<>();
    private GroupsListModel groupsListModel = new GroupsListModel();
    private GetActiveTeamMemberModel getActiveTeamMemberModel = new GetActiveTeamMemberModel();
    /**
     * Request code passed to checkCameraPermission; the permission answer is delivered to the host
     * Activity under this code.
     */
    private final int REQUEST_STORAGE_PERMISSION = 163;
    String imageCategoryId = "";
    /**
     * Filled from the constructor. selectEventType picks the picker and pageName picks the upload
     * target and labels. Both are read with equalsIgnoreCase, so onCreate and addTakePhoto need
     * them non-null.
     */
    String selectEventType = "",pageName="",BASE64="",listType,viewType="",titleName="",messageString="",
            ReceiverId="",ProfileImagePath;
    Context mContext;
    private static final int SD_CARD_REQUEST = 166;
    /**
     * Both set by sdCardActivityResult. largeFile is the file whose raw bytes end up in byteArray,
     * and filename is the random name of the copy saved in Download.
     */
    File largeFile;
    String filename;

    /**
     * Only stores its arguments. The views do not exist yet; onCreate creates them through
     * setContentView and initialization, so nothing here may touch a view.
     */
    public AddImageWithCameraAndGalleryActivity(Context mContext, String imageCategoryId, String selectEventType
            , String pageName, String viewType, String titleName, GroupsListModel groupsListModel, GetActiveTeamMemberModel getActiveTeamMemberModel, String messageString, String ReceiverId, String ProfileImagePath, String listType) {
        super(mContext);
        this.mContext = mContext;
        this.imageCategoryId = imageCategoryId;
        this.selectEventType = selectEventType;
        this.pageName = pageName;
        this.viewType = viewType;
        this.titleName = titleName;
        this.groupsListModel = groupsListModel;
        this.getActiveTeamMemberModel = getActiveTeamMemberModel;
        this.messageString = messageString;
        this.ReceiverId = ReceiverId;
        this.ProfileImagePath = ProfileImagePath;
        this.listType = listType;
    }

    /**
     * Collects every missing permission out of CAMERA and WRITE_EXTERNAL_STORAGE and requests them
     * all in one call. It returns false when a request was sent and true when nothing is missing.
     * Below API 23 it returns true right away, because there permissions are granted at install
     * time. The user's answer is delivered to the host Activity's onRequestPermissionsResult with
     * requestCode, not to this dialog.
     */
    public boolean checkCameraPermission(Context context, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<String>();
            int cameraPermission = ActivityCompat.checkSelfPermission(mContext,
                    Manifest.permission.CAMERA);

            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            int storagePermission = ActivityCompat.checkSelfPermission(mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // An empty list means both permissions are already granted, so no prompt is shown.
            if (permissions.size() > 0) {
                ActivityCompat.requestPermissions((Activity) mContext,
                        permissions.toArray(new String[permissions.size()]),
                        requestCode);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_image_preview);
        // Touching outside does not close the dialog, so only the cancel, back and send paths and
        // the listeners end it.
        this.setCanceledOnTouchOutside(false);
        // Together with the transparent background this makes the dialog fill the screen, with the
        // layout drawing its own backdrop.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        initialization();
        setOnClickListeners();
        // Its return value is not checked, so the picker below starts in the same pass whatever
        // the permission state is.
        checkCameraPermission(mContext, REQUEST_STORAGE_PERMISSION);
        // Values match case-insensitively. Any other value opens no picker, and the dialog stays
        // open with an empty preview and strBase64 still empty.
        if (selectEventType.equalsIgnoreCase("Add From Gallery")) {
            addFromGallery();
        } else if (selectEventType.equalsIgnoreCase("Take Photo")) {
            captureImage();
        } else if (selectEventType.equalsIgnoreCase("Internal Storage")) {
            addFromInternalStorage();
        }
        // This check only shows a toast. It runs after the picker has already started and does not
        // stop the camera path.
        if (!isDeviceSupportCamera()) {
            Toast toast = Toast
                    .makeText(
                            mContext,
                            R.string.doesnt_support_camera,
                            Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * On API 19 and up it uses ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE, so the returned uri
     * can be opened as a stream; older versions use ACTION_GET_CONTENT. Both go through a chooser
     * and come back under SD_CARD_REQUEST, where sdCardActivityResult handles them. Any exception,
     * including a failed cast when mContext is not an Activity, is turned into the storage message
     * dialog.
     */
    private void addFromInternalStorage() {
        try {
            Intent intent;
            if (Build.VERSION.SDK_INT >= 19) {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                ((Activity) mContext).startActivityForResult(Intent.createChooser(intent, mContext.getString(R.string.select_picture)), SD_CARD_REQUEST);

            } else {
                intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                ((Activity) mContext).startActivityForResult(Intent.createChooser(intent, mContext.getString(R.string.select_picture)), SD_CARD_REQUEST);
            }
        } catch (Exception e) {
            UtilsClass.show_confirmationDialog(true, mContext, mContext.getString(R.string.check_device_storage), "", false, null);
        }
    }

    /**
     * ACTION_PICK on the external images table returns a content uri of the chosen picture under
     * GALLERY_REQUEST. The GALLERY_REQUEST case of onActivityResult decodes it.
     */
    private void addFromGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            ((Activity) mContext).startActivityForResult(intent, GALLERY_REQUEST);
        } catch (Exception e) {
            UtilsClass.show_confirmationDialog(true, mContext, mContext.getString(R.string.check_device_storage), "", false, null);
        }
    }

    /**
     * Cancel and back both clear photo and strBase64 before closing. Cancel clears them even when
     * the click check rejects the tap and the dialog stays open; back closes without that check.
     */
    private void setOnClickListeners() {
        addImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.continuousClickCheck()) {
                    addTakePhoto(imageCategoryId,pageName);
                }
            }
        });

        cancelImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photo = null;
                strBase64 = "";
                if (Utils.continuousClickCheck()) {
                    dismiss();
                }
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photo = null;
                strBase64 = "";
                dismiss();
            }
        });
    }

    /**
     * pageName picks one of three targets, and any other value makes the button do nothing. The
     * two library targets stop early with a toast when strBase64 is empty, before the progress is
     * shown. A typed name that contains ".png" or ".jpg" anywhere is kept as it is, and any other
     * name gets ".png" added, so "beach" becomes "beach.png". An empty field gives a timestamp
     * name.
     */
    private void addTakePhoto(String imageCategoryId, String pageName) {

        if ((pageName.equalsIgnoreCase("Resource Library") || pageName.equalsIgnoreCase("Image Library"))
                && !Utils.isValidString(strBase64)) {
            Toast.makeText(mContext, R.string.no_image_to_send,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (pageName.equalsIgnoreCase("Resource Library")) {
            // Shown here and hidden only in the result listeners, so each library upload ends with
            // onResultSuccess or onResultFail.
            materialProgress.showProgress();
            AddDocumentModel addDocumentModel = new AddDocumentModel();
            addDocumentModel.setUserId(SharedPreferenceValues.mGetUserId());
            addDocumentModel.setFile(strBase64);
            addDocumentModel.setCategoryId(this.imageCategoryId);
            addDocumentModel.setFileType("Docs");
            if (Utils.isValidString(imagefileName.getText().toString())) {
                String documentName = "";
                if (imagefileName.getText().toString().contains(".png")
                        || imagefileName.getText().toString().contains(".jpg")) {
                    documentName = imagefileName.getText().toString();
                } else {
                    documentName = imagefileName.getText().toString() + ".png";
                }
                addDocumentModel.setFileName(documentName);
            } else {
                // MONTH is zero-based in Calendar, hence the +1. The parts are not zero-padded, so
                // a one-digit day, hour or minute takes one character and the name length varies.
                Calendar c = Calendar.getInstance(Locale.ENGLISH);
                String month = String.valueOf(c.get(Calendar.MONTH) + 1);
                String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
                String year = String.valueOf(c.get(Calendar.YEAR));
                String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
                String minute = String.valueOf(c.get(Calendar.MINUTE));
                String second = String.valueOf(c.get(Calendar.SECOND));
                String defaultValue = "resource";
                String defaultImageName = defaultValue + day + "_" + month + "_" + year + "_" + hour + "_" + minute + "_" + second + ".png";
                addDocumentModel.setFileName(defaultImageName);
            }

            AddDocsFromNativeAppDocumentLibrary addDocsFromNativeAppDocumentLibrary = new AddDocsFromNativeAppDocumentLibrary();
            // The document model carries the user id from shared preferences, the Base64 text, the
            // category id and the name. The reply comes back through
            // onAddDocsFromNativeAppDocumentLibrary.
            addDocsFromNativeAppDocumentLibrary.addDocsFromNativeAppDocumentLibrary(mContext, addDocumentModel);
            addDocsFromNativeAppDocumentLibrary.setOnResultListener(onAddDocsFromNativeAppDocumentLibrary);

        } else if (pageName.equalsIgnoreCase("Image Library")) {
            materialProgress.showProgress();
            GetMyUnitBuzzImagebyCategoryModel getMyUnitBuzzImagebyCategoryModel = new GetMyUnitBuzzImagebyCategoryModel();
            getMyUnitBuzzImagebyCategoryModel.setUserId((SharedPreferenceValues.mGetUserId()));
            getMyUnitBuzzImagebyCategoryModel.setFileField(strBase64);
            // This model takes a boolean for overwrite, while DocumentUploadModel in the chat
            // branch takes the text form of false.
            getMyUnitBuzzImagebyCategoryModel.setIsOverwrite(false);
            getMyUnitBuzzImagebyCategoryModel.setFileType("Images");

            if (Utils.isValidString(imagefileName.getText().toString())) {
                String imageTitle = "";
                if (imagefileName.getText().toString().contains(".png")
                        || imagefileName.getText().toString().contains(".jpg")) {
                    imageTitle = imagefileName.getText().toString();
                } else {
                    imageTitle = imagefileName.getText().toString() + ".png";
                }

                getMyUnitBuzzImagebyCategoryModel.setFileName(imageTitle);
            } else {
                Calendar c = Calendar.getInstance(Locale.ENGLISH);
                String month = String.valueOf(c.get(Calendar.MONTH) + 1);
                String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
                String year = String.valueOf(c.get(Calendar.YEAR));
                String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
                String minute = String.valueOf(c.get(Calendar.MINUTE));
                String second = String.valueOf(c.get(Calendar.SECOND));
                String defaultValue = "image";
                String defaultImageName = defaultValue + day + "_" + month + "_" + year + "_" + hour + "_" + minute + "_" + second + ".png";
                getMyUnitBuzzImagebyCategoryModel.setFileName(defaultImageName);
            }
            getMyUnitBuzzImagebyCategoryModel.setCategoryId(imageCategoryId);
            AddImageFromNativeAppImageLibrary addImageFromNativeAppImageLibrary = new AddImageFromNativeAppImageLibrary();
            // The reply to this upload comes back through onAddImageFromNativeAppImageLibrary,
            // which handles failure differently from the document listener.
            addImageFromNativeAppImageLibrary.getAddImageFromNativeAppImageLibrary(mContext, getMyUnitBuzzImagebyCategoryModel);
            addImageFromNativeAppImageLibrary.setOnResultListener(onAddImageFromNativeAppImageLibrary);

        } else if (pageName.equalsIgnoreCase("Chat Detail")) {
            // Like the library branches, this branch requires an image to be present. Without one it
            // shows a toast, and here the dialog still closes below.
            if (Utils.isValidString(strBase64)) {
                DocumentUploadModel documentUploadModel = new DocumentUploadModel();
                if (Utils.isValidString(imagefileName.getText().toString())) {
                    String imageName;

                    if (imagefileName.getText().toString().contains(".png")
                            || imagefileName.getText().toString().contains(".jpg")) {
                        imageName = imagefileName.getText().toString();
                    } else {
                        imageName = imagefileName.getText().toString() + ".png";
                    }
                    documentUploadModel.setFileName(imageName);
                    // The chosen name is also kept in messageString, so after a send that field no
                    // longer holds the text passed to the constructor.
                    messageString = imageName;
                } else {
                    Calendar c = Calendar.getInstance(Locale.ENGLISH);
                    String month = String.valueOf(c.get(Calendar.MONTH) + 1);
                    String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
                    String year = String.valueOf(c.get(Calendar.YEAR));
                    String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
                    String minute = String.valueOf(c.get(Calendar.MINUTE));
                    String second = String.valueOf(c.get(Calendar.SECOND));
                    String defaultValue = "image";
                    String defaultImageName = defaultValue + day + "_" + month + "_" + year + "_" + hour + "_" + minute + "_" + second + ".png";
                    documentUploadModel.setFileName(defaultImageName);
                    messageString = defaultImageName;
                }
                documentUploadModel.setFileType("Images");
                documentUploadModel.setIsOverwrite(String.valueOf(false));
                documentUploadModel.setFile(strBase64);
                Bundle bundle = new Bundle();
                uploadModelArrayList.add(documentUploadModel);
                // The list is stored under the key "DocumentUploadValues" as a Serializable, so
                // DocumentUploadModel must be serializable for the bundle to hold it.
                bundle.putSerializable("DocumentUploadValues", uploadModelArrayList);
                ChatDetailFragment chatDetailFragment = new ChatDetailFragment();
                chatDetailFragment.setArguments(bundle);

                // Needs mContext to be an AppCompatActivity whose layout has dashboardContainer;
                // otherwise the cast or the replace fails.
                AppCompatActivity activity = (AppCompatActivity) mContext;
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                if (transaction != null) {
                    if (groupsListModel != null && Utils.isValidString(groupsListModel.getMyUnitBuzzGroupType())) {
                        // Replaces whatever fragment fills dashboardContainer with a chat screen
                        // that receives the bundle and the chat details from the constructor.
                        // addToBackStack lets Back return to the previous fragment.
                        transaction.replace(R.id.dashboardContainer,
                                new ChatDetailFragment(mContext, materialProgress, null, groupsListModel, getActiveTeamMemberModel, bundle, listType, ReceiverId, titleName, true
                                        , ProfileImagePath, ""))
                                .addToBackStack(null);
                    } else {


                        transaction.replace(R.id.dashboardContainer,
                                new ChatDetailFragment
                                        (mContext, materialProgress, null, groupsListModel, getActiveTeamMemberModel, bundle, listType, ReceiverId, titleName, true
                                                , ProfileImagePath, ""))
                                .addToBackStack(null);
                    }
                }
                // commit schedules the replace on the main thread; dismiss below then closes this
                // dialog over it.
                transaction.commit();

            } else {
                Toast.makeText(mContext, R.string.no_image_to_send,
                        Toast.LENGTH_SHORT).show();

            }
            dismiss();
        }
    }

    /**
     * Must run after setContentView, because findViewById only finds views once the layout is
     * inflated. A null pageName takes the else branch and shows the send labels, as Chat Detail
     * does.
     */
    private void initialization() {
        imagePreview = (ImageView) findViewById(R.id.imagePreview);
        addImageLayout = (LinearLayout) findViewById(R.id.addImageLayout);
        cancelImageLayout = (LinearLayout) findViewById(R.id.cancelImageLayout);
        backIcon = (ImageView) findViewById(R.id.backIcon);
        imagefileName = (MaterialEditText) findViewById(R.id.imagefileName);
        pageTitle = (AnyTextView) findViewById(R.id.pageTitle);
        addImageText = (AnyTextView) findViewById(R.id.addImageText);
        cancelImageText = (AnyTextView) findViewById(R.id.cancelImageText);
        materialProgress = new MaterialProgress(mContext);
        // Library pages show the page name as the title and "add" on the button. Chat Detail shows
        // "send to" with the chat title.
        if (pageName != null && !pageName.equalsIgnoreCase("Chat Detail")) {
            pageTitle.setText(Utils.validateString(pageName));
            addImageText.setText(R.string.add);
        }else{
            pageTitle.setText(mContext.getString(R.string.sendTo)+" "+titleName);
            addImageText.setText(mContext.getString(R.string.send));
        }
    }

    //--------------------Listeners-------------------------------//

    AddDocsFromNativeAppDocumentLibrary.OnAddDocsFromNativeAppDocumentLibrary onAddDocsFromNativeAppDocumentLibrary=new AddDocsFromNativeAppDocumentLibrary.OnAddDocsFromNativeAppDocumentLibrary() {
        // The reply is compared after every double quote is removed, so a JSON-quoted reply such
        // as "\"X\"" is compared as X, case-insensitively, with the success string.
        @Override
        public void onResultSuccess(String result) {
            materialProgress.hideProgress();
            if (result != null){
                if(result.replaceAll("\"","").equalsIgnoreCase(mContext.getString(R.string.success))){
                    // The dialog closes before the confirmation opens. The confirmation is built
                    // on mContext, the host, so closing this dialog does not close it.
                    dismiss();
                    UtilsClass.show_confirmationDialog(true, mContext, mContext.getString(R.string.document_added_successfully),
                            mContext.getString(R.string.document_upload), true, new PopupClickListener() {
                                @Override
                                public void onYesClickListener() {
                                    // The yes button sends an implicit broadcast with the action
                                    // "AddImageLib"; any receiver registered for that action gets
                                    // it.
                                    Intent intent = new Intent("AddImageLib");
                                    mContext.sendBroadcast(intent);
                                }

                                @Override
                                public void onNoClickListener() {

                                }
                            });

                }else{
                    // A reply other than success also closes the dialog, but shows a snackbar
                    // instead of the confirmation.
                    dismiss();
                    Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
                }
            }else
                Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
        }

        @Override
        public void onResultFail(int responseCode, String request, String headers, String message) {
            materialProgress.hideProgress();
            Utils.responseError(mContext, responseCode, request, headers, message);
        }
    };

    AddImageFromNativeAppImageLibrary.OnAddImageFromNativeAppImageLibrary onAddImageFromNativeAppImageLibrary=new AddImageFromNativeAppImageLibrary.OnAddImageFromNativeAppImageLibrary() {
        @Override
        public void onResultSuccess(String result) {
            // Unlike the document listener, a null reply or one other than success only hides the
            // progress. No message is shown and the dialog stays open.
            materialProgress.hideProgress();
            if (result != null) {
                if (result.replaceAll("\"","").equalsIgnoreCase(mContext.getString(R.string.success))) {
                    dismiss();
                    UtilsClass.show_confirmationDialog(true, mContext, mContext.getString(R.string.image_added_successfully),
                            mContext.getString(R.string.image_upload), true, new PopupClickListener() {
                                @Override
                                public void onYesClickListener() {
                                    // Sends the same "AddImageLib" action as the document upload,
                                    // so one receiver can react to both kinds of upload.
                                    Intent intent = new Intent("AddImageLib");
                                    mContext.sendBroadcast(intent);
                                }

                                @Override
                                public void onNoClickListener() {

                                }
                            });

                }


            }

        }

        @Override
        public void onResultFail(int responseCode, String request, String headers, String message) {
            // Same failure handling as the document listener: the progress is hidden, the error is
            // reported and the dialog stays open.
            materialProgress.hideProgress();
            Utils.responseError(mContext, responseCode, request, headers, message);
        }
    };

    //--------------------Camera Access-----------------------//

    private boolean isDeviceSupportCamera() {
        // FEATURE_CAMERA reports a camera facing away from the screen, so a device with only a
        // front camera counts as unsupported here.
        if (mContext.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }
    private File getTempFile(Context context) {
        // The folder sits at the external storage root and is named after the package. A single
        // mkdir is enough because its parent, the storage root, already exists.
        final File path = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        if (!path.exists()) {
            path.mkdir();
        }
        // The name is fixed, so each capture overwrites the file the previous one wrote.
        return new File(path, "image.tmp");
    }

    private void captureImage() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            file = getTempFile(mContext);
            if (file != null) {
                // The authority must match a FileProvider declared in the manifest whose paths
                // cover this folder. If it does not, getUriForFile throws and the catch below
                // shows the storage message.
                photoURI = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                // With EXTRA_OUTPUT the camera writes the full image to the file instead of
                // returning a small thumbnail in the result, which is why the result branch reads
                // photoURI and not the returned intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            }

            ((Activity) mContext).startActivityForResult(takePictureIntent,
                    CAMERA_REQUEST);
        } catch (Exception e) {
            UtilsClass.show_confirmationDialog(true, mContext, mContext.getString(R.string.check_device_storage), "", false, null);
        }
    }


    /**
     * Public entry point that the host Activity calls from its own onActivityResult. The last
     * argument is the dialog to close when nothing was picked, usually this one. A result other
     * than RESULT_OK does nothing in every case and leaves the dialog as it was.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, AddImageWithCameraAndGalleryActivity addImageWithCameraAndGalleryActivity) {
        switch (requestCode) {
            case CAMERA_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Decodes the full image the camera wrote through photoURI. Any exception
                        // here is reported as a too-large file, and the method stops without
                        // touching strBase64.
                        photo = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), photoURI);
                    } catch (Exception e) {
                        try {
                            Toast.makeText(mContext, R.string.file_too_large,
                                    Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (Exception ASE) {
                            ASE.printStackTrace();
                        }
                        return;
                    }
                    try {
                        if (photo != null) {
                            // Scaling runs off the main thread. The preview, byteArray and
                            // strBase64 are set later, in onPostExecute.
                            ImageAsyncTask imageAsyncTask=new ImageAsyncTask();
                            imageAsyncTask.execute();
                        } else {
                            addImageWithCameraAndGalleryActivity.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case GALLERY_REQUEST:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // If the picker returned no intent, this throws a NullPointerException
                        // that the outer catch only prints, and the dialog stays open.
                        Uri selectedImage = data.getData();
                        try {
                            if (selectedImage != null) {
                                // The path is only printed. A failed lookup leaves it null and
                                // does not stop the pick.
                                String fullPath = null;
                                try {
                                    fullPath = getRealPathFromURI(mContext, selectedImage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                System.out.println("gallery file full path " + fullPath);
                                photo = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), selectedImage);
                                if (photo != null) {
                                    // Fits the longer side to 960 and keeps the aspect ratio,
                                    // multiplying before dividing so truncation happens only once.
                                    // For 3000×2000 the result is 960 by 960·2000/3000 = 640; for
                                    // 1500×2000 it is 960·1500/2000 = 720 by 960; a square becomes
                                    // 960×960.
                                    int width = photo.getWidth();
                                    int height = photo.getHeight();
                                    int newWidth = 0;
                                    int newHeight = 0;
                                    int maxSize = 960;
                                    if (width > height) {
                                        newWidth = maxSize;
                                        newHeight = (newWidth * height) / width;
                                    } else if (height > width) {
                                        newHeight = maxSize;
                                        newWidth = (newHeight * width) / height;
                                    } else {
                                        newHeight = maxSize;
                                        newWidth = maxSize;
                                    }
                                    // This unfiltered, aspect-kept copy is used only for the
                                    // preview.
                                    Bitmap bitmap = Bitmap.createScaledBitmap(photo, newWidth, newHeight, false);
                                    // The copy that gets encoded is always 750×950, whatever the
                                    // source aspect ratio, so wider or taller images are stretched
                                    // to that shape.
                                    Bitmap scaledPhoto = Bitmap.createScaledBitmap(photo, 750, 950, true);
                                    int bytesPerPixel;
                                    switch (scaledPhoto.getConfig()) {
                                        case ARGB_8888:
                                            bytesPerPixel = 4;
                                            break;
                                        case RGB_565:
                                        case ARGB_4444:
                                            bytesPerPixel = 2;
                                            break;
                                        case ALPHA_8:
                                            bytesPerPixel = 1;
                                            break;
                                        default:
                                            bytesPerPixel = 0;
                                            break;
                                    }
                                    // With a 750×950 copy this is 712,500 pixels. For ARGB_8888
                                    // the test compares 712,500/4 = 178,125 with 2,000,000, so the
                                    // preview and encode branch runs.
                                    int size = scaledPhoto.getHeight() * scaledPhoto.getWidth();
                                    if (size / bytesPerPixel > 2000000) {
                                        Toast.makeText(mContext, R.string.file_too_large,
                                                Toast.LENGTH_LONG).show();
                                    } else {
                                        imagePreview.setImageBitmap(bitmap);
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        // JPEG at quality 100. NO_WRAP gives one line of Base64
                                        // with no line breaks, unlike the DEFAULT flag the camera
                                        // path uses.
                                        scaledPhoto.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                        byteArray = baos.toByteArray();
                                        strBase64 = Base64.encodeToString(byteArray, Base64.NO_WRAP);
                                    }
                                }
                            } else {
                                // A result with no uri closes the dialog without a message.
                                addImageWithCameraAndGalleryActivity.dismiss();
                            }

                        } catch (Exception e) {
                            Toast.makeText(mContext, R.string.file_too_large,
                                    Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case SD_CARD_REQUEST:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // A result without an intent or uri closes the dialog and shows the
                        // file-not-available message.
                        if (data != null && data.getData() != null) {
                            sdCardActivityResult(data);
                        } else {
                            addImageWithCameraAndGalleryActivity.dismiss();
                            Toast.makeText(mContext, R.string.file_not_available,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void sdCardActivityResult(Intent data) {
        try {
            Uri uri = data.getData();
            String filePath = "";
            String selectedImagePath = "";
            if (String.valueOf(uri).startsWith("file:///")) {
                selectedImagePath = Utils.validateLocalImagePath(uri.getPath());
            } else if (String.valueOf(uri).startsWith("content://")) {
                InputStream in = mContext.getContentResolver().openInputStream(uri);
                Bitmap bm;
                try {
                    // decodeStream returns null when the data is not an image. bm.compress then
                    // throws inside the try below, which leaves an empty file, and decodeFile
                    // further down returns null, so the user sees the file-not-available message.
                    bm = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
                String root = Environment.getExternalStorageDirectory().toString();
                File newDir = new File(root + "/Download");

                if (!newDir.exists()) {
                    newDir.mkdirs();
                }
                int n = 10000;
                Random generator = new Random();
                // nextInt(10000) gives 0 to 9999, so names run from Image-0.jpg to Image-9999.jpg.
                // Another number is drawn while a file with the drawn name exists.
                n = generator.nextInt(n);
                String fileName2 = "Image-" + n + ".jpg";
                File file = new File(newDir, fileName2);
                while (file.exists()) {
                    fileName2 = "Image-" + generator.nextInt(10000) + ".jpg";
                    file = new File(newDir, fileName2);
                }
                // Saved for use after this method; only the name is kept here, and the full path
                // goes into selectedImagePath.
                filename = fileName2;
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // newDir turns into its path text here, so this gives the full path of the copy
                // just written.
                selectedImagePath = newDir + File.separator + fileName2;
            } else {
                filePath = getPath(uri, true);
                selectedImagePath = filePath;
            }
            Bitmap bm = BitmapFactory.decodeFile(selectedImagePath);
            if (bm == null) {
                Toast.makeText(mContext, R.string.file_not_available,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // The 750×950 copy is used only for the preview here; the full-size bm is what gets
            // encoded.
            Bitmap scaled = Bitmap.createScaledBitmap(bm, 750, 950, true);
            int bytesPerPixel = 0;
            switch (bm.getConfig()) {
                case ARGB_8888:
                    bytesPerPixel = 4;
                    break;
                case RGB_565:
                case ARGB_4444:
                    bytesPerPixel = 2;
                    break;
                case ALPHA_8:
                    bytesPerPixel = 1;
                    break;
                default:
                    break;
            }
            // The check uses the full-size image. 4000×3000 gives 12,000,000/4 = 3,000,000 for
            // ARGB_8888, over 2,000,000, so it is rejected; 2000×1500 gives 750,000 and passes. On
            // rejection strBase64 keeps its earlier value.
            int size = bm.getHeight() * bm.getWidth();
            if (size / bytesPerPixel > 2000000) {
                Toast.makeText(mContext, R.string.file_too_large,
                        Toast.LENGTH_LONG).show();
            } else {
                imagePreview.setImageBitmap(scaled);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byteArray = baos.toByteArray();
                strBase64 = Base64.encodeToString(byteArray, Base64.NO_WRAP);
            }

            // Runs whether or not the size check passed, and replaces the compressed bytes in
            // byteArray with the raw bytes of the file on disk. After this, byteArray and
            // strBase64 may hold different encodings of the image.
            largeFile = new File(selectedImagePath);
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(largeFile));

            // The buffer is sized from the file length cast to int, and readFully fills it
            // exactly; a file shorter than that throws EOFException, which the outer catch prints.
            byte[] temp = new byte[(int) largeFile.length()];

            DataInputStream dis = new DataInputStream(buf);
            try {
                dis.readFully(temp);
            } finally {
                dis.close();
            }
            byteArray = temp;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the path in the MediaStore DATA column of the first row. Any exception, including a
     * null cursor or a query with no rows, is printed and null is returned. The cursor comes from
     * managedQuery, so the host Activity manages it and it is not closed here.
     */
    public String getPath(Uri uri, boolean isOptimisedSDK) {
        String filePath = null;
        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            if (isOptimisedSDK)
                filePathColumn = new String[]{MediaStore.Images.Media.DATA};

            Cursor cursor = ((Activity) mContext).managedQuery(uri, filePathColumn, null, null, null);
            int columnIndex;
            if (isOptimisedSDK)
                columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            else
                columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            filePath = cursor.getString(columnIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * Same DATA-column lookup as getPath, but exceptions reach the caller and the cursor is always
     * closed in finally. A row with no DATA value gives null.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null,
                    null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Compresses to JPEG at quality 90 in memory, writes the bytes to a file named by the current
     * time in milliseconds under IMAGE_DIRECTORY, and asks the media scanner to index it so
     * gallery apps can list it. It returns the absolute path, or "" when an IOException occurs.
     */
    public String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }
        try {
            Calendar c = Calendar
                    .getInstance(Locale.ENGLISH);
            long time = c.getTimeInMillis();
            File f = new File(wallpaperDirectory, time + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            MediaScannerConnection.scanFile(mContext,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Uses Base64.DEFAULT, so the text contains line breaks, unlike the NO_WRAP text from the
     * gallery and file paths.
     */
    private String encodeImage(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String encImage = Base64.encodeToString(b, Base64.DEFAULT);
        return encImage;
    }

    /**
     * Scales photo in the background so the longer side is 960, then checks, encodes and previews
     * it on the main thread. A 4000×3000 photo becomes 960×720, which is 691,200 pixels; divided
     * by 4 for ARGB_8888 that is 172,800, well under 2,000,000, so it is encoded.
     */
    private class ImageAsyncTask extends AsyncTask<Object, Object, Object> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes writes in the
         * background step visible to the main-thread step.
         */
        Bitmap bitmap;
        @Override
        protected Object doInBackground(Object... params) {
            try {
                int width = photo.getWidth();
                int height = photo.getHeight();
                int newWidth = 0;
                int newHeight = 0;
                int maxSize = 960;
                if (width > height) {
                    newWidth = maxSize;
                    newHeight = (newWidth * height) / width;
                } else if (height > width) {
                    newHeight = maxSize;
                    newWidth = (newHeight * width) / height;
                } else {
                    newHeight = maxSize;
                    newWidth = maxSize;
                }
                 // Uses filtering here, unlike the unfiltered preview scale in the gallery path,
                 // so the encoded image is smoothed.
                 bitmap = Bitmap.createScaledBitmap(photo, newWidth, newHeight, true);
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background work starts. Both branches of
            // onPostExecute hide the progress again.
            materialProgress.showProgress();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object o) {

            int bytesPerPixel;
            switch (bitmap.getConfig()) {
                case ARGB_8888:
                    bytesPerPixel = 4;
                    break;
                case RGB_565:
                case ARGB_4444:
                    bytesPerPixel = 2;
                    break;
                case ALPHA_8:
                    bytesPerPixel = 1;
                    break;
                default:
                    bytesPerPixel = 0;
                    break;
            }
            int size = bitmap.getHeight() * bitmap.getWidth();

            if (size / bytesPerPixel > 2000000) {
                materialProgress.hideProgress();
                Toast.makeText(mContext, R.string.file_too_large,
                        Toast.LENGTH_LONG).show();
            } else {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect. Unlike the JPEG
                // paths, this gives PNG bytes to match the ".png" names that addTakePhoto creates.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byteArray = baos.toByteArray();
                // DEFAULT adds line breaks to the Base64 text, so a camera image reaches
                // addTakePhoto in a different text layout than a gallery image.
                strBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                imagePreview.setImageBitmap(bitmap);
                materialProgress.hideProgress();
            }
            super.onPostExecute(o);
        }
    }
}
