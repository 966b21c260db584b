/*
 * Shows the details of a chat group or broadcast and lets the user change its picture, rename it,
 * edit its members or delete it. onCreateView binds the views and asks for camera and storage
 * permission. Unless listType is INDIVIDUAL, it fetches the group and its members from a web
 * service; on success it fills the views and only then wires the click handlers, because every
 * handler reads groupsListModel. A picture change goes through these steps: the profile image tap
 * opens a source dialog, a picker or camera reports to onActivityResult, and the image is decoded,
 * scaled and Base64-encoded. uploadDocument then sends it, stores the returned path in
 * groupImagePath, and calls editGroupOrBroadcast, which updates the group on the server, writes
 * the new path into Realm and shows the bitmap.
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
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.adapters.GroupMembersListAdapter;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.CommonDialogClickListener;
import com.pelvonix.myunitbuzz.controller.AddImageWithCameraAndGalleryActivity;
import com.pelvonix.myunitbuzz.core.ContactAndChatDetails;
import com.pelvonix.myunitbuzz.core.CreateChatMessageModel;
import com.pelvonix.myunitbuzz.core.DocumentUploadModel;
import com.pelvonix.myunitbuzz.core.GroupsListModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyButton;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.CreateMessageChatGroup;
import com.pelvonix.myunitbuzz.webservices.service_classes.DeleteParticularGroup;
import com.pelvonix.myunitbuzz.webservices.service_classes.DocumentUpload;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetMessageGroupTeamMemberList;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Its state comes from the five-argument constructor, not from an arguments Bundle. onCreateView
 * reads mContext, materialProgress and listType, so it needs that constructor. mContext must be an
 * AppCompatActivity because several methods cast it to one.
 */
public class GroupDetailFragment extends Fragment
{
    private View viewToLoad;
    private AppBarLayout appBar;
    private CollapsingToolbarLayout toolbarLayout;
    private ImageView profileImage;
    private ImageView editBtn;
    private ImageView backBtn;
    private Toolbar toolbar;
    private LinearLayout addConsultantBtn;
    private AnyTextView tvAddConsultant, tv_delete;
    private ListView groupMembersListview;
    private LinearLayout deleteGroupBtn;

    /**
     * Set only by a successful getDetail. It is read by loadvalues, editGroupOrBroadcast,
     * deleteGroup and the two editor fragments opened from setListeners.
     */
    GroupsListModel groupsListModel;
    GroupsListModel groupsListModelFinal;
    /**
     * Sent with the user id and listType to fetch the group details.
     */
    private String contactId = "";

    /**
     * Compared case-insensitively with INDIVIDUAL, GROUP and BROADCAST. It is also sent as the
     * group type when the group is updated.
     */
    private String listType;
    private Context mContext;
    private MaterialProgress materialProgress;
    /**
     * Stays empty until an upload succeeds and returns a server path. editGroupOrBroadcast sends a
     * picture only when this holds a valid string.
     */
    private String groupImagePath = "";
    /**
     * These request codes tell the three image sources apart in onActivityResult. Each differs
     * from the permission code 163.
     */
    private static final int CAMERA_REQUEST = 159;
    private static final int GALLERY_REQUEST = 753;
    private static final int SD_CARD_REQUEST = 166;
    private final int ATACHMENT = 1;
    /**
     * Set by openTakePicture and read back in the CAMERA_REQUEST branch, so it must survive while
     * the camera app runs.
     */
    Uri photoURI;
    /**
     * photo holds the full-size image from the gallery or camera. bitmap holds the last scaled
     * image, which onActivityResult hands to uploadDocument for display after the update.
     */
    Bitmap bitmap, photo;
    /**
     * Holds the Base64 form of the image chosen last. onActivityResult clears it on entry.
     */
    String encodedImage = null;
    int attachmentType = 0;
    /**
     * The camera output file chosen by getTempFile.
     */
    File file;

    public GroupDetailFragment()
    {
    }

