/*
 * Lets the user choose team members for a new group or broadcast list, or for an existing group,
 * pick a picture for it, and save both through web services. On view creation the views are bound
 * and the header is set for create or edit mode, then the member list is fetched; only when it
 * arrives is the adapter built and the listeners attached. A picture picked from storage, gallery
 * or camera comes back through onActivityResult, is scaled and Base64 encoded, and is uploaded;
 * the server path it returns is kept in one of three path fields chosen by attachmentType. Saving
 * sends the name and that path to create or update the group, then sends the selected members for
 * the returned group id and presses back when that succeeds.
 */
package com.pelvonix.myunitbuzz.controller.chat;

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
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.adapters.ConsultantListAdapter;
import com.pelvonix.myunitbuzz.controller.AddImageWithCameraAndGalleryActivity;
import com.pelvonix.myunitbuzz.core.CreateChatMessageModel;
import com.pelvonix.myunitbuzz.core.DocumentUploadModel;
import com.pelvonix.myunitbuzz.core.GetActiveTeamMemberModel;
import com.pelvonix.myunitbuzz.core.GroupsListModel;
import com.pelvonix.myunitbuzz.core.SignInModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyButton;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.CircleImageView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.AddTeamMemberToChatGroup;
import com.pelvonix.myunitbuzz.webservices.service_classes.CreateMessageChatGroup;
import com.pelvonix.myunitbuzz.webservices.service_classes.DocumentUpload;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetActiveChatTeammembersList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * <h1>EditConsultantsFragment</h1>
 * Fragment for selecting consultants when creating a group or broadcast list, or when editing an existing one.
 */

public class EditConsultantsFragment extends Fragment {
    /**
     * Supplied only by the five-argument constructor. It is cast to Activity for permission
     * requests and media queries, so it must be an Activity.
     */
    private Context mContext;
    private View viewToLoad;
    /**
     * Shown before each web request in this class and hidden in both the success and failure
     * callback of each one.
     */
    private MaterialProgress materialProgress;

    /**
     * Stores the host context, the progress indicator, the group being edited (null when
     * creating), the type matched against ConsultantsFragment.GROUP and BROADCAST, and whether a
     * new group or list is being made. Nothing else is set up until onCreateView.
     */
    public EditConsultantsFragment(Context mContext, MaterialProgress materialProgress, GroupsListModel groupsListModel,
                                   String type, boolean isCreate) {
        this.mContext = mContext;
        this.materialProgress = materialProgress;
        this.groupsListModel = groupsListModel;
        this.type = type;
        this.isCreate = isCreate;
    }

    // Layout views
    private LinearLayout titleLayout;
    private ImageView drawerMenuBtn, backIcon;
    private AnyTextView chatTitleName;
    private ImageView searchIv;
    //Add broadcast
    private LinearLayout addBroadcastLayout;
    private ImageView backBtn;
    private CircleImageView addListImg;
    private MaterialEditText etCreateList;
    private ImageView createListImg;
    //Add group
    private LinearLayout addGroupLayout;
    private ImageView backImage;
    private CircleImageView addGroupImg;
    private MaterialEditText etCreateGroup;
    private ImageView createGroupImg;
    //Edit Layout
    private LinearLayout addLayout, listLayout;
    private ImageView groupImageView;
    private AnyTextView tvGroupName;
    private ImageView addConsultantsBtn;
    //Consultants layout
    private LinearLayout searchLayout;
    private MaterialEditText etSearchConsultant;
    private ImageView clearSearchIv;
    private ListView consultantsListView;

    /**
     * Null until the member list loads; it holds the search filter and the selected members that
     * both save paths read.
     */
    ConsultantListAdapter consultantListAdapter;
    List<GetActiveTeamMemberModel> consultantsList;
    String type;

    private boolean isCreate;

    /**
     * Request codes that let onActivityResult tell the camera, gallery and document-picker results
     * apart; all three differ.
     */
    private static final int CAMERA_REQUEST = 159;
    private static final int GALLERY_REQUEST = 753;
    private static final int SD_CARD_REQUEST = 166;

    /**
     * Set by openTakePicture and read in the CAMERA_REQUEST branch, where the camera has written
     * its output.
     */
    Uri photoURI;
    File file;
    /**
     * photo holds the full decoded image and bitmap its scaled copy; bitmap is what uploadDocument
     * shows in the chosen image view once the upload succeeds.
     */
    Bitmap photo, bitmap;

