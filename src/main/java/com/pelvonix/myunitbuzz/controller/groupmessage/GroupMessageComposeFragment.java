/*
 * Composes or edits a group message with a short text, a rich-text body edited by CKEditor in a
 * WebView, and an optional image and audio attachment, then saves it as sent, scheduled or draft.
 * The constructor hands in the message being edited plus any text and image intent carried back
 * from the recording screen; onCreateView builds the views and prefills them from those values and
 * the arguments. A save button sets newStatus and asks the editor page for its HTML, which comes
 * back through the JavaScript bridge's makeToast. makeToast fills groupMessagesListModelFinal and
 * dispatches on newStatus; the visible attachment rows decide which uploads are queued before
 * saveFinalValues posts the model. Picker and recorder results arrive in onActivityResult, either
 * from the framework or through the result bus while the fragment is started.
 */
package com.pelvonix.myunitbuzz.controller.groupmessage;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.adapters.ActivityResultBus;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.CommonDialogClickListener;
import com.pelvonix.myunitbuzz.controller.AddImageWithCameraAndGalleryActivity;
import com.pelvonix.myunitbuzz.controller.audio.RecordAudioFragment;
import com.pelvonix.myunitbuzz.core.ActivityResultEvent;
import com.pelvonix.myunitbuzz.core.DocumentUploadModel;
import com.pelvonix.myunitbuzz.core.GroupMessagesListModel;
import com.pelvonix.myunitbuzz.utils.Logs;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyButton;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.DocumentUpload;
import com.pelvonix.myunitbuzz.webservices.service_classes.SaveMyUnitBuzzMessages;
import com.squareup.otto.Subscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GroupMessageComposeFragment extends Fragment {

    /**
     * view to load
     */
    private View viewToLoad;
    /**
     * Context used for nearly every platform call and cast to Activity for permission requests and
     * the JavaScript bridge, so it must be an Activity.
     */
    private Context mContext;
    /**
     * groupMessagesListModel is the message being edited (null for a new one) and is only read to
     * prefill the screen; groupMessagesListModelFinal is built up by loadValues, the clear
     * buttons, makeToast and the upload callbacks, and is the object posted to the server.
     */
    private GroupMessagesListModel groupMessagesListModel, groupMessagesListModelFinal = new GroupMessagesListModel();

    /**
     * UI decelerations
     */
    private ImageView backBtn, imgClearAudio, imgClearAttachment, attachmentBtn, imgAttachmentPreview;
    /**
     * reveal_items holds the camera, gallery and audio buttons shown by attachmentOptions. The
     * visibility of viewAttachmentLayout and viewAudioLayout also records whether an image or
     * audio will be saved: the save methods queue an upload only when the row is VISIBLE.
     */
    private LinearLayout reveal_items, viewAttachmentLayout, viewAudioLayout;
    /**
     * scheduleTimeBtn's text carries the chosen schedule in the dateFormat pattern; saveSchedule
     * reads it back and splits it at the space.
     */
    private AnyTextView tvTimeZone, scheduleTimeBtn, attachmentFileName, audioName;
    private LinearLayout scheduleLayout;
    private AnyButton scheduleBtn, scheduleFinalBtn, draftBtn, sendBtn;
    private MaterialEditText etShortMessage;
    private WebView webViewCKEditor;
    /**
     * for time picker
     */
    private SimpleDateFormat sDateFormater;
    /**
     * Created in loadValues with the current time, given the stored date by
     * parseDatefromStringDate, changed by the date and time pickers, and used as the pickers'
     * starting values.
     */
    private Calendar calendarSchedule;
    private String dateFormat;
    /**
     * audio
     */
    ImageButton audio, camera, gallery;
    /**
     * properties class
     */
    String currentStatus, newStatus;
    /**
     * SCHEDULED is "SCHEDULE", the same text as the case label in saveDataToDatabase. The switch
     * there compares literals, so changing one of these values also needs the matching case label
     * changed.
     */
    public final String SENT = "SENT", SCHEDULED = "SCHEDULE", DRAFT = "DRAFT";

    /**
     * for camera and gallery
     */
    private int ATTACHMENT = 100;
    private static final int GALLERY_REQUEST = 753;
    /**
     * validateDetails is the only place that writes isInputValid, and it only sets it to true, so
     * once true it stays true for this instance. hidden is true while the attachment menu is
     * collapsed and decides whether attachmentOptions opens or closes it.
     */
    boolean isInputValid = false, hidden = true;
    private MaterialProgress materialProgress;
    private static final int REQUEST_RECORD_AUDIO = 0;
    Intent imageIntent;

    /**
     *image decelerations
     */
    Bitmap bitmap, photo;
    /**
     * Base64 JPEG of the current image; imageUpload queues an image only when this is non-null.
     */
    String encodedImage;
    /**
     * fileSizeImage is set by loadImage and the camera branch from the image URI's path length or
     * a temp file's length, and by encodeImage as a byte count. fileSizeAudio is the byte count
     * from encodeAudio and is sent as the audio size.
     */
    int fileSizeImage = 0, fileSizeAudio = 0;
    /**
     * Only its declared value is assigned in this class, so audioUpload and imageUpload take their
     * list branch and add entries to uploadModelArrayList instead of calling documentUpload.
     */
    private boolean isDocumentUpload = false;
    /**
     * Folder for downloaded audio and for the temporary downloaded image; it ends with "/" so file
     * names can be appended directly, as in AUDIO_FILE_PATH + audioRecordingFileName.
     */
    private static final String AUDIO_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyUnitBuzz/";
    /**
     * audioFilePath starts as the recorder's path from the arguments, is replaced with Base64
     * audio content by encodeAudio, and becomes null when the audio is cleared, which makes
     * audioUpload skip the audio. AudioFileNameWithTime is the name shown and sent for the audio.
     */
    private String audioFilePath = "", audioFileName = "", actualAudioFileName = "", AudioFileNameWithTime = "";
    /**
     * Audio and image entries both go into this one list, which is set on
     * groupMessagesListModelFinal as its document uploads.
     */
    private ArrayList<DocumentUploadModel> uploadModelArrayList = new ArrayList<>();
    /**
     * Values passed in through the constructor; getIntentValues applies them after loadValues, so
     * they take the place of the stored message's text. sendData also updates longMessage before
     * the recorder opens.
     */
    private String shortMessage, longMessage = "";
    /**
     * When true, loadImage stores the raw length as fileSizeImage instead of dividing it by 1024.
     */
    private boolean isFromEdit = false;
    String encodedAudio;
    private final int REQUEST_STORAGE_PERMISSION = 163;
    /**
     * File name of the recording under AUDIO_FILE_PATH. sendData sets it before the recorder
     * opens, the stored-audio download sets it on completion, and the recorder result and the
     * document-upload path read it.
     */
    String audioRecordingFileName;

    /**
     * Leaves every field at its declared default; nothing here supplies the context, message or
     * prefilled text.
     */
    public GroupMessageComposeFragment() {
    }

    /**
     * Stores what the compose screen starts from: the message being edited or null, the short and
     * long text and image intent carried back from the recorder, and whether the image came from
     * an edit.
     */
    @SuppressLint("ValidFragment")
    public GroupMessageComposeFragment(Context context, GroupMessagesListModel groupMessagesListModel, String etShortMessage, String editorData, Intent imageIntent, boolean isFromEdit) {
        this.groupMessagesListModel = groupMessagesListModel;
        this.mContext = context;
        this.shortMessage = etShortMessage;
        this.longMessage = editorData;
        this.imageIntent = imageIntent;
        this.isFromEdit = isFromEdit;
    }

    /**
     * The call order matters: initialization must run first because every later step uses the
     * views it finds, and getIntentValues runs after loadValues so recorder audio and passed-in
     * text take the place of the stored message's values.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewToLoad = inflater.inflate(R.layout.fragment_edit_message, container, false);
        // creating all values from xml
        initialization();
        // getting content from xml
        loadValues();
        getIntentValues();
        // click events
        setOnClickListener();
        // Missing permissions are requested as soon as the view exists; the result is not awaited,
        // and the attachment buttons check again before they act.
        checkCameraPermission(mContext, REQUEST_STORAGE_PERMISSION);
        return viewToLoad;
    }

    /**
     * to check camera access permission
     */

    public boolean checkCameraPermission(final Context context, final int request_code)
    {
        // Runtime permissions exist only from API 23; below that they are granted at install, so
        // the method goes straight to returning true.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionsNeeded = new ArrayList<String>();

            // Each missing permission is collected so one system dialog asks for all of them at
            // once.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // audio record
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
            }

            // A request was started, so false is returned; the calling button does nothing, and
            // the user must tap it again after granting.
            if (permissionsNeeded.size() > 0) {
                ActivityCompat.requestPermissions(
                        (Activity) mContext,
                        permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                        request_code);
                return false;
            }
        }
        // True when every permission is already held or the device is below API 23.
        return true;
    }

    /**
     * get intent values
     */
    private void getIntentValues() {
        // The arguments carry AudioFilePath and AudioFileName when this fragment is shown with
        // recorder output; clearing the audio sets the arguments to null so they are not applied
        // again.
        if (getArguments() != null) {
            audioFilePath = getArguments().getString("AudioFilePath");
            audioFileName = getArguments().getString("AudioFileName");
        }
        if (Utils.isValidString(audioFileName)) {
            // Drops any folder part: "/dir/sub/rec.wav" gives "rec.wav".
            actualAudioFileName = audioFileName.substring(audioFileName.lastIndexOf("/") + 1, audioFileName.length());
            Log.i("Audio Name *******", " " + actualAudioFileName);
            // Takes the text before the first dot as the base name, so the name must contain a
            // dot. For "rec.wav" this gives "rec", and for "a.b.wav" it gives "a".
            String file_name = actualAudioFileName.substring(actualAudioFileName.lastIndexOf("/") + 1, actualAudioFileName.indexOf("."));
            Log.i("Audio Name New*******", " " + file_name);
            // Takes the extension from the last dot: "a.b.wav" gives ".wav".
            String dot = actualAudioFileName.substring(actualAudioFileName.lastIndexOf("."));
            Log.i("Audio Name Dot*******", " " + dot);

            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
            // Builds base + day_month_year_hour_minute_second + extension. One is added to MONTH
            // because Calendar months count from 0. The fields are not zero-padded, so minute 7
            // appears as "7".
            AudioFileNameWithTime = file_name + String.valueOf(cal.get(Calendar.DAY_OF_MONTH)) + "_" + String.valueOf(cal.get(Calendar.MONTH) + 1) + "_" +
                    String.valueOf(cal.get(Calendar.YEAR)) + "_" + String.valueOf(cal.get(Calendar.HOUR_OF_DAY)) + "_" + String.valueOf(cal.get(Calendar.MINUTE)) + "_" +
                    String.valueOf(cal.get(Calendar.SECOND)) + dot;
            // Shows the audio row that loadValues may have hidden, so this audio counts for the
            // save.
            viewAudioLayout.setVisibility(View.VISIBLE);
            audioName.setText(AudioFileNameWithTime);
        }
        // Text carried back in the constructor replaces the stored message's short text set in
        // loadValues.
        if (Utils.isValidString(shortMessage)) {
            etShortMessage.setText(shortMessage);
        }
        if (Utils.isValidString(longMessage)) {
            // Reloads the editor page with the carried-back body in place of the stored one.
            loadCKEditor(longMessage);
        }
    }

    /**
     * declaring all values
     */
    private void loadValues() {
        // A fresh calendar at the current time, so the pickers start at now unless a stored date
        // replaces the day.
        calendarSchedule = Calendar.getInstance(Locale.ENGLISH);
        tvTimeZone.setText(SharedPreferenceValues.mGetTimeZone());
        if (groupMessagesListModel != null) {
            try {
                // Both the stored date and time are needed; parsing also moves the stored day into
                // calendarSchedule.
                if (UtilsClass.isValidString(groupMessagesListModel.getScheduledDate()) && UtilsClass.isValidString(groupMessagesListModel.getScheduledTime())) {
                    // The stored "yyyy-MM-dd" and "HH:mm:ss" parts are joined with a space and
                    // reformatted to the dateFormat pattern for display.
                    scheduleTimeBtn.setText(parseDatefromStringDate(groupMessagesListModel.getScheduledDate() + " " + groupMessagesListModel.getScheduledTime(), calendarSchedule));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Keeping the id makes the save update this message; makeToast puts "0" only when no
            // id was copied here.
            if (UtilsClass.isValidString(groupMessagesListModel.getMyUnitBuzzMessageId()))
                groupMessagesListModelFinal.setMyUnitBuzzMessageId(groupMessagesListModel.getMyUnitBuzzMessageId());
            // A picture or recording the user has just added is kept: the message's own is not
            // fetched over it.
            if (UtilsClass.isValidString(groupMessagesListModel.getImageFileName()) && imageIntent == null) {
                // Shows the stored image's name, then fetches the image both for the preview and
                // for encodedImage.
                attachmentFileName.setText(groupMessagesListModel.getImageFileName());
                loadImagefromUrl(groupMessagesListModel.getImageFilePath(), imgAttachmentPreview);
            }
            // The stored audio is downloaded only when no recorder path came in the arguments;
            // otherwise the row is hidden here and getIntentValues shows it again for the new
            // recording.
            if (UtilsClass.isValidString(groupMessagesListModel.getAudioFileName()) && (getArguments() == null || getArguments().getString("AudioFilePath") == null)) {
                audioName.setText(groupMessagesListModel.getAudioFileName());
                loadAudioFromPath(groupMessagesListModel.getAudioFileName(), groupMessagesListModel.getAudioFilePath());
            } else {
                viewAudioLayout.setVisibility(View.GONE);
            }
            // The status the message had when opened; the save itself uses newStatus, which the
            // pressed button sets.
            currentStatus = groupMessagesListModel.getMessageStatus();
            String shortMessage = UtilsClass.validateString(groupMessagesListModel.getMyUnitBuzzMessage());
            etShortMessage.setText(shortMessage);
            String longMessage = groupMessagesListModel.getMyUnitBuzzLongMessage();
            // Loads the stored body into the editor; getIntentValues may reload the editor with
            // carried-back text right after.
            loadCKEditor(longMessage);
        } else {
            // A new message starts with an empty editor.
            loadCKEditor("");
        }
        // An image picked before going to the recorder is applied again so it survives the round
        // trip.
        if (imageIntent != null)
            loadImage(imageIntent);
    }

    /**
     * Turns an image result intent into a preview and encodedImage the same way the camera branch
     * of onActivityResult does, except that isFromEdit selects how fileSizeImage is derived. The
     * bitmap comes from the intent's URI, the temp file, or the thumbnail in the "data" extra.
     */
    private void loadImage(Intent data) {
        Bitmap bitmap = null;
        Ringtone ringtone = null;
        if (data.getData() != null) {
            if (!isFromEdit)
                fileSizeImage = Integer.parseInt(String.valueOf(data.getData().getPath().length() / (1024)));
            else
                fileSizeImage = Integer.parseInt(String.valueOf(data.getData().getPath().length()));
            // The ringtone lookup is used only for its title, which becomes the shown file name
            // when it is not null.
            ringtone = RingtoneManager.getRingtone(mContext, data.getData());
            try {
                bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (data == null) {
            File f = getTempFilePath();
            if (!isFromEdit)
                fileSizeImage = Integer.parseInt(String.valueOf(f.length() / (1024)));
            else
                fileSizeImage = Integer.parseInt(String.valueOf(f.length()));
            attachmentFileName.setText(f.getName());
            try {
                bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.fromFile(f));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (data.getData() != null) {
            ringtone = RingtoneManager.getRingtone(mContext, data.getData());
            if (!isFromEdit)
                fileSizeImage = Integer.parseInt(String.valueOf(data.getData().getPath().length() / (1024)));
            else
                fileSizeImage = Integer.parseInt(String.valueOf(data.getData().getPath().length()));
            try {
                bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A camera launched without an output URI returns only a small thumbnail in the "data"
            // extra.
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        if (bitmap != null) {
            imgAttachmentPreview.setImageBitmap(bitmap);
            viewAttachmentLayout.setVisibility(View.VISIBLE);
            // convert bitmap to string for encode
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Every source is re-encoded as JPEG at quality 90 before Base64, whatever its
            // original format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] b = baos.toByteArray();
            // Base64.DEFAULT breaks the text into lines; the gallery branch of onActivityResult
            // uses NO_WRAP instead.
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        }
        // Uses the ringtone title as the name when one was found; otherwise the current-time text
        // from UtilsClass plus ".png".
        if (ringtone != null) {
            attachmentFileName.setText(ringtone.getTitle(mContext));
        } else {
            attachmentFileName.setText(UtilsClass.getCurrentTimeInTFormat() + ".png");
        }
    }

    /**
     * Downloads the stored audio from audioUrl into AUDIO_FILE_PATH under audioFileName, then,
     * when the download completes, encodes it and shows the audio row. If the download does not
     * complete, the row stays hidden as loadValues left it.
     */
    private void loadAudioFromPath(final String audioFileName, String audioUrl) {
        File dir = new File(AUDIO_FILE_PATH);
        // mkdir creates only the last folder level and returns false when the folder already
        // exists; its result is not needed.
        dir.mkdir();
        File file = new File(dir, audioFileName);
        try {
            // Checks that the name resolves inside the audio folder. A name such as "../x.wav"
            // resolves outside it, so the method returns without downloading. The added separator
            // stops a sibling folder whose name starts with the same text from passing the check.
            if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        FileDownloader.getImpl().create(audioUrl)
                .setPath(file.getAbsolutePath()).setCallbackProgressTimes(500).setListener(new FileDownloadSampleListener() {

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                // Sets the recording name and display name, so the save sends the downloaded file
                // under its stored name.
                audioRecordingFileName = audioFileName;
                audioName.setText(audioFileName);
                GroupMessageComposeFragment.this.AudioFileNameWithTime = audioFileName;
                // encodeAudio fills encodedAudio, fileSizeAudio and audioFilePath from the
                // downloaded file; the concatenated path matches the download path because
                // AUDIO_FILE_PATH ends with "/".
                encodeAudio(AUDIO_FILE_PATH + audioRecordingFileName);
                viewAudioLayout.setVisibility(View.VISIBLE);
            }


            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.paused(task, soFarBytes, totalBytes);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                super.warn(task);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Calls only the base handler, so a failed download leaves the audio row hidden
                // and nothing is encoded.
                super.error(task, e);
            }

        }).start();
    }

    /**
     * load a file
     *
     * @param file - give the file to load
     * @return - return the bytes array of the file
     * @throws IOException
     */
    private static byte[] loadFile(File file) throws IOException {
        // Reads the whole file into an array sized from file.length().
        InputStream is = new FileInputStream(file);

        long length = file.length();
        byte[] bytes = new byte[(int) length];
        int offset = 0;
        int numRead = 0;
        // read may return fewer bytes than asked, so the loop keeps reading until the array is
        // full or read returns -1 at end of file.
        while (offset < bytes.length
                && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }

        // Fewer bytes than the length reported earlier means the file ended early, for example
        // because it shrank while being read.
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file " + file.getName());
        }

        is.close();
        return bytes;
    }

    /**
     * Shows the image at url through Glide, with image_default if loading fails, and separately
     * downloads the same url to a fixed file name so encodeImage can fill encodedImage and
     * fileSizeImage. The temporary file is deleted after encoding.
     */
    private void loadImagefromUrl(String url, ImageView ivLink) {
        // Returning false from both listener methods lets Glide go on with its own handling: it
        // sets the bitmap, or the error drawable, on ivLink.
        Glide.with(mContext).load(url).asBitmap().error(R.drawable.image_default).listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                byte[] b = baos.toByteArray();
                return false;
            }
        }).into(ivLink);
        File dir = new File(AUDIO_FILE_PATH);
        dir.mkdir();
        // The image is saved under one fixed name in the audio folder, and that file is deleted
        // once it has been encoded.
        File file = new File(dir, "example.png");
        FileDownloader.getImpl().create(url)
                .setPath(file.getAbsolutePath()).setCallbackProgressTimes(500).setListener(new FileDownloadSampleListener() {

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                // Making the row visible is what makes the save methods include this image.
                viewAttachmentLayout.setVisibility(View.VISIBLE);
                // Reads the downloaded file into encodedImage, sets fileSizeImage to its byte
                // count and sets the preview from the file.
                encodeImage(AUDIO_FILE_PATH + "example.png");
                file.delete();
            }


            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.paused(task, soFarBytes, totalBytes);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                super.warn(task);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
            }

        }).start();
    }

    /**
     * load content to web view
     *
     * @param message
     */
    private void loadCKEditor(final String message) {
        // JavaScript is needed both for CKEditor and for the injected calls that read and set the
        // editor content.
        webViewCKEditor.getSettings().setJavaScriptEnabled(true);
        // Initial scale 1 together with the wide viewport and overview mode shows the whole page
        // width zoomed out.
        webViewCKEditor.setInitialScale(1);
        webViewCKEditor.getSettings().setUseWideViewPort(true);
        webViewCKEditor.getSettings().setLoadWithOverviewMode(true);
        webViewCKEditor.getSettings().setBuiltInZoomControls(true);
        webViewCKEditor.getSettings().setSupportZoom(true);
        webViewCKEditor.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webViewCKEditor.setScrollbarFadingEnabled(false);
        webViewCKEditor.getSettings().setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webViewCKEditor.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                if (materialProgress == null) {
                    materialProgress.showProgress();
                    if (progress == 100) {
                        materialProgress.hideProgress();
                    }
                }
            }
        });
        webViewCKEditor.setWebViewClient(new WebViewClient() {
            // Injecting only after the page has finished loading means the CKEDITOR object exists
            // when setData runs.
            public void onPageFinished(WebView view, String url) {
                // escape the message so it stays inside the JavaScript string literal
                webViewCKEditor.loadUrl("javascript:(function(){" +
                        "CKEDITOR.instances.editor1.setData(' " + message.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "") + " ');" +
                        "})()");
            }
        });
        // load content to webview
        webViewCKEditor.loadUrl("file:///android_asset/ckeditor.html");
        //Injecting Java Script Interface into Web view
        webViewCKEditor.addJavascriptInterface(new WebViewJavaScriptInterface(mContext), "app");
    }

    /**
     * saving data to data base
     */
    private void saveDataToDatabase() {
        switch (newStatus) {
            case "SENT":
                saveSent();
                break;
            case "SCHEDULE":
                saveSchedule();
                break;
            case "DRAFT":
                saveDraft();
                break;
            default:
                break;
        }
    }


    /**
     * Marks the model as an unscheduled draft and adds any visible audio or image to the upload
     * list before the save, because saveFinalValues posts the model as it stands.
     */
    private void saveDraft() {
        groupMessagesListModelFinal.setMessageStatus("DRAFT");
        groupMessagesListModelFinal.setIsScheduled("false");
        if (viewAudioLayout.getVisibility() == View.VISIBLE) {
            audioUpload();
        }
        if (viewAttachmentLayout.getVisibility() == View.VISIBLE) {
            imageUpload();
        }
        // Posts only when a connection is available.
        if (UtilsClass.checkInternetToast(mContext)) {
            saveFinalValues(getString(R.string.group_alert_title), getString(R.string.message_draft_successful));
        }
    }


    /**
     * Same flow as saveDraft with status SENT, but it shows the progress dialog first.
     */
    private void saveSent() {
        groupMessagesListModelFinal.setMessageStatus("SENT");
        groupMessagesListModelFinal.setIsScheduled("false");
        materialProgress.showProgress();
        if (viewAudioLayout.getVisibility() == View.VISIBLE) {
            audioUpload();
        }
        if (viewAttachmentLayout.getVisibility() == View.VISIBLE) {
            imageUpload();
        }
        if (UtilsClass.checkInternetToast(mContext)) {
            saveFinalValues(getString(R.string.group_alert_title), getString(R.string.message_sending_successful));
        }
    }

    /**
     * With audio present, either uploads the Base64 audio on its own through documentUpload, whose
     * callback then goes on to the image or the final save, or queues an "Audios" entry that
     * carries audioFilePath, by then the Base64 content, under AudioFileNameWithTime. When
     * audioFilePath is null because the audio was cleared, it calls saveFinalValues directly.
     */
    private void audioUpload() {
        if (audioFilePath != null) {
            if (isDocumentUpload) {
                DocumentUploadModel documentUploadModel = new DocumentUploadModel();
                documentUploadModel.setFileName(audioRecordingFileName);
                documentUploadModel.setFile(encodedAudio);
                documentUploadModel.setFileType(getString(R.string.mub));
                documentUploadModel.setIsOverwrite("false");
                documentUploadModel.setUserId(SharedPreferenceValues.mGetUserId());
                documentUpload(documentUploadModel, false);

            } else {
                DocumentUploadModel documentUploadModel = new DocumentUploadModel();
                documentUploadModel.setFileType("Audios");
                documentUploadModel.setFile(audioFilePath);
                documentUploadModel.setUserId(SharedPreferenceValues.mGetUserId());
                documentUploadModel.setFileName(AudioFileNameWithTime);
                uploadModelArrayList.add(documentUploadModel);
                groupMessagesListModelFinal.setDocumentUpload(uploadModelArrayList);
            }
        } else {
            if (UtilsClass.checkInternetToast(mContext)) {
                saveFinalValues(getString(R.string.group_alert_title), getString(R.string.message_sending_successful));
            }
        }
    }

    /**
     * Works like audioUpload for the image: it needs encodedImage. In the list branch the entry is
     * named with the current-time text plus ".png", not with the name shown on screen.
     */
    private void imageUpload() {
        if (encodedImage != null) {
            if (isDocumentUpload) {
                DocumentUploadModel documentUploadModel = new DocumentUploadModel();
                // Uses the shown name when it is not blank; otherwise the current-time text plus
                // ".png".
                String fileNameAttach = attachmentFileName.getText().toString() != null && attachmentFileName.getText().toString().trim().length() > 0 ? attachmentFileName.getText().toString() : UtilsClass.getCurrentTimeInTFormat() + ".png";
                documentUploadModel.setFileName(fileNameAttach);
                documentUploadModel.setFile(encodedImage);
                documentUploadModel.setFileType(getString(R.string.mub));
                documentUploadModel.setIsOverwrite("false");
                documentUploadModel.setUserId(SharedPreferenceValues.mGetUserId());
                documentUpload(documentUploadModel, true);

            } else {
                DocumentUploadModel documentUploadModel = new DocumentUploadModel();
                documentUploadModel.setFileType("Images");
                documentUploadModel.setFile(encodedImage);
                documentUploadModel.setUserId(SharedPreferenceValues.mGetUserId());
                documentUploadModel.setFileName(UtilsClass.getCurrentTimeInTFormat() + ".png");
                uploadModelArrayList.add(documentUploadModel);
                groupMessagesListModelFinal.setDocumentUpload(uploadModelArrayList);
            }
        } else {
            if (UtilsClass.checkInternetToast(mContext)) {
                saveFinalValues(getString(R.string.group_alert_title), getString(R.string.message_sending_successful));
            }
        }
    }

    /**
     * Asks the content resolver for the file-path column of contentUri and returns it from the
     * first row; the cursor is closed in the finally block even when the lookup throws, and the
     * gallery branch catches anything thrown here and goes on with a null path.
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
     * Uploads one document and, when it succeeds, records the returned path, name and size on
     * groupMessagesListModelFinal. An audio success then moves on to the image if its row is
     * visible, or to the final save, so audio is always handled before the image. A failure hides
     * progress and reports the error, and nothing is saved.
     */
    private void documentUpload(final DocumentUploadModel documentUploadModel, final boolean isImageUpload) {
        materialProgress.showProgress();
        @SuppressLint("WrongConstant") DocumentUpload documentUploads = new DocumentUpload();
        documentUploads.documentUpload(mContext, documentUploadModel);
        documentUploads.setOnResultListener(new DocumentUpload.OnDocumentUpload() {
            @Override
            public void onResultSuccess(DocumentUploadModel uploadModel) {
                materialProgress.hideProgress();
                if (UtilsClass.checkInternetToast(mContext)) {
                    if (!isImageUpload) {
                        // The stored audio path is a fixed storage URL prefix followed by the
                        // abspath returned by the upload.
                        groupMessagesListModelFinal.setAudioFilePath("https://s3.amazonaws.com/example-bucket/" + uploadModel.getAbspath());
                        groupMessagesListModelFinal.setAudioFileName(uploadModel.getFileName());
                        groupMessagesListModelFinal.setAudioFileSize(String.valueOf(fileSizeAudio));
                        if (viewAttachmentLayout.getVisibility() == View.VISIBLE) {
                            imageUpload();
                        } else {
                            saveFinalValues(getString(R.string.group_alert_title), getString(R.string.message_sending_successful));
                        }
                    } else {
                        groupMessagesListModelFinal.setImageFilePath("https://s3.amazonaws.com/example-bucket/" + uploadModel.getAbspath());
                        groupMessagesListModelFinal.setImageFileName(uploadModel.getFileName());
                        // fileSizeImage is sent as text in whatever unit the image source
                        // produced.
                        groupMessagesListModelFinal.setImageFileSize(String.valueOf(fileSizeImage));
                        saveFinalValues(getString(R.string.group_alert_title), getString(R.string.message_sending_successful));
                    }
                }
            }

            @Override
            public void onResultFail(int statusCode, String errorCode, String errorMessage, String tag) {
                materialProgress.hideProgress();
                Utils.responseError(mContext, statusCode, errorCode, errorMessage, tag);
            }
        });

    }

    /**
     * Only starts the save: the injected script reads the editor HTML and passes it to
     * app.makeToast, where validation and saving go on on the main thread. The progress shown here
     * is hidden by whichever path ends the save.
     */
    private void saveData() {
        materialProgress.showProgress();
        if (webViewCKEditor != null) {
            webViewCKEditor.loadUrl("javascript:(function(){" +
                    "var ckvalue = CKEDITOR.instances.editor1.getData(); app.makeToast(ckvalue);" +
                    "})()");
        }
    }

    /**
     * click events
     */
    private void setOnClickListener() {
        imgClearAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the image fields on the model and hides the row; encodedImage remains
                // set, but imageUpload is reached only while the row is visible.
                groupMessagesListModelFinal.setImageFileName("");
                groupMessagesListModelFinal.setImageFilePath("");
                viewAttachmentLayout.setVisibility(View.GONE);
            }
        });

        imgClearAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets every piece of audio state. A null audioFilePath makes audioUpload skip
                // the audio, and null arguments stop getIntentValues and loadValues from bringing
                // the recording back.
                groupMessagesListModelFinal.setAudioFileName("");
                groupMessagesListModelFinal.setAudioFilePath("");
                viewAudioLayout.setVisibility(View.GONE);
                actualAudioFileName = "";
                AudioFileNameWithTime = "";
                audioFileName = "";
                audioFilePath = null;
                setArguments(null);
            }
        });

        attachmentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the menu only once every permission is held; otherwise
                // checkCameraPermission has just asked for them.
                if (checkCameraPermission(mContext, REQUEST_STORAGE_PERMISSION)) {
                    attachmentOptions();
                }
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkCameraPermission(mContext, REQUEST_STORAGE_PERMISSION)) {
                    // Collapses the menu at once and marks it hidden so the next tap on the
                    // attachment button opens it again.
                    reveal_items.setVisibility(View.INVISIBLE);
                    hidden = true;
                    openTakePicture(ATTACHMENT);
                }
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkCameraPermission(mContext, REQUEST_STORAGE_PERMISSION)) {
                    reveal_items.setVisibility(View.INVISIBLE);
                    hidden = true;
                    openImageChooserFromGallery(ATTACHMENT);
                }
            }
        });
        audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the editor HTML and passes it to app.sendData, which opens the recorder
                // with the current text so both can be restored when the user comes back.
                reveal_items.setVisibility(View.INVISIBLE);
                hidden = true;
                if (webViewCKEditor != null) {
                    webViewCKEditor.loadUrl("javascript:(function(){" +
                            "var ckvalue = CKEDITOR.instances.editor1.getData(); app.sendData(ckvalue);" +
                            "})()");
                }
            }
        });

        scheduleTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // dateCalendar refers to the same object as calendarSchedule, so the date picker
                // opens on the current schedule day.
                Calendar dateCalendar = calendarSchedule;
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, final int yr, final int month, final int dayOfMonth) {
                        calendarSchedule.set(Calendar.YEAR, yr);
                        calendarSchedule.set(Calendar.MONTH, month);
                        calendarSchedule.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        int hour = calendarSchedule.get(Calendar.HOUR_OF_DAY);
                        int minute = calendarSchedule.get(Calendar.MINUTE);
                        new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                calendarSchedule.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                calendarSchedule.set(Calendar.MINUTE, minute);
                                // The text is written in the dateFormat pattern so saveSchedule
                                // can split it into date and time at the space.
                                scheduleTimeBtn.setText(sDateFormater.format(calendarSchedule.getTime()));
                            }
                        }, hour, minute, false).show();
                    }
                }, dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH), dateCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        scheduleFinalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scheduling does not call validateDetails; saveSchedule checks that a time was
                // picked, and makeToast still requires both texts.
                newStatus = SCHEDULED;
                saveData();
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newStatus = SENT;
                // makeToast checks the contents of both texts again after the editor HTML has been
                // read.
                if (validateDetails()) {
                    saveData();
                }
            }
        });

        draftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newStatus = DRAFT;
                if (validateDetails()) {
                    saveData();
                }
            }
        });

        scheduleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scheduleLayout.getVisibility() == View.VISIBLE) {
                    scheduleLayout.setVisibility(View.GONE);
                } else {
                    scheduleLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the whole container with the group message screen without adding to the
                // back stack, so this compose screen is dropped.
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.dashboardContainer, new GroupMessageBaseFragment(mContext));
                fragmentTransaction.commit();
            }
        });
    }

    /**
     * validate details
     *
     * @return
     */
    private boolean validateDetails() {
        if (etShortMessage != null && Utils.isValidString(String.valueOf(etShortMessage))) {
            if (webViewCKEditor != null && Utils.isValidString(String.valueOf(webViewCKEditor))) {
                isInputValid = true;
            }
        }
        return isInputValid;
    }

    /**
     * display attachment options
     */
    private void attachmentOptions() {
        // The circle's centre x is the sum of reveal_items' left and right edges and its y is 0,
        // with the radius running between 0 and the larger side. With left 0, width 300 and height
        // 120, the centre is at x 300 and the full radius is 300.
        int cx = (reveal_items.getLeft() + reveal_items.getRight());
        int startRadius = 0;
        int endRadius = Math.max(reveal_items.getWidth(), reveal_items.getHeight());

        Animator animator = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animator = ViewAnimationUtils.createCircularReveal(reveal_items, cx, 0, startRadius, endRadius);
        }

        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(400);

        //setting the animation on hide attachment options
        int cx_hide = (reveal_items.getLeft() + reveal_items.getRight());
        int startRadius_hide = Math.max(reveal_items.getWidth(), reveal_items.getHeight());
        int endRadius_hide = 0;
        Animator animator_hide = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animator_hide = ViewAnimationUtils.createCircularReveal(reveal_items, cx, 0, startRadius_hide, endRadius_hide);
        }

        animator_hide.setInterpolator(new AccelerateDecelerateInterpolator());
        animator_hide.setDuration(400);

        // make the animation only for Lollipop or after
        if (hidden) {
            if (animator != null) {
                reveal_items.setVisibility(View.VISIBLE);
                animator.start();
            } else {
                reveal_items.setVisibility(View.VISIBLE);
            }
            hidden = false;
        } else {
            if (animator_hide != null) {
                animator_hide.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view becomes GONE only after the shrinking circle has finished, so
                        // the closing animation stays visible.
                        reveal_items.setVisibility(View.GONE);
                        hidden = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator_hide.start();
            } else {
                reveal_items.setVisibility(View.GONE);
                hidden = true;
            }
        }
    }

    /**
     * for gallery picker
     *
     * @param requestCode
     */
    void openImageChooserFromGallery(int requestCode) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, GALLERY_REQUEST);
        } catch (Exception e) {
            UtilsClass.show_confirmationDialog(true, mContext, mContext.getString(R.string.check_device_storage), "", false, null);
        }
    }

    /**
     * for camera picker
     *
     * @param requestCode
     */
    private void openTakePicture(int requestCode) {
        // No output URI is supplied, so the camera returns only a thumbnail in the "data" extra,
        // which the last branch of the ATTACHMENT case reads.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, requestCode);
    }

    /**
     * Called by the framework and by the bus subscriber below. Every result, even a cancelled one
     * or a recorder result, replaces imageIntent, which is later handed to the recorder and
     * applied again by loadValues.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        imageIntent = intent;
        // Results other than RESULT_OK change nothing beyond imageIntent.
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == ATTACHMENT) {
                    Bitmap bitmap = null;
                    Ringtone ringtone = null;
                    // uri is null both when no intent came back and when the intent has no data,
                    // as with the thumbnail-only camera result.
                    Uri uri = intent == null ? null : intent.getData();
                    if (uri != null) {
                        fileSizeImage = Integer.parseInt(String.valueOf(uri.getPath().length() / (1024)));
                        ringtone = RingtoneManager.getRingtone(mContext, uri);
                        bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
                    } else if (intent == null) {
                        // With no intent at all, the image is read from the temp file path.
                        File f = getTempFilePath();
                        fileSizeImage = Integer.parseInt(String.valueOf(f.length() / (1024)));
                        attachmentFileName.setText(f.getName());
                        bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.fromFile(f));
                    } else if (intent.getData() != null) {
                        ringtone = RingtoneManager.getRingtone(mContext, intent.getData());
                        fileSizeImage = Integer.parseInt(String.valueOf(intent.getData().getPath().length() / (1024)));
                        bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), intent.getData());
                    } else {
                        bitmap = (Bitmap) intent.getExtras().get("data");
                    }
                    // The preview, the visible row and the quality-90 JPEG Base64 follow the same
                    // steps as loadImage.
                    if (bitmap != null) {
                        imgAttachmentPreview.setImageBitmap(bitmap);
                        viewAttachmentLayout.setVisibility(View.VISIBLE);
                        // convert bitmap to string for encode
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                        byte[] b = baos.toByteArray();
                        encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
                    }
                    if (ringtone != null) {
                        attachmentFileName.setText(ringtone.getTitle(mContext));
                    } else {
                        attachmentFileName.setText(UtilsClass.getCurrentTimeInTFormat() + ".png");
                    }
                    /**
                     * audio record
                     */
                } else if (requestCode == REQUEST_RECORD_AUDIO) {
                    // The recording is read from AUDIO_FILE_PATH under the name sendData chose
                    // before opening the recorder.
                    if (audioRecordingFileName != null) {
                        audioName.setText(audioRecordingFileName);
                        viewAudioLayout.setVisibility(View.VISIBLE);
                        encodeAudio(AUDIO_FILE_PATH + audioRecordingFileName);
                    }
                }
                /**
                 * gallery image
                 */
                else if (requestCode == GALLERY_REQUEST) {
                    // Gallery images are scaled to 750x950, checked against a size limit,
                    // compressed and encoded.
                    Uri picUri = intent.getData();
                    if (picUri != null) {
                        try {
                            String fullPath = null;
                            try {
                                // The path is only logged; the bitmap is read through the URI.
                                fullPath = getRealPathFromURI(mContext, picUri);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            System.out.println("gallery file full path " + fullPath);
                            photo = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), picUri);
                            if (photo != null) {
                                int dstWidth, dstHeight;
                                int width = photo.getWidth();
                                int height = photo.getHeight();

                                // For 4000x3000 the thumbnail is 960x720, and for 3000x4000 it is
                                // 720x960.
                                if (width > height) {                          // LANDSCAPE MODE
                                    dstWidth = 960;
                                    dstHeight = (height * dstWidth) / width;

                                } else {    // PORTRAIT MODE
                                     /* Set the base size to the input size */
                                    dstHeight = 960;
                                    dstWidth = (width * dstHeight) / height;
                                }

                                @SuppressWarnings("unused")
                                Bitmap thumbnail = Bitmap.createScaledBitmap(photo, dstWidth, dstHeight, false);

                                // Scaled to a fixed 750x950 whatever the aspect ratio, with
                                // filtering on.
                                bitmap = Bitmap.createScaledBitmap(photo, 750, 950, true);
                                // 750 * 950 = 712,500 pixels.
                                int bytes = bitmap.getWidth() * bitmap.getHeight();
                                int bytesperpixel = 0;

                                switch (bitmap.getConfig()) {
                                    case ALPHA_8:
                                        bytesperpixel = 1;
                                        break;
                                    case ARGB_4444:
                                    case RGB_565:
                                        bytesperpixel = 2;
                                        break;
                                    case ARGB_8888:
                                        bytesperpixel = 4;
                                        break;
                                }

                                // The pixel count is divided by the bytes per pixel. ARGB_8888
                                // gives 712,500 / 4 = 178,125 and ALPHA_8 gives 712,500, so for
                                // the listed configs the value stays under the 2,000,000 limit.
                                int size = bytes / bytesperpixel;

                                // max size 2MB
                                if (size > 2000000) {
                                    Toast.makeText(mContext, R.string.file_too_large, Toast.LENGTH_LONG).show();
                                } else {
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    // Quality 100 JPEG; the bytes are kept in
                                    // AddImageWithCameraAndGalleryActivity's static byteArray and
                                    // encoded without line breaks.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                    AddImageWithCameraAndGalleryActivity.byteArray = stream.toByteArray();

                                    encodedImage = Base64.encodeToString(AddImageWithCameraAndGalleryActivity.byteArray, Base64.NO_WRAP);

                                    attachmentFileName.setText(UtilsClass.getCurrentTimeInTFormat() + ".png");
                                    imgAttachmentPreview.setImageBitmap(bitmap);
                                    viewAttachmentLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while reading or scaling the gallery image is reported
                            // with the same file-too-large message.
                            Toast.makeText(mContext, R.string.file_too_large, Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                }
            } catch (IOException e) {
                // Catches an IOException from reading the camera bitmap; the screen stays as it
                // was.
                e.printStackTrace();
            }
        }
    }

    /**
     * get path of the temporary image file
     *
     * @return
     */
    private File getTempFilePath() {
        // The folder is named after the app's package at the external storage root and is created
        // if missing; only the path to image.tmp is returned, and the file itself is not created.
        File f = new File(Environment.getExternalStorageDirectory(), mContext.getPackageName());
        if (!f.exists()) {
            f.mkdir();
        }
        return new File(f, "image.tmp");
    }

    /**
     * saving schedule
     */
    private void saveSchedule() {
        // Scheduled messages need a picked time; button text equal to "Select", in any letter
        // case, means none was chosen.
        groupMessagesListModelFinal.setMessageStatus(SCHEDULED);
        groupMessagesListModelFinal.setIsScheduled("true");
        String value = UtilsClass.validateString(scheduleTimeBtn.getText().toString());
        if (!value.equalsIgnoreCase("Select")) {
            // Text in the pattern "MM/dd/yyyy HH:mm:ss" splits at the space into "MM/dd/yyyy" for
            // the date and "HH:mm:ss" for the time.
            String[] dateArray = UtilsClass.validateString(scheduleTimeBtn.getText().toString()).split(" ");
            String scheduledDate = dateArray[0];
            String scheduledTime = dateArray[1];
            groupMessagesListModelFinal.setScheduledDate(scheduledDate);
            groupMessagesListModelFinal.setScheduledTime(scheduledTime);
            if (viewAudioLayout.getVisibility() == View.VISIBLE) {
                audioUpload();
            }
            if (viewAttachmentLayout.getVisibility() == View.VISIBLE) {
                imageUpload();
            }
            // Unlike saveDraft and saveSent, this path calls saveFinalValues without checking for
            // a connection first.
            saveFinalValues(getString(R.string.group_alert_title), getString(R.string.message_schedule_successful));
        } else {
            // Hides the progress shown by saveData and puts the error on the schedule button
            // itself.
            materialProgress.hideProgress();
            scheduleTimeBtn.setError(getString(R.string.select_a_time));
        }
    }

    /**
     * Goes back to the group message screen in place of this one, as the back button does.
     */
    private void changeFragment() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.dashboardContainer, new GroupMessageBaseFragment(mContext));
        fragmentTransaction.commit();
    }

    /**
     * save the final value to server
     */
    private void saveFinalValues(final String title, final String message) {
        materialProgress.showProgress();
        SaveMyUnitBuzzMessages saveMyUnitBuzzMessages = new SaveMyUnitBuzzMessages();
        saveMyUnitBuzzMessages.setOnResultListener(new SaveMyUnitBuzzMessages.OnSaveMyUnitBuzzMessages() {
            @Override
            public void onResultSuccess(final GroupMessagesListModel messagesListModel) {
                materialProgress.hideProgress();
                UtilsClass.commonAlertDialog(true, getActivity(), message, title, true, new CommonDialogClickListener() {
                    @Override
                    public void onYesBtnClickListener() {
                        ScheduledMessagesFragment.isUpdated = true;
                        changeFragment();
                    }

                    @Override
                    public void onNoBtnClickListener() {
                    }
                });

            }

            @Override
            public void onResultFail(int statusCode, String errorCode, String errorMessage, String tag) {
                Utils.SnackBar(getActivity(), getString(R.string.somethingWrong));
                materialProgress.hideProgress();
            }

        });
        saveMyUnitBuzzMessages.getSaveMyUnitBuzzMessages(getActivity(), groupMessagesListModelFinal);
    }

    /**
     * initialise all the values
     */
    private void initialization() {
        // The progress dialog is created here first because the load and save steps show and hide
        // it.
        materialProgress = new MaterialProgress(getActivity());
        backBtn = viewToLoad.findViewById(R.id.backBtn);
        attachmentBtn = viewToLoad.findViewById(R.id.attachmentBtn);
        imgAttachmentPreview = viewToLoad.findViewById(R.id.imgAttachmentPreview);
        reveal_items = viewToLoad.findViewById(R.id.reveal_items);
        viewAttachmentLayout = viewToLoad.findViewById(R.id.viewAttachmentLayout);
        imgClearAudio = viewToLoad.findViewById(R.id.imgClearAudio);
        imgClearAttachment = viewToLoad.findViewById(R.id.imgClearAttachment);
        audio = viewToLoad.findViewById(R.id.audio);
        camera = viewToLoad.findViewById(R.id.camera);
        gallery = viewToLoad.findViewById(R.id.gallery);
        etShortMessage = viewToLoad.findViewById(R.id.et_shortMessage);
        webViewCKEditor = viewToLoad.findViewById(R.id.webViewCKEditor);
        webViewCKEditor.setInitialScale(1);
        webViewCKEditor.getSettings().setUseWideViewPort(true);
        webViewCKEditor.getSettings().setLoadWithOverviewMode(true);
        webViewCKEditor.getSettings().setBuiltInZoomControls(true);
        webViewCKEditor.getSettings().setSupportZoom(true);
        webViewCKEditor.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webViewCKEditor.setScrollbarFadingEnabled(false);
        scheduleLayout = viewToLoad.findViewById(R.id.scheduleLayout);
        viewAudioLayout = viewToLoad.findViewById(R.id.viewAudioLayout);
        // The audio row starts hidden; loadValues, getIntentValues or a completed download shows
        // it.
        viewAudioLayout.setVisibility(View.GONE);
        scheduleTimeBtn = viewToLoad.findViewById(R.id.scheduleTimeBtn);
        attachmentFileName = viewToLoad.findViewById(R.id.attachmentFileName);
        audioName = viewToLoad.findViewById(R.id.audioName);
        tvTimeZone = viewToLoad.findViewById(R.id.tv_timeZone);
        scheduleFinalBtn = viewToLoad.findViewById(R.id.scheduleFinalBtn);
        scheduleBtn = viewToLoad.findViewById(R.id.scheduleBtn);
        sendBtn = viewToLoad.findViewById(R.id.sendBtn);
        draftBtn = viewToLoad.findViewById(R.id.draftBtn);
        /**
         *time picker Initialization
         */
        dateFormat = "MM/dd/yyyy HH:mm:ss";
        sDateFormater = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
    }

    /**
     * simulate a back key press
     */
    public void pressBack() {
        // Sends a full back key press, down then up, to the hosting activity.
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * parese the date to required format
     *
     * @param strDate
     * @param scalendar
     * @return
     * @throws ParseException
     */
    private String parseDatefromStringDate(String strDate, Calendar scalendar) throws ParseException {
        // Reads a stored "yyyy-MM-dd HH:mm:ss" value, copies only its year, month and day into
        // scalendar, and returns it reformatted with dateFormat. The time "14:30:00" stays
        // "14:30:00" while the date is reordered to month/day/year; scalendar keeps its current
        // hour and minute, so the time picker opens at the present time.
        String inputFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sDateFormat = new SimpleDateFormat(inputFormat, Locale.ENGLISH);
        Date pickupdate;
        // Throws ParseException when the text does not match; loadValues catches it.
        pickupdate = sDateFormat.parse(strDate);
        Calendar c = Calendar.getInstance(Locale.ENGLISH);
        c.setTime(pickupdate);
        scalendar.set(Calendar.YEAR, c.get(Calendar.YEAR));
        scalendar.set(Calendar.MONTH, c.get(Calendar.MONTH));
        scalendar.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
        sDateFormat = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        String dateString = sDateFormat.format(pickupdate);
        return dateString;
    }

    //--------------Class to Receive and Send Callbacks<->JavaScript--------//
    public class WebViewJavaScriptInterface {

        private Context context;

        /**
         * An inner class, so its methods reach the fragment's fields directly; the page calls them
         * through the name "app" that loadCKEditor registers.
         */
        public WebViewJavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void sendData(final String longMsg) {
            // The page calls this on its own thread; the screen is changed on the main thread.
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Keeps the editor body, and picks the recording name that the
                    // REQUEST_RECORD_AUDIO result reads, before this screen is replaced.
                    longMessage = longMsg;
                    audioRecordingFileName = UtilsClass.getCurrentTimeInTFormat() + "recorded_audio.wav";
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    // Both branches open the recorder with the short text, editor body and
                    // imageIntent so this screen can be rebuilt with them; they differ only in
                    // passing the model or null. The change is added to the back stack.
                    if (groupMessagesListModel != null)
                        fragmentTransaction.replace(R.id.dashboardContainer, new RecordAudioFragment(mContext, materialProgress, groupMessagesListModel, etShortMessage.getText().toString(), longMsg, "Compose Msg", "", "", "", false, "", imageIntent)).addToBackStack(null);
                    else
                        fragmentTransaction.replace(R.id.dashboardContainer, new RecordAudioFragment(mContext, materialProgress, null, etShortMessage.getText().toString(), longMsg, "Compose Msg", "", "", "", false, "", imageIntent)).addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });
        }

        //receives the editor content and saves the message
        @JavascriptInterface
        public void makeToast(final String editorData) {
            // The page calls this on its own thread; the screen is changed on the main thread.
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both the short message and the editor body must be non-empty; otherwise the
                    // progress from saveData is hidden and an alert asks the user to fill in the
                    // message.
                    final boolean isEditorDataValid = UtilsClass.isValidString(editorData);
                    if (UtilsClass.isValidString(etShortMessage.getText().toString()) && isEditorDataValid) {
                        groupMessagesListModelFinal.setUserId(SharedPreferenceValues.mGetUserId());
                        groupMessagesListModelFinal.setMyUnitBuzzMessage(UtilsClass.validateString(etShortMessage.getText().toString()));
                        groupMessagesListModelFinal.setMyUnitBuzzLongMessage(editorData);
                        groupMessagesListModelFinal.setTimeZone(SharedPreferenceValues.mGetTimeZone());
                        // "0" saves a new message; an edited one keeps the id loadValues took from it
                        if (!UtilsClass.isValidString(groupMessagesListModelFinal.getMyUnitBuzzMessageId()))
                            groupMessagesListModelFinal.setMyUnitBuzzMessageId("0");
                        groupMessagesListModelFinal.setEmailAddress(SharedPreferenceValues.mGetContactEmail());
                        groupMessagesListModelFinal.setMessageDate(UtilsClass.convertLocalDateToUTCFormat(UtilsClass.getGMTTimeFromLocalTime(UtilsClass.getCurrentDateTime())));
                        groupMessagesListModelFinal.setMyUnitBuzzMessage(UtilsClass.validateString(etShortMessage.getText().toString()));
                        // Dispatches on newStatus only when online; offline, the progress from
                        // saveData is hidden and the model keeps what was just set.
                        if (UtilsClass.checkInternetToast(mContext)) {
                            saveDataToDatabase();
                        } else {
                            materialProgress.hideProgress();
                        }
                    } else {
                        materialProgress.hideProgress();
                        UtilsClass.commonAlertDialog(true, mContext, mContext.getString(R.string.fill_message), mContext.getString(R.string.fill_title), false, new CommonDialogClickListener() {
                            @Override
                            public void onYesBtnClickListener() {
                            }

                            @Override
                            public void onNoBtnClickListener() {
                            }
                        });
                    }
                }
            });
        }

        // logs the value passed from the page
        @JavascriptInterface
        public void upload(final String url) {
            // Only logs the value; nothing on screen changes.
            Logs.i("JavascriptInterface", "JavascriptInterface" + url);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so results posted to the bus reach this
        // screen only while it is started.
        ActivityResultBus.getInstance().register(mActivityRecorder);
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityResultBus.getInstance().unregister(mActivityRecorder);
    }

    private Object mActivityRecorder = new Object() {
        @Subscribe
        public void onActivityResultReceived(ActivityResultEvent event) {
            int requestCode = event.getRequestCode();
            int resultCode = event.getResultCode();
            Intent data = event.getData();
            GroupMessageComposeFragment.this.onActivityResult(requestCode, resultCode, data);
        }
    };

    /**
     * for Audio Upload
     *
     * @param path
     */
    private void encodeAudio(String path) {
        try {
            File file = new File(path);
            long length = file.length();
            byte[] bytes = new byte[0];
            byte[] buffer = new byte[1024];

            ByteArrayOutputStream os = new ByteArrayOutputStream();
            InputStream is = new FileInputStream(new File(path));
            int readNum;
            while ((readNum = is.read(buffer)) != -1) {
                os.write(buffer, 0, readNum);
            }
            bytes = os.toByteArray();
            fileSizeAudio = bytes.length;
            encodedAudio = Base64.encodeToString(bytes, Base64.DEFAULT);
            audioFilePath = encodedAudio;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * for Image encode
     */
    private void encodeImage(String path) {
        try {
            File file = new File(path);
            long length = file.length();
            byte[] bytes = new byte[0];
            byte[] buffer = new byte[1024];

            ByteArrayOutputStream os = new ByteArrayOutputStream();
            InputStream is = new FileInputStream(new File(path));
            int readNum;
            while ((readNum = is.read(buffer)) != -1) {
                os.write(buffer, 0, readNum);
            }
            bytes = os.toByteArray();
            fileSizeImage = bytes.length;
            encodedImage = Base64.encodeToString(bytes, Base64.DEFAULT);
            imgAttachmentPreview.setImageURI(Uri.parse(file.getAbsolutePath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