    /**
     * Only stores its arguments. No view work happens until onCreateView.
     */
    public GroupDetailFragment(Context mContext, MaterialProgress materialProgress, GroupsListModel groupsListModelFinal, String contactId, String listType)
    {
        this.mContext = mContext;
        this.materialProgress = materialProgress;
        this.groupsListModelFinal = groupsListModelFinal;
        this.listType = listType;
        this.contactId = contactId;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        viewToLoad = inflater.inflate(R.layout.fragment_group_detail, container, false);

        // The views must be bound first, because the getDetail callback and loadvalues write into
        // them.
        init();
        // Asks for the permissions up front and ignores the result. The profile image tap checks
        // again before it opens the source dialog.
        checkCameraPermission(mContext, REQUEST_STORAGE_PERMISSION);
        // For INDIVIDUAL nothing is fetched, so groupsListModel stays null and setListeners never
        // runs; none of the buttons get a handler.
        if (!listType.equalsIgnoreCase("INDIVIDUAL"))
        {
            // The fetch starts only when checkInternetToast returns true.
            if (UtilsClass.checkInternetToast(mContext))
                getDetail();
        }
        return viewToLoad;
    }

    /**
     * The request code handed to requestPermissions. A grant is noticed on the next tap, when
     * checkCameraPermission returns true.
     */
    private final int REQUEST_STORAGE_PERMISSION = 163;