    /**
     * Image slots a picked picture can fill: 101 is the edit-mode group image, 102 the new group's
     * image, 103 the new broadcast list's image.
     */
    private final int ATACHMENT = 101;
    public final int ATTACHMENT_GROUP = 102, ATTACHMENT_BROADCAST = 103;
    /**
     * Server paths returned by uploads, one per slot. Empty means no picture yet, and
     * editGroupOrBroadcast sends a picture only when the slot for its mode holds a valid string.
     */
    private String editImagePath = "", groupImagePath = "", broadCastImagePath = "";

    /**
     * encodedImage is cleared at the start of every onActivityResult and set only by a successful
     * encode, which is how the upload step knows a new image exists. attachmentType is recorded
     * when the pick dialog opens.
     */
    String encodedImage = null;
    int attachmentType = 0;
    private String fileName = "eventAttach.jpg";
    /**
     * Request code passed to requestPermissions for camera and storage together.
     */
    private final int REQUEST_STORAGE_PERMISSION = 163;

    public EditConsultantsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: init binds the views and picks the header layout before getConsultants,
        // whose callback fills those views and attaches their listeners. Camera and storage access
        // are asked for as soon as the screen opens; pickImage checks again and shows nothing
        // until both are granted.
        viewToLoad = inflater.inflate(R.layout.fragment_edit_consultants, container, false);
        init();

        getConsultants();
        checkCameraPermission(mContext, REQUEST_STORAGE_PERMISSION);
        return viewToLoad;
    }

    /**
     * Returns true when camera and external-storage write access are both held, or on versions
     * below Marshmallow. Otherwise it requests just the missing ones and returns false. The check
     * uses mContext, and because the request goes through the Activity, the result is delivered to
     * the activity rather than this fragment.
     */
    public boolean checkCameraPermission(Context mActivity, int REQUEST_CODE) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsList = new ArrayList<String>();

            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(Manifest.permission.CAMERA);

            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permissionsList.size() > 0) {
                ActivityCompat.requestPermissions((Activity) mContext, permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE);
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * When permissions are held, shows a dialog with storage, gallery, camera and cancel buttons;
     * otherwise the call only raises a permission request and the user must tap again.
     * attachmentType is stored here rather than carried in the intents, so onActivityResult always
     * fills the slot of the most recent pick.
     */
    private void pickImage(final int eventType) {
        if (checkCameraPermission(mContext, REQUEST_STORAGE_PERMISSION)) {
            attachmentType = eventType;
            final Dialog dialog = new Dialog(mContext);
            dialog.setContentView(R.layout.new_event_attachment_dialog);
            AnyButton selectFromIntStorageBtn = (AnyButton) dialog.findViewById(R.id.select_from_int_storageBtn);
            AnyButton fromGalleryBtn = (AnyButton) dialog.findViewById(R.id.fromGalleryBtn);
            AnyButton takePhotoBtn = (AnyButton) dialog.findViewById(R.id.take_pphotoBtn);
            AnyButton cancelBtn = (AnyButton) dialog.findViewById(R.id.cancelBtn);
            AnyTextView tvTitle = (AnyTextView) dialog.findViewById(R.id.tv_title);
            tvTitle.setText(getString(R.string.select_image));

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            selectFromIntStorageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    openImageChooserFromInternalStorage(eventType);
                }
            });
            fromGalleryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    openImageChooserFromGallery(eventType);
                }
            });

            takePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    openTakePicture(eventType);
                }
            });
            dialog.show();
        }
    }

    /**
     * On KitKat and later uses the document picker limited to openable images; earlier versions
     * fall back to GET_CONTENT. Both answer under SD_CARD_REQUEST and are read by
     * sdCardActivityResult. Any exception while launching, such as no app handling the intent,
     * shows the device-storage dialog. eventType is not read here; routing relies on
     * attachmentType.
     */
    void openImageChooserFromInternalStorage(int eventType) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, mContext.getString(R.string.select_picture)), SD_CARD_REQUEST);
            } else {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, mContext.getString(R.string.select_picture)), SD_CARD_REQUEST);
            }
        } catch (Exception e) {
            UtilsClass.show_confirmationDialog(true, mContext, mContext.getString(R.string.check_device_storage), "", false, null);
        }
    }

    /**
     * Picks from the media store's external images; the result arrives as GALLERY_REQUEST with a
     * content URI in the intent data.
     */
    void openImageChooserFromGallery(int eventType) {
        try {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(photoPickerIntent, GALLERY_REQUEST);
        } catch (Exception e) {
            UtilsClass.show_confirmationDialog(true, mContext, mContext.getString(R.string.check_device_storage), "", false, null);
        }
    }

    /**
     * Returns image.tmp in a folder named after the package under the external storage root,
     * creating the folder first if it is absent. The name is fixed, so each capture overwrites the
     * one before.
     */
    private File getTempFile(Context context) {
        File imageFileFolder = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        if (!imageFileFolder.exists()) {
            imageFileFolder.mkdir();
        }
        File tempFile = new File(imageFileFolder, "image.tmp");
        return tempFile;
    }

    /**
     * Passes a FileProvider URI for the temp file as EXTRA_OUTPUT, so the camera writes the
     * full-size photo there instead of returning a thumbnail. The authority is the package name
     * plus .fileprovider and must match a provider declared under that name, or getUriForFile
     * throws and the storage dialog is shown.
     */
    private void openTakePicture(int eventType) {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            file = getTempFile(mContext);
            if (file != null) {
                photoURI = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            }
            startActivityForResult(takePictureIntent, CAMERA_REQUEST);
        } catch (Exception e) {
            UtilsClass.show_confirmationDialog(true, mContext, mContext.getString(R.string.check_device_storage), "", false, null);
        }
    }

    private String sdCardActivityResult(Intent data) {
        String encodedImage = null;
        try {
            Uri selectedImageUri = data.getData();
            String cropPath = "";
            if (String.valueOf(selectedImageUri).startsWith("file:///")) {
                String filePath = selectedImageUri.getPath();
                filePath = Utils.validateLocalImagePath(filePath);
                cropPath = filePath;
            } else if (String.valueOf(selectedImageUri).startsWith("content://")) {
                InputStream inputStream;
                inputStream = mContext.getContentResolver().openInputStream(selectedImageUri);
                // The stream is closed in the finally block even when decoding throws.
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
                // The copy goes into a Download folder under the external storage root, created
                // together with any missing parents.
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/Download");
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                // The name uses a number from 0 to 9999. Another number is drawn while a file with
                // that name exists. Earlier copies are left in place.
                Random generator = new Random();
                int n = 10000;
                n = generator.nextInt(n);
                String fname = "Image-" + n + ".jpg";
                File file = new File(myDir, fname);
                while (file.exists()) {
                    fname = "Image-" + generator.nextInt(10000) + ".jpg";
                    file = new File(myDir, fname);
                }
                // Written as JPEG at quality 100. A failed write is only printed, and the method
                // still goes on to decode from cropPath.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // cropPath now names the copy just written, so the decode below serves all three
                // schemes.
                cropPath = myDir + File.separator + fname;
            } else {
                cropPath = getPath(selectedImageUri, true);
            }
            // The size check below measures the copy scaled to 750 × 950: 712,500 pixels, and
            // 712,500 / 4 = 178,125 at ARGB_8888, under 2,000,000.
            bitmap = BitmapFactory.decodeFile(cropPath);
            // Scaling to a fixed 750 × 950 ignores the source aspect ratio, so a landscape picture
            // is stretched to portrait proportions.
            bitmap = Bitmap.createScaledBitmap(bitmap, 750, 950, true);
            int size = bitmap.getHeight() * bitmap.getWidth();
            int bytesPerPixel = 0;
            Bitmap.Config configBmp = bitmap.getConfig();
            if (configBmp == Bitmap.Config.ARGB_8888) {
                bytesPerPixel = 4;
            } else if (configBmp == Bitmap.Config.RGB_565) {
                bytesPerPixel = 2;
            } else if (configBmp == Bitmap.Config.ARGB_4444) {
                bytesPerPixel = 2;
            } else if (configBmp == Bitmap.Config.ALPHA_8) {
                bytesPerPixel = 1;
            }
            if (size / bytesPerPixel > 2000000) {
                Toast toast = Toast.makeText(mContext, R.string.file_too_large, Toast.LENGTH_LONG);
                toast.show();
            } else {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // The JPEG bytes are kept in the static byteArray field of
                // AddImageWithCameraAndGalleryActivity, where other code can read them, then
                // Base64 encoded without line breaks.
                AddImageWithCameraAndGalleryActivity.byteArray = baos.toByteArray();
                encodedImage = Base64.encodeToString(AddImageWithCameraAndGalleryActivity.byteArray, Base64.NO_WRAP);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, R.string.file_not_available, Toast.LENGTH_SHORT).show();
        }
        return encodedImage;
    }

    /**
     * Reads the MediaStore DATA column of the first row for the URI through the activity's
     * managedQuery. Any exception, including a null cursor or a URI lacking that column, is
     * printed and null is returned to the caller.
     */
    public String getPath(Uri selectedVideoUri, boolean isPhoto) {
        String selectedVideoPath = null;

        try {
            String[] filePathColumn = null;

            if (isPhoto) { //Photo
                filePathColumn = new String[]{MediaStore.Images.Media.DATA};
            } else {
                filePathColumn = new String[]{MediaStore.Images.Media.DATA};
            }

            Cursor cursor = ((Activity)mContext).managedQuery(selectedVideoUri, filePathColumn, null, null, null);
            int column_index = 0;

            if (isPhoto) {
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            } else {
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            }

            cursor.moveToFirst();
            selectedVideoPath = cursor.getString(column_index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return selectedVideoPath;
    }

    /**
     * Same DATA-column lookup through the content resolver, but failures propagate to the caller
     * and the cursor is closed in finally whenever one was opened. The gallery branch of
     * onActivityResult catches what this throws.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sends the Base64 image text, passed in as imagePath, under the fixed name temp.jpg with
     * overwrite off, for the signed-in user. On success the slot decides which view shows the
     * bitmap and which path field keeps the server's absolute path; a slot other than the three
     * constants changes nothing. On failure only the progress is hidden, so the slot keeps its
     * earlier path.
     */
    private void uploadDocument(String imagePath, final Bitmap bitmap, final int imageType) {
        materialProgress.showProgress();
        DocumentUploadModel documentUploadModel = new DocumentUploadModel();
        documentUploadModel.setFileName("temp.jpg");
        documentUploadModel.setFileType(getString(R.string.mub));
        documentUploadModel.setIsOverwrite("false");
        documentUploadModel.setUserId(SharedPreferenceValues.mGetUserId());
        documentUploadModel.setFile(imagePath);

        DocumentUpload documentUpload = new DocumentUpload();
        documentUpload.setOnResultListener(new DocumentUpload.OnDocumentUpload() {
            @Override
            public void onResultSuccess(DocumentUploadModel documentUploadModel) {
                materialProgress.hideProgress();
                if (imageType == ATTACHMENT_GROUP) {
                    addGroupImg.setImageBitmap(bitmap);
                    groupImagePath = documentUploadModel.getAbspath();
                } else if (imageType == ATTACHMENT_BROADCAST) {
                    addListImg.setImageBitmap(bitmap);
                    broadCastImagePath = documentUploadModel.getAbspath();
                } else if (imageType == ATACHMENT) {
                    groupImageView.setImageBitmap(bitmap);
                    editImagePath = documentUploadModel.getAbspath();
                }
            }

            @Override
            public void onResultFail(int errorCode, String msgTitle, String msgAlert, String message) {
                materialProgress.hideProgress();
            }
        });
        documentUpload.documentUpload(mContext, documentUploadModel);
    }

    /**
     * Called only after the member list loads, so until then taps on these views do nothing, and
     * after a failed load they stay without listeners.
     */
    private void setListeners() {
        // Both create buttons lead to the same save; that method decides from isCreate and type
        // which name field and image path it reads.
        createGroupImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilsClass.continuousClickCheck()) {
                    editGroupOrBroadcast();
                }
            }
        });

        createListImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilsClass.continuousClickCheck()) {
                    editGroupOrBroadcast();
                }
            }
        });

        // Each image view starts a pick for its own slot, which the upload result later fills.
        groupImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(ATACHMENT);
            }
        });

        addGroupImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(ATTACHMENT_GROUP);
            }
        });

        addListImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(ATTACHMENT_BROADCAST);
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressBack();
            }
        });

        // The edit-mode save checks the selection first and shows minimum_members when it is
        // empty; with no adapter or no selection list the tap does nothing.
        addConsultantsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (consultantListAdapter != null && consultantListAdapter.getSelectedItems() != null) {
                    if (consultantListAdapter.getSelectedItems().size() > 0) {
                        editGroupOrBroadcast();
                    } else {
                        Toast.makeText(mContext, R.string.minimum_members, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Hiding the search bar also clears its text, which fires onTextChanged and resets the
        // adapter filter to an empty query.
        searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    etSearchConsultant.setText("");
                    searchLayout.setVisibility(View.GONE);
                } else {
                    searchLayout.setVisibility(View.VISIBLE);
                    etSearchConsultant.requestFocus();
                }
            }
        });

        clearSearchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearchConsultant.setText("");
            }
        });

        etSearchConsultant.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke; the clear icon is shown only while the box holds
                // text.
                consultantListAdapter.filter(UtilsClass.validateString(s.toString()));

                if (s.toString().length() == 0) {
                    clearSearchIv.setVisibility(View.INVISIBLE);
                } else {
                    clearSearchIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Each branch tries to leave a Base64 image in encodedImage and a scaled copy in bitmap; the
     * shared tail then uploads it for the slot recorded in attachmentType. A cancelled pick leaves
     * encodedImage null, so nothing is uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int widthOrg = 0;
        int heightOrg = 0;

        int width;
        int height;

        int size = 0;
        encodedImage = null;

        switch (requestCode) {
            case CAMERA_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    photo = null;
                    try {
                        // getBitmap reads the photo the camera wrote to photoURI; on IOException
                        // photo stays null, nothing is encoded and no upload follows.
                        photo = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), photoURI);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (photo != null) {
                        widthOrg = photo.getWidth();
                        heightOrg = photo.getHeight();

                        // The longer side becomes 960 and the other keeps its proportion through
                        // integer division. For a 4000 × 3000 photo: width 960, height 3000 × 960
                        // / 4000 = 720, giving 691,200 pixels, and 691,200 / 4 = 172,800 at
                        // ARGB_8888, below 2,000,000. A square image takes the else branch and
                        // becomes 960 × 960.
                        if (widthOrg > heightOrg) {
                            width = 960;
                            height = heightOrg * width / widthOrg;
                        } else {
                            height = 960;
                            width = widthOrg * height / heightOrg;
                        }
                        bitmap = Bitmap.createScaledBitmap(photo, width, height, true);

                        size = bitmap.getHeight() * bitmap.getWidth();
                        Bitmap.Config config = bitmap.getConfig();
                        int bytesPerPixel = 0;
                        if (config == Bitmap.Config.ARGB_8888) {
                            bytesPerPixel = 4;
                        } else if (config == Bitmap.Config.RGB_565) {
                            bytesPerPixel = 2;
                        } else if (config == Bitmap.Config.ARGB_4444) {
                            bytesPerPixel = 2;
                        } else if (config == Bitmap.Config.ALPHA_8) {
                            bytesPerPixel = 1;
                        }
                        if (size / bytesPerPixel > 2000000) {
                            // The progress is hidden here as well, and the too-large toast
                            // replaces any upload.
                            materialProgress.hideProgress();
                            Toast toast = Toast.makeText(mContext, R.string.file_too_large, Toast.LENGTH_LONG);
                            toast.show();
                        } else {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // Camera images are encoded as PNG with Base64.DEFAULT, which inserts
                            // line breaks, while the gallery and storage paths use JPEG with
                            // NO_WRAP.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            AddImageWithCameraAndGalleryActivity.byteArray = baos.toByteArray();
                            encodedImage = Base64.encodeToString(AddImageWithCameraAndGalleryActivity.byteArray, Base64.DEFAULT);
                        }
                    }
                }
                break;

            case GALLERY_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();

                    if (uri != null) {
                        try {
                            // The path is only printed, and a failed lookup leaves it null. Any
                            // other exception in this block shows the file_too_large message.
                            String filePath = null;
                            try {
                                filePath = getRealPathFromURI(mContext, uri);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            System.out.println("gallery file full path " + filePath);
                            // The full-resolution image is decoded from the content URI through
                            // the resolver, which does not depend on the path lookup above.
                            photo = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);

                            if (photo != null) {
                                widthOrg = photo.getWidth();
                                heightOrg = photo.getHeight();

                                // Same rule as the camera branch; a 3000 × 4000 portrait image
                                // gives 720 × 960.
                                if (widthOrg > heightOrg) {
                                    width = 960;
                                    height = heightOrg * width / widthOrg;
                                } else {
                                    height = 960;
                                    width = widthOrg * height / heightOrg;
                                }

                                Bitmap bitmapMyTemps = Bitmap.createScaledBitmap(photo, width, height, false);

                                // The bitmap that is encoded and later shown is a separate fixed
                                // 750 × 950 copy of the original, stretched when the aspect ratio
                                // differs.
                                bitmap = Bitmap.createScaledBitmap(photo, 750, 950, true);
                                size = bitmap.getHeight() * bitmap.getWidth();

                                Bitmap.Config config = bitmap.getConfig();
                                int bytesPerPixel = 0;
                                if (config == Bitmap.Config.ARGB_8888) {
                                    bytesPerPixel = 4;
                                } else if (config == Bitmap.Config.RGB_565) {
                                    bytesPerPixel = 2;
                                } else if (config == Bitmap.Config.ARGB_4444) {
                                    bytesPerPixel = 2;
                                } else if (config == Bitmap.Config.ALPHA_8) {
                                    bytesPerPixel = 1;
                                }
                                if (size / bytesPerPixel > 2000000) {
                                    Toast toast = Toast.makeText(mContext, R.string.file_too_large, Toast.LENGTH_LONG);
                                    toast.show();
                                } else {
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                    AddImageWithCameraAndGalleryActivity.byteArray = baos.toByteArray();
                                    encodedImage = Base64.encodeToString(AddImageWithCameraAndGalleryActivity.byteArray, Base64.NO_WRAP);
                                }
                            }
                        } catch (Exception e) {
                            Toast toast = Toast.makeText(mContext, R.string.file_too_large, Toast.LENGTH_LONG);
                            toast.show();
                            e.printStackTrace();
                        }
                    }
                }
                break;

            case SD_CARD_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // Without intent data there is nothing to read, so file_not_available is shown
                    // and no upload follows.
                    if (data != null && data.getData() != null) {
                        encodedImage = sdCardActivityResult(data);
                    } else {
                        Toast.makeText(mContext, R.string.file_not_available, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                break;
        }

        // This runs after every request code, including ones not handled above. The upload runs
        // only when the switch encoded a new image (encodedImage is cleared on entry), and
        // attachmentType (set in pickImage) decides which image view and path field the result
        // fills.
        if (UtilsClass.checkInternetToast(mContext)) {
            if (resultCode == Activity.RESULT_OK && encodedImage != null) {
                if (attachmentType == ATACHMENT) {
                    if (UtilsClass.checkInternetToast(mContext)) {
                        uploadDocument(encodedImage, bitmap, ATACHMENT);
                    }
                } else if (attachmentType == ATTACHMENT_BROADCAST) {
                    if (UtilsClass.checkInternetToast(mContext)) {
                        uploadDocument(encodedImage, bitmap, ATTACHMENT_BROADCAST);
                    }
                } else if (attachmentType == ATTACHMENT_GROUP) {
                    if (UtilsClass.checkInternetToast(mContext)) {
                        uploadDocument(encodedImage, bitmap, ATTACHMENT_GROUP);
                    }
                }
            }
        }
    }


    // Fetches the active team members to choose from
    private void getConsultants() {
        // Requests the list for the stored user id; the answer arrives through
        // onGetActiveChatTeammembersList.
        materialProgress.showProgress();
        GetActiveChatTeammembersList getActiveChatTeammembersList =
                new GetActiveChatTeammembersList();
        getActiveChatTeammembersList
                .getActiveChatTeammembersList(mContext, SharedPreferenceValues.mGetUserId());
        getActiveChatTeammembersList.setOnResultListener(onGetActiveChatTeammembersList);
    }

    /**
     * On success stores the list, builds the adapter and only then attaches the listeners, since
     * several of them use the adapter. On failure the error goes to Utils.responseError and the
     * listeners are never attached.
     */
    GetActiveChatTeammembersList.OnGetActiveChatTeammembersList onGetActiveChatTeammembersList =
            new GetActiveChatTeammembersList.OnGetActiveChatTeammembersList() {
                @Override
                public void onResultSuccess(List<GetActiveTeamMemberModel> list) {
                    materialProgress.hideProgress();
                    consultantsList = list;
                    loadValues();
                    setListeners();
                }

                @Override
                public void onResultFail(int errorCode, String msgTitle, String msgAlert, String message) {
                    materialProgress.hideProgress();
                    Utils.responseError(mContext, errorCode, msgTitle, msgAlert, message);
                }
            };

    /**
     * The group being edited, or null when creating. Its name fills the edit header, its contacts
     * go to the adapter, and its id is sent when an edit is saved.
     */
    GroupsListModel groupsListModel;

    /**
     * In edit mode the name label is filled from the model and the adapter also receives the
     * group's current contacts, but no adapter is built when the member list is null. When
     * creating, the adapter gets null contacts.
     */
    private void loadValues() {
        if (groupsListModel != null) {
            tvGroupName.setText(UtilsClass.validateString(groupsListModel.getMyUnitBuzzGroupName()));
            if (consultantsList != null) {
                consultantListAdapter = new ConsultantListAdapter(mContext, groupsListModel.getContact(), consultantsList, type);
                consultantsListView.setAdapter(consultantListAdapter);
            }
        } else {
            consultantListAdapter = new ConsultantListAdapter(mContext, null, consultantsList, type);
            consultantsListView.setAdapter(consultantListAdapter);
        }
    }

    /**
     * Sends a full BACK key press, down then up, to the host activity so its normal back handling
     * runs as if the user had pressed back; used by the back icon and after members are added.
     */
    public void pressBack() {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        getActivity().dispatchKeyEvent(event);
        KeyEvent event1 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        getActivity().dispatchKeyEvent(event1);
    }

    /**
     * Binds every view, then shows one of three headers: the new-group form, the new-broadcast
     * form, or the edit row with the group image and name. The type is matched case-insensitively;
     * in create mode a type matching neither constant leaves the layouts as inflated.
     */
    private void init() {
        titleLayout = viewToLoad.findViewById(R.id.titleLayout);
        drawerMenuBtn = viewToLoad.findViewById(R.id.drawerMenuBtn);
        backIcon = viewToLoad.findViewById(R.id.backIcon);
        chatTitleName = viewToLoad.findViewById(R.id.chatTitleName);
        searchIv = viewToLoad.findViewById(R.id.searchIv);
        listLayout = viewToLoad.findViewById(R.id.listLayout);
        addBroadcastLayout = viewToLoad.findViewById(R.id.addBroadcastLayout);
        backBtn = viewToLoad.findViewById(R.id.backBtn);
        addListImg = viewToLoad.findViewById(R.id.addListImg);
        etCreateList = viewToLoad.findViewById(R.id.et_CreateList);
        createListImg = viewToLoad.findViewById(R.id.createListImg);
        addGroupLayout = viewToLoad.findViewById(R.id.addGroupLayout);
        backImage = viewToLoad.findViewById(R.id.backImage);
        addGroupImg = viewToLoad.findViewById(R.id.addGroupImg);
        etCreateGroup = viewToLoad.findViewById(R.id.et_CreateGroup);
        createGroupImg = viewToLoad.findViewById(R.id.createGroupImg);
        addLayout = viewToLoad.findViewById(R.id.addLayout);
        groupImageView = viewToLoad.findViewById(R.id.groupImageView);
        tvGroupName = viewToLoad.findViewById(R.id.tv_groupName);
        addConsultantsBtn = viewToLoad.findViewById(R.id.addConsultantsBtn);
        searchLayout = viewToLoad.findViewById(R.id.searchLayout);
        etSearchConsultant = viewToLoad.findViewById(R.id.et_SearchConsultant);
        clearSearchIv = viewToLoad.findViewById(R.id.clearSearchIv);
        consultantsListView = viewToLoad.findViewById(R.id.consultantsListView);
        if (isCreate) {
            if (type.equalsIgnoreCase(ConsultantsFragment.GROUP)) {
                chatTitleName.setText(R.string.create_group);
                addGroupLayout.setVisibility(View.VISIBLE);
                addBroadcastLayout.setVisibility(View.GONE);
                addLayout.setVisibility(View.GONE);
            } else if (type.equalsIgnoreCase(ConsultantsFragment.BROADCAST)) {
                chatTitleName.setText(R.string.create_broadcast);
                addGroupLayout.setVisibility(View.GONE);
                addBroadcastLayout.setVisibility(View.VISIBLE);
                addLayout.setVisibility(View.GONE);
            }
        } else {
            chatTitleName.setText(R.string.edit);
            addGroupLayout.setVisibility(View.GONE);
            addBroadcastLayout.setVisibility(View.GONE);
            addLayout.setVisibility(View.VISIBLE);
        }

    }


    // Creates or updates the group or broadcast list, then adds the selected members
    private void editGroupOrBroadcast() {
        // Name and image path come from the mode: in create mode the form's text field and its
        // slot, in edit mode the name label filled by loadValues and the edit slot. A path is
        // passed on only when the slot holds a valid string.
        String groupText = null, imagePath = null;
        if (isCreate) {
            if (type == ConsultantsFragment.GROUP) {
                groupText = UtilsClass.validateString(etCreateGroup.getText().toString());
                imagePath = UtilsClass.isValidString(groupImagePath) ? groupImagePath : null;
            } else if (type == ConsultantsFragment.BROADCAST) {
                groupText = UtilsClass.validateString(etCreateList.getText().toString());
                imagePath = UtilsClass.isValidString(broadCastImagePath) ? broadCastImagePath : null;
            }
        } else {
            groupText = UtilsClass.validateString(tvGroupName.getText().toString());
            imagePath = UtilsClass.isValidString(editImagePath) ? editImagePath : null;
        }

        // Nothing is sent without at least one selected member, and when a valid name is missing
        // the method ends without a message.
        if (consultantListAdapter.getSelectedItems().size()>0) {
            if (UtilsClass.isValidString(groupText)) {
                CreateChatMessageModel createChatMessageModel = new CreateChatMessageModel();
                createChatMessageModel.setMyUnitBuzzGroupName(groupText);
                createChatMessageModel.setUserId(SharedPreferenceValues.mGetUserId());
                if (UtilsClass.isValidString(imagePath)) {
                    createChatMessageModel.setMyUnitBuzzGroupProfilePicture(imagePath);
                }
                createChatMessageModel.setContactId(SharedPreferenceValues.mGetContactId());
                createChatMessageModel.setIsActive("true");
                // Group id 0 is sent when creating; an edit sends the existing group's id.
                if (groupsListModel != null && !isCreate) {
                    createChatMessageModel.setMyUnitBuzzGroupId(groupsListModel.getMyUnitBuzzGroupId());
                } else {
                    createChatMessageModel.setMyUnitBuzzGroupId("0");
                }
                createChatMessageModel.setMyUnitBuzzGroupType(type);
                materialProgress.showProgress();
                CreateMessageChatGroup createMessageChatGroup = new CreateMessageChatGroup();
                createMessageChatGroup.setOnResultListener(new CreateMessageChatGroup.OnCreateMessageChatGroup() {
                    @Override
                    public void onResultSuccess(CreateChatMessageModel createChatMessageModel) {
                        materialProgress.hideProgress();
                        // The group id from the response, not the one sent, is used to add the
                        // members.
                        addMembers(createChatMessageModel.getMyUnitBuzzGroupId());
                    }

                    @Override
                    public void onResultFail(int errorCode, String msgTitle, String msgAlert, String message) {
                        materialProgress.hideProgress();
                    }
                });
                createMessageChatGroup.getCreateMessageChatGroup(mContext, createChatMessageModel);
            }
        } else {
            Utils.SnackBar(mContext, getString(R.string.minimum_members));
        }

    }

    /**
     * Sends the selected member ids for the given group id as the signed-in user. On success the
     * screen is closed with pressBack; on failure only the progress is hidden and the screen stays
     * as it is.
     */
    private void addMembers(String groupId){
        CreateChatMessageModel createChatMessageModel=new CreateChatMessageModel();
        createChatMessageModel.setUserId(SharedPreferenceValues.mGetUserId());
        createChatMessageModel.setContactGroupId(groupId);
        // The id list is set only when a selection exists; both callers here reach this only after
        // checking that it does.
        if (consultantListAdapter!=null&&consultantListAdapter.getSelectedItems()!=null
                &&consultantListAdapter.getSelectedItems().size()>0){
            createChatMessageModel.setContactIdList(consultantListAdapter.getSelectedItems());
        }

        materialProgress.showProgress();
        AddTeamMemberToChatGroup addTeamMemberToChatGroup = new AddTeamMemberToChatGroup();
        addTeamMemberToChatGroup.setOnResultListener(new AddTeamMemberToChatGroup.OnAddTeamMemberToChatGroup() {
            @Override
            public void onResultSuccess(SignInModel signInModel) {
                materialProgress.hideProgress();
                pressBack();

            }

            @Override
            public void onResultFail(int errorCode, String msgTitle, String msgAlert, String message) {
                materialProgress.hideProgress();
            }
        });
        addTeamMemberToChatGroup.getAddTeamMemberToChatGroup(mContext,createChatMessageModel);
    }
}