    //Requests the camera and storage permissions that are not yet granted
    public boolean checkCameraPermission(Context context, int RequestPermissioncode)
    {
        // Below API 23 permissions are granted at install time, so the method returns true at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {

            //Creating an empty list of permissions
            ArrayList<String> permissions = new ArrayList<>();

            //Checking if the permission is not granted
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            {
                //Adding the permission to the list
                permissions.add(Manifest.permission.CAMERA);
            }
            //PERMISSION_GRANTED : Constant Value: 0
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                // Each missing permission is added separately. For example, with the camera
                // granted and storage not, only WRITE_EXTERNAL_STORAGE is requested.
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            //If we have something to request
            if (!permissions.isEmpty())
            {
                //Converting the list to string array
                String[] permissionsToRequest = permissions.toArray(new String[permissions.size()]);

                // The request goes through the host Activity, so mContext must be an Activity and
                // the result is delivered there. Returning false tells the tap handler to show no
                // dialog this time.
                ActivityCompat.requestPermissions(((Activity) (mContext)), permissionsToRequest, RequestPermissioncode);
                return false;
            } else
            {
                // Returned only when both permissions are already granted.
                return true;

            }
        } else
        {
            return true;
        }
    }

    /**
     * Shows the progress, then asks the server for the group and its members using the stored user
     * id, contactId and listType. On success it stores the model, fills the views and wires the
     * handlers. On failure it only hides the progress, so the buttons keep no handlers.
     */
    private void getDetail()
    {
        materialProgress.showProgress();
        GetMessageGroupTeamMemberList getMessageGroupTeamMemberList = new GetMessageGroupTeamMemberList();
        getMessageGroupTeamMemberList.setOnResultListener(new GetMessageGroupTeamMemberList.OnGetMessageGroupTeamMemberList()
        {
            @Override
            public void onResultSuccess(GroupsListModel fetchedGroup)
            {
                materialProgress.hideProgress();
                groupsListModel = fetchedGroup;
                // loadvalues fills the views before setListeners runs, and both need the
                // groupsListModel assigned on the line above.
                loadvalues();
                setListeners();
            }

            @Override
            public void onResultFail(int responseCode, String message, String error, String failCause)
            {
                materialProgress.hideProgress();
            }
        });
        getMessageGroupTeamMemberList.getGetMessageGroupTeamMemberList(mContext, SharedPreferenceValues.mGetUserId(), contactId, listType);
    }

    /**
     * On KitKat and later this uses ACTION_OPEN_DOCUMENT limited to openable images; older
     * versions use ACTION_GET_CONTENT. Both wrap the intent in a chooser under SD_CARD_REQUEST, so
     * the result is handled by sdCardActivityResult. A failure to start, such as no matching
     * activity, shows the storage dialog instead.
     */
    void openImageChooserFromInternalStorage(int type)
    {
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, mContext.getString(R.string.select_picture)), SD_CARD_REQUEST);
            } else
            {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, mContext.getString(R.string.select_picture)), SD_CARD_REQUEST);
            }
        } catch (Exception e)
        {
            UtilsClass.show_confirmationDialog(true, mContext, mContext.getString(R.string.check_device_storage), "", false, null);
        }

    }

    /**
     * Picks from the MediaStore external images table. The result comes back under
     * GALLERY_REQUEST.
     */
    void openImageChooserFromGallery(int type)
    {
        try
        {
            startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST);
        } catch (Exception e)
        {
            UtilsClass.show_confirmationDialog(true, mContext, mContext.getString(R.string.check_device_storage), "", false, null);
        }
    }

    /**
     * Always points to the same image.tmp inside a folder named after the package at the external
     * storage root, so each new capture overwrites the previous one.
     */
    private File getTempFile(Context context)
    {
        //it will return /sdcard/<package name>/image.tmp
        final String fileName = "image.tmp";

        File path = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        if (!path.exists())
        {
            path.mkdir();
        }
        return new File(path, fileName);
    }

    /**
     * Stores the temp file and its content URI in fields for the CAMERA_REQUEST branch.
     * FileProvider only maps paths that a provider with the authority package name plus
     * ".fileprovider" is set up to share; otherwise getUriForFile throws, which lands in the catch
     * and shows the storage dialog.
     */
    private void openTakePicture(int type)
    {
        try
        {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            file = getTempFile(mContext);
            if (file != null)
            {
                photoURI = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            }
            startActivityForResult(intent, CAMERA_REQUEST);
        } catch (Exception e)
        {
            UtilsClass.show_confirmationDialog(true, mContext, mContext.getString(R.string.check_device_storage), "", false, null);
        }
    }

    /**
     * Returns the Base64 JPEG of a picked image, or null after a toast. A file URI is resolved
     * with Utils.validateLocalImagePath. A content URI is decoded and saved as a JPEG copy in
     * Download. Any other URI is resolved through getPath. The image at the resulting path is then
     * decoded, scaled, checked for size and encoded, and the JPEG bytes are also stored in a
     * static field.
     */
    private String sdCardActivityResult(Intent data)
    {
        // This local shadows the field of the same name; onActivityResult assigns the returned
        // value to the field.
        String encodedImage = null;
        try
        {
            Uri uri = data.getData();
            String filePath = null;
            // The caller has already checked that the URI is not null, so String.valueOf gives the
            // real URI text.
            if (String.valueOf(uri).startsWith("file:///"))
            {
                filePath = Utils.validateLocalImagePath(uri.getPath());
            } else if (String.valueOf(uri).startsWith("content://"))
            {
                InputStream imageStream = mContext.getContentResolver().openInputStream(uri);

                // Transform the InputStream to Bitmap
                try
                {
                    // If the stream is not a decodable image, bitmap becomes null and the compress
                    // below throws inside its own try. That leaves an empty copy, so the later
                    // decodeFile gives null and createScaledBitmap throws into the outer catch,
                    // which returns null.
                    bitmap = BitmapFactory.decodeStream(imageStream);
                } finally
                {
                    // Closing in finally releases the stream even when decoding throws.
                    imageStream.close();
                }

                //Save a copy of the bitmap in the Download folder
                String myDir = Environment.getExternalStorageDirectory().toString();
                // mkdirs also creates any missing parent folders.
                File file = new File(myDir + "/Download");
                if (!file.exists())
                {
                    file.mkdirs();
                }
                Random generator = new Random();

                int n = 10000;
                n = generator.nextInt(n);

                // n runs from 0 to 9999, and another number is drawn while a file with that name
                // already exists.
                String fname = "Image-" + n + ".jpg";
                File imageFile = new File(file, fname);
                while (imageFile.exists())
                {
                    fname = "Image-" + generator.nextInt(10000) + ".jpg";
                    imageFile = new File(file, fname);
                }
                FileOutputStream out = null;
                try
                {
                    out = new FileOutputStream(imageFile);
                    // The copy is written as JPEG at quality 100.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } catch (Exception e)
                {
                    e.printStackTrace();
                } finally
                {
                    // out stays null when the FileOutputStream constructor throws, so close is
                    // called only on a stream that was opened.
                    if (out != null)
                    {
                        try
                        {
                            out.close();
                        } catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

                //Path of the saved copy
                filePath = file + File.separator + fname;

            } else
            {
                // Other schemes are resolved through the MediaStore DATA column.
                filePath = getPath(uri, true);
            }
            // Every branch ends with a file path, so a content URI is read back from the copy just
            // saved.
            bitmap = BitmapFactory.decodeFile(filePath);
            // The target is a fixed 750x950 whatever the source shape; for example, a 1500x1500
            // image is stretched to 750x950.
            bitmap = Bitmap.createScaledBitmap(bitmap, 750, 950, true);
            int bitmapByteCount = 0;
            int bytesPerPixel = 0;
            int orignal_size = 0;

            // Holds the pixel count, width times height, not a byte count.
            bitmapByteCount = bitmap.getHeight() * bitmap.getWidth();

            switch (bitmap.getConfig())
            {
                case ALPHA_8:
                    bytesPerPixel = 1;
                    break;
                case RGB_565:
                case ARGB_4444:
                    bytesPerPixel = 2;
                    break;
                case ARGB_8888:
                    bytesPerPixel = 4;
            }
            // orignal_size is the pixel count divided by bytesPerPixel. The scaled 750x950
            // ARGB_8888 image gives 712,500 / 4 = 178,125, which is under 2,000,000, so the toast
            // does not show for it. A null config throws in the switch and an unlisted one
            // leaves bytesPerPixel at 0 so the division throws; the outer catch then returns null.
            orignal_size = bitmapByteCount / bytesPerPixel;
            if (orignal_size > 2000000)
            {
                Toast.makeText(mContext, R.string.file_too_large, Toast.LENGTH_LONG).show();
            } else
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // The encoded bytes go into a static field of
                // AddImageWithCameraAndGalleryActivity, which the next image from any source
                // overwrites. NO_WRAP keeps the Base64 on one line.
                AddImageWithCameraAndGalleryActivity.byteArray = baos.toByteArray();
                encodedImage = Base64.encodeToString(AddImageWithCameraAndGalleryActivity.byteArray, Base64.NO_WRAP);
            }
        } catch (Exception e)
        {

            e.printStackTrace();
            Toast.makeText(mContext, R.string.file_not_available, Toast.LENGTH_SHORT).show();
        }
        return encodedImage;
    }

    /**
     * Reads the DATA column of the first row of a managedQuery on the host Activity, so mContext
     * must be an Activity and the Activity manages the cursor's lifetime. Returns null on any
     * exception, for example a null cursor or a missing column.
     */
    @SuppressWarnings("deprecation")
    public String getPath(Uri uri, boolean isSDCardUri)
    {
        String path = null;
        try
        {
            String[] projection = isSDCardUri ? new String[]
                    {MediaStore.Images.Media.DATA} : new String[]
                    {MediaStore.Images.Media.DATA};
            Cursor cursor = ((Activity) mContext).managedQuery(uri, projection, null, null, null);
            int columnIndex;
            if (isSDCardUri)
            {
                columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            } else
                columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(columnIndex);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Queries the same DATA column through the ContentResolver and closes the cursor in finally,
     * whether the read returns or throws. In this file its result is only printed.
     */
    public String getRealPathFromURI(Context context, Uri contentUri)
    {
        Cursor cursor = null;
        try
        {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            // With no matching row, moveToFirst returns false and getString throws. The finally
            // still closes the cursor, and the exception reaches the caller, which in the gallery
            // branch logs it and goes on to read the image.
            return cursor.getString(column_index);
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Without this reset, a cancelled or failed pick would upload the image from the previous
        // result again.
        encodedImage = null;
        switch (requestCode)
        {
            // Encodes only when the result is OK and carries a URI; an OK result without a URI
            // shows the not-available toast.
            case SD_CARD_REQUEST: // Pick from SDCard
                if (resultCode == Activity.RESULT_OK)
                {
                    if (null != data && data.getData() != null)
                    {
                        encodedImage = sdCardActivityResult(data);
                    } else
                    {
                        Toast.makeText(mContext, R.string.file_not_available, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case GALLERY_REQUEST:

                if (resultCode == Activity.RESULT_OK)
                {
                    // A null URI skips the whole branch, so encodedImage stays null and nothing is
                    // uploaded.
                    Uri selectedImageURI = data.getData();
                    if (null != selectedImageURI)
                    {
                        try
                        {
                            String gallerypath = null;
                            try
                            {
                                gallerypath = getRealPathFromURI(mContext, selectedImageURI);
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            System.out.println("gallery file full path " + gallerypath);
                            // Loads the full-size image through the content resolver, not through
                            // the path printed above.
                            photo = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), selectedImageURI);
                            if (photo != null)
                            {
                                int actuaWidth = photo.getWidth();
                                int actuaHeight = photo.getHeight();
                                int resultWidth = 960;
                                int resultHeight = 960;
                                // Fits the image into a 960 box while keeping its shape; for
                                // example, 4000x3000 gives 960x720, and a square goes to the else
                                // branch as 960x960.
                                if (actuaWidth > actuaHeight)
                                {
                                    resultWidth = 960;
                                    resultHeight = (resultWidth * actuaHeight) / actuaWidth;
                                } else
                                {
                                    resultHeight = 960;
                                    resultWidth = (resultHeight * actuaWidth) / actuaHeight;
                                }
                                Bitmap.createScaledBitmap(photo, resultWidth, resultHeight, false);
                                // The image that is kept is stretched to a fixed 750x950. At 4
                                // bytes per pixel that is 712,500 / 4 = 178,125, which is under
                                // the limit, so it is encoded.
                                Bitmap scaled = Bitmap.createScaledBitmap(photo, 750, 950, true);

                                bitmap = scaled;
                                int bitmapByteCount = 0;
                                int bytesPerPixel = 0;
                                int orignal_size = 0;
                                bitmapByteCount = bitmap.getHeight() * bitmap.getWidth();
                                switch (bitmap.getConfig())
                                {
                                    case ALPHA_8:
                                        bytesPerPixel = 1;
                                        break;
                                    case RGB_565:
                                    case ARGB_4444:
                                        bytesPerPixel = 2;
                                        break;
                                    case ARGB_8888:
                                        bytesPerPixel = 4;
                                }
                                orignal_size = bitmapByteCount / bytesPerPixel;
                                if (orignal_size > 2000000)
                                {
                                    Toast.makeText(mContext, R.string.file_too_large, Toast.LENGTH_LONG).show();
                                } else
                                {
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                    AddImageWithCameraAndGalleryActivity.byteArray = baos.toByteArray();
                                    // JPEG at quality 100 on a single Base64 line, the same as the
                                    // storage branch.
                                    encodedImage = Base64.encodeToString(AddImageWithCameraAndGalleryActivity.byteArray, Base64.NO_WRAP);
                                }
                            }
                        } catch (Exception e)
                        {
                            // Any exception in this branch, including a failed decode, shows the
                            // file-too-large toast.
                            Toast.makeText(mContext, R.string.file_too_large, Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                }
                break;

            case CAMERA_REQUEST://Picture from camera

                if (resultCode == Activity.RESULT_OK)
                {
                    try
                    {
                        // photoURI points at the file chosen in openTakePicture; the camera writes the
                        // full image there and this reads it back. An IOException clears photo,
                        // so nothing is encoded.
                        photo = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), photoURI);
                    } catch (IOException e)
                    {
                        photo = null;
                        e.printStackTrace();
                    }
                    if (photo != null)
                    {
                        // Scale the longer side down to 960
                        int actuaWidth = photo.getWidth();
                        int actuaHeight = photo.getHeight();
                        int resultWidth = 960;
                        int resultHeight = 960;
                        if (actuaWidth > actuaHeight)
                        {
                            resultWidth = 960;
                            // Integer division truncates; for example, 4032x3024 gives 960 * 3024
                            // / 4032 = 720, and 1000x333 gives 319.
                            resultHeight = (resultWidth * actuaHeight) / actuaWidth;
                        } else
                        {
                            resultHeight = 960;
                            resultWidth = (resultHeight * actuaWidth) / actuaHeight;
                        }
                        Bitmap convertedBitmap = null;

                        // Unlike the gallery branch, the camera image keeps its shape, with its
                        // longer side at 960.
                        convertedBitmap = Bitmap.createScaledBitmap(photo, resultWidth, resultHeight, true);
                        bitmap = convertedBitmap;

                        int bitmapByteCount = 0;
                        int bytesPerPixel = 0;
                        int orignal_size = 0;

                        bitmapByteCount = bitmap.getHeight() * bitmap.getWidth();

                        switch (bitmap.getConfig())
                        {
                            case ALPHA_8:
                                bytesPerPixel = 1;
                                break;
                            case RGB_565:
                            case ARGB_4444:
                                bytesPerPixel = 2;
                                break;
                            case ARGB_8888:
                                bytesPerPixel = 4;
                        }
                        // For a 960x720 ARGB_8888 image this is 691,200 / 4 = 172,800, so it is
                        // encoded.
                        orignal_size = bitmapByteCount / bytesPerPixel;

                        if (orignal_size > 2000000)
                        {
                            materialProgress.hideProgress();
                            Toast.makeText(mContext, R.string.file_too_large, Toast.LENGTH_LONG).show();
                        } else
                        {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // Camera images are compressed as PNG, for which the quality argument
                            // has no effect. Base64.DEFAULT also breaks the text into lines,
                            // unlike the NO_WRAP used by the other two branches.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            AddImageWithCameraAndGalleryActivity.byteArray = baos.toByteArray();
                            encodedImage = Base64.encodeToString(AddImageWithCameraAndGalleryActivity.byteArray, Base64.DEFAULT);
                        }
                    }
                }
                break;
        }
        // This runs for every request code once the result is OK and the branch above produced a
        // new encodedImage, which is cleared on entry; bitmap then holds the matching image.
        if (encodedImage != null && UtilsClass.checkInternetToast(mContext))
        {
            if (resultCode == Activity.RESULT_OK)
            {
                uploadDocument(encodedImage, bitmap);
            }
        }
    }

    /**
     * Builds the upload with a fixed file name, a type from a string resource, overwrite off, the
     * stored user id and the Base64 payload. It shows the progress, and each callback hides it. A
     * failed upload leaves the picture and groupImagePath unchanged.
     */
    private void uploadDocument(String encodedImage, Bitmap bitmap)
    {
        materialProgress.showProgress();
        DocumentUploadModel model = new DocumentUploadModel();
        model.setFileName("temp.jpg");
        model.setFileType(getString(R.string.mub));
        model.setIsOverwrite("false");
        model.setUserId(SharedPreferenceValues.mGetUserId());
        model.setFile(encodedImage);

        DocumentUpload getUpload = new DocumentUpload();
        getUpload.setOnResultListener(new DocumentUpload.OnDocumentUpload()
        {
            @Override
            public void onResultSuccess(DocumentUploadModel model)
            {
                materialProgress.hideProgress();
                // Stored in a field so editGroupOrBroadcast can send it as the group's picture.
                groupImagePath = model.getAbspath();

                // The bitmap is passed on but shown only after the group update succeeds.
                if (UtilsClass.checkInternetToast(mContext))
                    editGroupOrBroadcast(bitmap);
            }

            @Override
            public void onResultFail(int responseCode, String message, String error, String failCause)
            {
                materialProgress.hideProgress();
            }
        });
        getUpload.documentUpload(mContext, model);
    }

    /**
     * Sends a group update that keeps the current name and adds the uploaded picture path, with
     * the stored user and contact ids, active set to true, the group id and listType as the type.
     * Nothing is sent when the name is not a valid string. On success it updates the local Realm
     * record and shows the new bitmap.
     */
    private void editGroupOrBroadcast(final Bitmap bitmap)
    {

        String rawGroupName = groupsListModel.getMyUnitBuzzGroupName().toString();
        String groupName = UtilsClass.validateString(rawGroupName);

        if (groupsListModel != null)
        {
            if (UtilsClass.isValidString(groupName))
            {
                CreateChatMessageModel model = new CreateChatMessageModel();
                model.setMyUnitBuzzGroupName(groupName);
                model.setUserId(SharedPreferenceValues.mGetUserId());

                // When no path was returned, the picture field is left unset.
                if (UtilsClass.isValidString(groupImagePath))
                {
                    model.setMyUnitBuzzGroupProfilePicture(groupImagePath);
                }
                // The contact id comes from shared preferences, not from the contactId field.
                // changeImageInDatabase matches on the contact id that the server returns.
                model.setContactId(SharedPreferenceValues.mGetContactId());
                model.setIsActive("true");
                model.setMyUnitBuzzGroupId(groupsListModel.getMyUnitBuzzGroupId());
                model.setMyUnitBuzzGroupType(listType);

                materialProgress.showProgress();
                CreateMessageChatGroup getCreateMessageChatGroup = new CreateMessageChatGroup();
                getCreateMessageChatGroup.setOnResultListener(new CreateMessageChatGroup.OnCreateMessageChatGroup()
                {
                    @Override
                    public void onResultSuccess(CreateChatMessageModel data)
                    {
                        materialProgress.hideProgress();
                        // The local record is updated before the image view, and both happen only
                        // after the server accepts the change.
                        changeImageInDatabase(data);

                        profileImage.setImageBitmap(bitmap);
                        materialProgress.hideProgress();
                    }

                    @Override
                    public void onResultFail(int responseCode, String message, String error, String failCause)
                    {
                        materialProgress.hideProgress();
                    }
                });
                getCreateMessageChatGroup.getCreateMessageChatGroup(mContext, model);
            }
        } else
        {
            Utils.SnackBar(mContext, getString(R.string.minimum_members));
        }
    }

    /**
     * Opens the default Realm and edits it inside a transaction, because Realm allows writes only
     * in one. It finds the first ContactAndChatDetails row whose SenderId is the returned contact
     * id and whose ReceiverId is the group id, then sets its image path to a fixed base prefix
     * followed by the returned picture path. When nothing matches, the transaction is committed
     * with no change.
     */
    private void changeImageInDatabase(CreateChatMessageModel createChatMessageModel)
    {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // When the table is empty, the filtered lookup is skipped entirely.
        if (realm.where(ContactAndChatDetails.class).findAll().size() > 0)
        {
            ContactAndChatDetails contactAvtarModel = realm.where(ContactAndChatDetails.class).equalTo("SenderId", createChatMessageModel.getContactId()).equalTo("ReceiverId", createChatMessageModel.getMyUnitBuzzGroupId()).findFirst();
            if (contactAvtarModel != null)
            {
                contactAvtarModel.setContactImagePath("https://s3.amazonaws.com/example-media-bucket/" + createChatMessageModel.getMyUnitBuzzGroupProfilePicture());
            }
        }


        if (!realm.isClosed())
        {
            realm.commitTransaction();
            realm.close();
        }
    }

    /**
     * Runs only after getDetail succeeds, so every handler here can read groupsListModel.
     */
    private void setListeners()
    {
        profileImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // If a permission is missing, this call requests it and the tap ends without a
                // dialog.
                if (checkCameraPermission(mContext, REQUEST_STORAGE_PERMISSION))
                {
                    // Each source button cancels the dialog before starting its picker, so the
                    // dialog is not left open behind it.
                    final Dialog mBottomSheetDialog = new Dialog(mContext);
                    mBottomSheetDialog.setContentView(R.layout.new_event_attachment_dialog);
                    AnyButton fromIntStorageBtn = (AnyButton) mBottomSheetDialog.findViewById(R.id.select_from_int_storageBtn);
                    AnyButton fromGalleryBtn = (AnyButton) mBottomSheetDialog.findViewById(R.id.fromGalleryBtn);
                    AnyButton takePphotoBtn = (AnyButton) mBottomSheetDialog.findViewById(R.id.take_pphotoBtn);
                    AnyButton cancelBtn = (AnyButton) mBottomSheetDialog.findViewById(R.id.cancelBtn);

                    AnyTextView tv_title = (AnyTextView) mBottomSheetDialog.findViewById(R.id.tv_title);

                    tv_title.setText(getString(R.string.select_image));

                    cancelBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            mBottomSheetDialog.cancel();
                        }
                    });

                    fromIntStorageBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            mBottomSheetDialog.cancel();
                            openImageChooserFromInternalStorage(ATACHMENT);
                        }
                    });

                    fromGalleryBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            mBottomSheetDialog.cancel();
                            openImageChooserFromGallery(ATACHMENT);
                        }
                    });

                    takePphotoBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            mBottomSheetDialog.cancel();
                            openTakePicture(ATACHMENT);
                        }
                    });
                    mBottomSheetDialog.show();
                }
            }
        });


        // Both editors get the current groupsListModel and are added to the back stack, so Back
        // returns to this screen.
        addConsultantBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showConsultantsFragment();
            }
        });

        editBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showNameEditorFragment();
            }
        });

        // Back leaves for the chat list through changeFragment.
        backBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                changeFragment();
            }
        });

        // Asks for confirmation first. Yes deletes only when checkInternetToast returns true; No
        // does nothing.
        deleteGroupBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UtilsClass.commonAlertDialog(false, mContext, mContext.getString(R.string.delete_group_message), mContext.getString(R.string.delete_title), true, new CommonDialogClickListener()
                {
                    @Override
                    public void onYesBtnClickListener()
                    {
                        if (UtilsClass.checkInternetToast(mContext))
                            deleteGroup();
                    }

                    @Override
                    public void onNoBtnClickListener()
                    {

                    }
                });
            }
        });
    }

    /**
     * Replaces the view with id dashboardContainer in the host activity, so that layout must
     * contain it.
     */
    private void showConsultantsFragment()
    {
        FragmentManager fragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.dashboardContainer, new EditConsultantsFragment(mContext, materialProgress, groupsListModel, listType, false)).addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void showNameEditorFragment()
    {
        FragmentManager fragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.dashboardContainer, new EditNameFragment(mContext, materialProgress, groupsListModel, listType)).addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Sends the user id and group id to the server. Only a status equal to SUCCESS, ignoring case,
     * leads back to the chat list; any other status or a failure leaves the screen as it is.
     */
    private void deleteGroup()
    {
        materialProgress.showProgress();
        DeleteParticularGroup deleteParticularGroup = new DeleteParticularGroup();
        deleteParticularGroup.setOnResultListener(new DeleteParticularGroup.OnDeleteParticularGroup()
        {
            @Override
            public void onResultSuccess(String status)
            {
                materialProgress.hideProgress();
                if (status.equalsIgnoreCase("SUCCESS"))
                {
                    changeFragment();
                }
            }

            @Override
            public void onResultFail(int responseCode, String message, String error, String failCause)
            {
                materialProgress.hideProgress();
            }
        });
        deleteParticularGroup.getDeleteParticularGroup(mContext, SharedPreferenceValues.mGetUserId(), groupsListModel.getMyUnitBuzzGroupId());
    }

    /**
     * Replaces the screen with a new ChatBaseFragment without adding it to the back stack.
     */
    private void changeFragment()
    {
        FragmentManager fragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.dashboardContainer, new ChatBaseFragment(mContext));
        fragmentTransaction.commit();
    }

    /**
     * Sets the delete label for GROUP or BROADCAST; any other type keeps the layout's text. The
     * picture loads through Glide only when the path is a valid string, shows image_default on
     * error and caches the source download. The member adapter is set only when the contact list
     * is non-empty, and the toolbar title shows the group name.
     */
    private void loadvalues()
    {
        if (groupsListModel != null)
        {
            if (listType.equalsIgnoreCase("GROUP"))
            {
                tv_delete.setText(R.string.delete_group);
            } else if (listType.equalsIgnoreCase("BROADCAST"))
            {
                tv_delete.setText(R.string.delete_broadCast);
            }

            if (UtilsClass.isValidString(groupsListModel.getMyUnitBuzzGroupProfilePicture()))
            {
                Glide.with(mContext).load(groupsListModel.getMyUnitBuzzGroupProfilePicture()).asBitmap().error(R.drawable.image_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(profileImage);
            }

            if (groupsListModel.getContact() != null && groupsListModel.getContact().size() > 0)
            {
                GroupMembersListAdapter groupMembersListAdapter = new GroupMembersListAdapter(mContext, groupsListModel.getContact());
                groupMembersListview.setAdapter(groupMembersListAdapter);
            }

            toolbarLayout.setExpandedTitleTextAppearance(R.style.expanded_style);
            toolbarLayout.setTitle(UtilsClass.validateString(groupsListModel.getMyUnitBuzzGroupName()));
        }
    }

    /**
     * viewToLoad must already be inflated. This binds every view the rest of the code uses, then
     * shows or hides the owner controls.
     */
    private void init()
    {
        appBar = (AppBarLayout) viewToLoad.findViewById(R.id.app_bar);
        toolbarLayout = (CollapsingToolbarLayout) viewToLoad.findViewById(R.id.toolbar_layout);
        profileImage = (ImageView) viewToLoad.findViewById(R.id.profileImage);
        editBtn = (ImageView) viewToLoad.findViewById(R.id.editBtn);
        backBtn = (ImageView) viewToLoad.findViewById(R.id.backBtn);
        toolbar = (Toolbar) viewToLoad.findViewById(R.id.toolbar);
        addConsultantBtn = (LinearLayout) viewToLoad.findViewById(R.id.addConsultantBtn);
        tvAddConsultant = (AnyTextView) viewToLoad.findViewById(R.id.tv_addConsultant);
        tv_delete = (AnyTextView) viewToLoad.findViewById(R.id.tv_delete);
        groupMembersListview = (ListView) viewToLoad.findViewById(R.id.groupMembersListview);
        deleteGroupBtn = (LinearLayout) viewToLoad.findViewById(R.id.deleteGroupBtn);

        // Reads the owner flag from shared preferences; non-owners do not see the edit, add and
        // delete controls.
        if (SharedPreferenceValues.mIsOwner())
        {
            editBtn.setVisibility(View.VISIBLE);
            addConsultantBtn.setVisibility(View.VISIBLE);
            deleteGroupBtn.setVisibility(View.VISIBLE);
        } else
        {
            editBtn.setVisibility(View.GONE);
            addConsultantBtn.setVisibility(View.GONE);
            deleteGroupBtn.setVisibility(View.GONE);
        }
    }
}
