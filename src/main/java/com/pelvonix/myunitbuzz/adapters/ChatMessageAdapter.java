/*
 * Turns a shared Vector of message records into chat rows, choosing one of three layouts per
 * message: image when an image path is present, otherwise audio when an audio path is present,
 * otherwise text. Each row is placed right on a white balloon or left on a pink one depending on
 * whether its sender equals senderId, gets a delivery-status icon for the user's own messages, and
 * shows the sender name for incoming group messages. Alongside rendering, the adapter keeps a
 * position-keyed selection set that tints chosen rows, and it can rebuild any message as a
 * GroupMessagesListModel for forwarding. Callers change the list through add and
 * setMessageStatusTick, and both trigger a redraw.
 */
package com.pelvonix.myunitbuzz.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.Patterns;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.core.DocumentUploadModel;
import com.pelvonix.myunitbuzz.core.GroupMessagesListModel;
import com.pelvonix.myunitbuzz.core.mub_MessageDetails;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.ZoomableImageView;
import com.pelvonix.myunitbuzz.utils.widget.Utils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Matcher;

/**
 * List adapter whose rows are built fresh in getView; the selection and position lists below are
 * its only mutable state besides the message Vector.
 */
public class ChatMessageAdapter extends BaseAdapter {

    /**
     * Used to inflate layouts, load drawables, start Glide requests and build the preview dialogs.
     */
    Context context;
    /**
     * The same Vector instance the caller passed in, so list positions and row positions are
     * identical; add and setMessageStatusTick change it in place, except when they create a new
     * Vector.
     */
    Vector<mub_MessageDetails> chatMessageList;
    /**
     * Compared case-insensitively with each message's sender to decide own-message styling, and
     * used as the default sender of a forwarded message.
     */
    private String senderId, receiverId;
    /**
     * Positions of image rows bound so far; entries are only added, once per position, and nothing
     * in this class removes them.
     */
    private ArrayList<Integer> mSelectedImageItemsIds;
    /**
     * Positions of audio rows bound so far, kept the same way as the image positions.
     */
    private ArrayList<Integer> mSelectedAudioItemsIds;
    /**
     * Selected row positions; a position is present only while selected, because deselection
     * deletes the key instead of storing false.
     */
    private SparseBooleanArray mSelectedItemsIds;
    /**
     * Copied into every forward model built by getForwardMessageModel.
     */
    private String conversationLastName;
    /**
     * Written into the forward model as its first message type; the message's own type replaces it
     * later in the same method.
     */
    private String type;
    /**
     * Created once in the constructor and reused for every row inflation.
     */
    private LayoutInflater inflater = null;

    /**
     * Stores references only; the message Vector is not copied, so later edits by the caller show
     * up on the next redraw.
     */
    public ChatMessageAdapter(Context context, Vector<mub_MessageDetails> chatMessageList, String senderId, String receiverId, String conversationLastName, String type) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.chatMessageList = chatMessageList;
        mSelectedItemsIds = new SparseBooleanArray();
        mSelectedImageItemsIds = new ArrayList<>();
        this.conversationLastName = conversationLastName;
        mSelectedAudioItemsIds = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // One row per message in the shared Vector.
        return chatMessageList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer rather than the message; callers needing data
        // use getObjectModel or the position helpers below.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift whenever messages are inserted before a
        // row.
        return position;
    }

    public Vector<mub_MessageDetails> getObjectModel() {
        // Hands out the live Vector, so anything the caller changes through it affects what the
        // adapter shows.
        return chatMessageList;
    }

    @Override
    public View getView(int position, View chatView, ViewGroup parent) {
        View view = chatView;
        try {
            mub_MessageDetails currentMessage = chatMessageList.get(position);

            // Image path is checked first, so a message carrying both an image and an audio path
            // is drawn as an image row.
            if (Utils.isValidString(currentMessage.getImage_Path())) {

                // Inflating with a null root ignores the layout's own root layout parameters
                // relative to the list.
                view = inflater.inflate(R.layout.chat_image_layout, null);
                try {

                    LinearLayout imageLayout = view.findViewById(R.id.imageLayout);
                    LinearLayout imageLayoutParent = view
                            .findViewById(R.id.imageLayoutParent);
                    LinearLayout senderNameLayout = view
                            .findViewById(R.id.senderNameLayout);
                    final ImageView imagePreview = view.findViewById(R.id.imagePreview);
                    AnyTextView receivedTimeText = view
                            .findViewById(R.id.ImageReceivedTime);
                    AnyTextView senderNameText = view.findViewById(R.id.senderNameText);
                    ProgressBar progressBar = view.findViewById(R.id.progressBar);
                    ImageView statusImage = view.findViewById(R.id.messageStatusImg);

                    // The spinner is shown here and hidden again at the end of this branch once
                    // the image calls have returned.
                    progressBar.setVisibility(View.VISIBLE);

                    imagePreview.setVisibility(View.VISIBLE);
                    ImageView btnDownloadImage = view
                            .findViewById(R.id.btnDownloadImage);
                    final AnyTextView captionText = view
                            .findViewById(R.id.chat_detail_captionText);

                    // Caption precedence: image name shown if present; otherwise the long message
                    // is placed in the caption but the caption stays hidden.
                    if (Utils
                            .isValidString(currentMessage.getImage_Name())) {
                        captionText.setText(currentMessage.getImage_Name());
                        captionText.setVisibility(View.VISIBLE);
                    } else if (UtilsClass.isValidString(currentMessage.getMyUnitBuzz_Long_Message())) {
                        captionText.setText(currentMessage.getMyUnitBuzz_Long_Message());
                        captionText.setVisibility(View.GONE);
                    }

                    // Only the user's own messages carry a status icon: gray tick when isSuccess
                    // is true, waiting icon otherwise; incoming rows hide the icon.
                    if (currentMessage.getMessage_From().equalsIgnoreCase(
                            senderId)) {
                        if (currentMessage.isSuccess()) {
                            statusImage
                                    .setImageDrawable(ContextCompat.getDrawable(context,
                                            R.drawable.tick_gray));
                        } else {
                            statusImage
                                    .setImageDrawable(ContextCompat.getDrawable(context,
                                            R.drawable.messge_waiting));
                        }
                    } else {
                        statusImage.setVisibility(View.GONE);
                    }

                    if (currentMessage.getMessage_From().equalsIgnoreCase(
                            senderId)) {
                        // Own messages use the white balloon aligned right, incoming ones the pink
                        // balloon aligned left, the same rule used by the audio and text rows.
                        imageLayout
                                .setBackground(
                                ContextCompat.getDrawable(context, R.drawable.baloon_white));

                        imageLayoutParent.setGravity(Gravity.RIGHT);
                    } else {

                        imageLayout
                                .setBackground(ContextCompat.getDrawable(context,
                                        R.drawable.baloon_pink));

                        imageLayoutParent.setGravity(Gravity.LEFT);
                    }

                    // The stored message date goes through the two UtilsClass conversions before
                    // it is shown as the row time.
                    receivedTimeText
                            .setText(UtilsClass
                                    .getLocalTimeFromGMT(UtilsClass
                                            .convertUTCToExpenseDateFormat(currentMessage
                                                    .getMessage_Date())));

                    // Same precedence as the caption: image name first, then long message, else
                    // empty; the result becomes the preview dialog title.
                    String fileName = "";
                    if (Utils
                            .isValidString(currentMessage.getImage_Name())) {
                        fileName = UtilsClass.validateString(currentMessage.getImage_Name());
                    } else if (UtilsClass.isValidString(currentMessage.getMyUnitBuzz_Long_Message())) {
                        fileName = UtilsClass.validateString(currentMessage.getMyUnitBuzz_Long_Message());
                    }
                    // Sender name appears only for incoming GROUP messages and is cleared for
                    // INDIVIDUAL and BROADCAST; for the user's own GROUP messages neither branch
                    // runs and the layout keeps its inflated visibility.
                    if (!currentMessage.getMessage_From().equalsIgnoreCase(senderId) &&
                            (currentMessage.getMessage_Type().equalsIgnoreCase(
                                    "GROUP"))) {
                        senderNameLayout.setVisibility(View.VISIBLE);
                        senderNameText.setText(Utils.validateString(currentMessage.getFromName()));

                    } else if (currentMessage.getMessage_Type()
                            .equalsIgnoreCase("INDIVIDUAL") || currentMessage.getMessage_Type()
                            .equalsIgnoreCase("BROADCAST")) {
                        senderNameLayout.setVisibility(View.GONE);
                        senderNameText.setText("");
                    }
                    String finalImgURL;
                    String name;

                    String imgURL = "";
                    // Own messages may hold either a relative file path or inline image data,
                    // while incoming messages hold a path loaded exactly as stored.
                    if (currentMessage.getMessage_From().equalsIgnoreCase(senderId)) {

                        if (Utils.isValidString(currentMessage.getImage_Path())) {
                            // Case-insensitive substring test anywhere in the path: for example
                            // "Photo.JPG" lowercases to "photo.jpg", contains ".jpg", and takes
                            // the remote-load branch.
                            if (currentMessage.getImage_Path().toLowerCase().contains(".png") || currentMessage.getImage_Path().toLowerCase().contains(".jpg") || currentMessage.getImage_Path().toLowerCase().contains(".jpeg") || currentMessage.getImage_Path().toLowerCase().contains(".gif")) {

                                // The remote address is formed by joining a fixed base with the
                                // stored path, which is passed through validateString first.
                                imgURL = "https://media-store.example/attachments/" + Utils.validateString(currentMessage.getImage_Path());
                                // Copied into single-assignment locals so the click listener below
                                // can capture them.
                                finalImgURL = imgURL;
                                name = fileName;

                                // Glide loads asynchronously, shows the loading placeholder
                                // meanwhile, swaps in the default image on failure, and caches the
                                // original downloaded data on disk.
                                Glide.with(context)
                                        .load(finalImgURL)
                                        .asBitmap()
                                        .placeholder(R.raw.loading_anim)
                                        .error(R.drawable.image_default)
                                        .diskCacheStrategy(
                                                DiskCacheStrategy.SOURCE)
                                        .into(imagePreview);

                                // A tap opens the full-screen preview with the same title and
                                // address used for the thumbnail.
                                imagePreview.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        showDialog(name, finalImgURL);
                                    }
                                });

                            } else {
                                // A path without an image extension holds the base64-encoded image itself
                                byte[] b = Base64.decode(currentMessage.getImage_Path(), Base64.DEFAULT);
                                // Invalid base64 makes Base64.decode throw, which the catch below
                                // absorbs; bytes that are not an image make decodeByteArray return
                                // null and the preview is left empty.
                                final Bitmap decodedByte = BitmapFactory.decodeByteArray(b, 0, b.length);

                                imagePreview.setImageBitmap(decodedByte);
                                // Single-assignment copy of fileName so the anonymous listener can
                                // capture it.
                                String finalName1 = fileName;
                                imagePreview.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The already decoded bitmap is reused for the dialog
                                        // instead of decoding again.
                                        showDialogBitmap(finalName1, decodedByte);
                                    }
                                });
                            }
                        }

                    } else {
                        progressBar.setVisibility(View.VISIBLE);

                        // Incoming images are loaded straight from the stored path with no base
                        // prepended.
                        Glide.with(context)
                                .load(currentMessage.getImage_Path())
                                .asBitmap()
                                .placeholder(R.raw.loading_anim)
                                .error(R.drawable.image_default)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(imagePreview);

                        // into() only starts the load, so the spinner disappears before the image
                        // arrives and the Glide placeholder covers the wait.
                        progressBar.setVisibility(View.GONE);

                        imagePreview.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Name and path are read when the tap happens, from the message
                                // object captured when the row was bound.
                                final String name = currentMessage.getImage_Name();
                                final String imgURL = currentMessage.getImage_Path();

                                showDialog(name, imgURL);
                            }
                        });

                    }

                    // Reached only when nothing above threw; after a failure the spinner stays
                    // visible.
                    progressBar.setVisibility(View.GONE);
                    // The contains check keeps one entry per position when the same row is bound
                    // again while scrolling.
                    if (!mSelectedImageItemsIds.contains(position)) {
                        mSelectedImageItemsIds.add(position);
                    }

                } catch (Exception e) {
                    // The partly filled image row is still returned after a failure.
                    e.printStackTrace();
                }
            } else if (Utils.isValidString(currentMessage.getAudio_Path())) {

                // Audio rows are chosen only when there is no image path but an audio path exists.
                view = inflater.inflate(R.layout.chat_audio_layout, null);
                try {

                    LinearLayout audioLayout = view.findViewById(R.id.audioLayout);
                    LinearLayout audioLayoutParent = view
                            .findViewById(R.id.audioLayoutParent);
                    final ImageView audioAttachmentIv = view
                            .findViewById(R.id.audioAttachmentIv);
                    AnyTextView receivedTimeText = view
                            .findViewById(R.id.AudioReceivedTime);
                    ProgressBar progressBar = view
                            .findViewById(R.id.progressAudio);
                    // Tints the indeterminate spinner white with SRC_IN so it keeps its shape and
                    // takes only the color.
                    progressBar
                            .getIndeterminateDrawable()
                            .setColorFilter(
                                    context
                                            .getResources()
                                            .getColor(
                                                    R.color.ColorWhite),
                                    PorterDuff.Mode.SRC_IN);
                    ImageView statusImage = view
                            .findViewById(R.id.messageStatusAudio);

                    LinearLayout senderNameLayout = view
                            .findViewById(R.id.senderNameLayout);
                    AnyTextView senderNameText = view
                            .findViewById(R.id.senderNameText);

                    progressBar.setVisibility(View.VISIBLE);

                    audioAttachmentIv.setVisibility(View.VISIBLE);
                    ImageView btnDownloadAudio = view
                            .findViewById(R.id.btnDownloadAudio);
                    final AnyTextView captionText = view
                            .findViewById(R.id.chat_detail_captionText);

                    // Audio name shown as caption when present, otherwise the caption is hidden.
                    if (Utils
                            .isValidString(currentMessage.getAudio_Name())) {
                        captionText.setText(currentMessage.getAudio_Name());
                        captionText.setVisibility(View.VISIBLE);
                    } else {
                        captionText.setVisibility(View.GONE);
                    }

                    // Same balloon and alignment rule as image rows.
                    if (currentMessage.getMessage_From().equalsIgnoreCase(
                            senderId)) {
                        audioLayout
                                .setBackground(
                                ContextCompat.getDrawable(context, R.drawable.baloon_white));
                        audioLayoutParent.setGravity(Gravity.RIGHT);
                    } else {
                        audioLayout
                                .setBackground(ContextCompat.getDrawable(context,
                                        R.drawable.baloon_pink));
                        audioLayoutParent.setGravity(Gravity.LEFT);
                    }

                    // Same status icon rule as image rows.
                    if (currentMessage.getMessage_From().equalsIgnoreCase(
                            senderId)) {
                        if (currentMessage.isSuccess()) {
                            statusImage
                                    .setImageDrawable(ContextCompat.getDrawable(context,
                                            R.drawable.tick_gray));
                        } else {
                            statusImage
                                    .setImageDrawable(ContextCompat.getDrawable(context,
                                            R.drawable.messge_waiting));
                        }
                    } else {
                        statusImage.setVisibility(View.GONE);
                    }

                    receivedTimeText
                            .setText(UtilsClass
                                    .getLocalTimeFromGMT(UtilsClass
                                            .convertUTCToExpenseDateFormat(currentMessage
                                                    .getMessage_Date())));

                    // Same sender-name rule as image rows, including the untouched case for the
                    // user's own group messages.
                    if (!currentMessage.getMessage_From().equalsIgnoreCase(senderId)
                            && currentMessage.getMessage_Type()
                            .equalsIgnoreCase("GROUP")) {

                        senderNameLayout.setVisibility(View.VISIBLE);
                        senderNameText.setText(Utils
                                .validateString(currentMessage
                                        .getFromName()));
                    } else if (currentMessage.getMessage_Type()
                            .equalsIgnoreCase("INDIVIDUAL") || currentMessage.getMessage_Type()
                            .equalsIgnoreCase("BROADCAST")) {
                        senderNameLayout.setVisibility(View.GONE);
                        senderNameText.setText("");
                    }

                    if (Utils.isValidString(currentMessage.getAudio_Path())) {
                        // Parsed from the audio name, not the path; it becomes the playback source
                        // only for the user's own messages.
                        Uri uri = Uri.parse(currentMessage.getAudio_Name());
                        // A new MediaPlayer is created on every bind and released once its row
                        // leaves the window.
                        final MediaPlayer mPlayer = new MediaPlayer();
                        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                                mPlayer.release();
                            }
                        });
                        // A one-element array lets the anonymous listeners flip a flag that a
                        // plain local, which must be effectively final, could not.
                        final boolean[] prepared = {false};

                        String fromUser = "";

                        // Own messages play from the parsed audio name, incoming ones from the
                        // stored audio path.
                        if (currentMessage.getMessage_From().equalsIgnoreCase(
                                senderId))

                        {
                            fromUser = String.valueOf(uri);
                        } else

                        {
                            fromUser = String.valueOf(currentMessage
                                    .getAudio_Path());
                        }
                        try {

                            // If setDataSource throws, the catch below skips everything after it:
                            // the spinner stays visible, no play icon is set and taps do nothing.
                            mPlayer.setDataSource(fromUser);

                            // prepareAsync returns before preparation finishes. The play icon and
                            // click handler are set up right away; a tap plays only once onPrepared
                            // has run.
                            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    prepared[0] = true;
                                }
                            });
                            // An error clears the ready flag so later taps cannot call start;
                            // returning false tells MediaPlayer the error was not handled, so it
                            // goes on to call the completion listener if one is set.
                            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    prepared[0] = false;
                                    return false;
                                }
                            });
                            mPlayer.prepareAsync();

                            // The spinner is hidden as soon as preparation has been requested, not
                            // when it finishes.
                            progressBar.setVisibility(View.GONE);
                            audioAttachmentIv
                                    .setImageResource(R.drawable.aar_ic_play);
                            audioAttachmentIv
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // Tap cases: playing means pause and show the play
                                            // icon; prepared but idle means start and show the
                                            // pause icon; before preparation finishes, or after an
                                            // error, nothing happens.
                                            if (mPlayer != null
                                                    && mPlayer.isPlaying()) {
                                                mPlayer.pause();
                                                audioAttachmentIv
                                                        .setImageResource(R.drawable.aar_ic_play);
                                            } else if (prepared[0]) {
                                                mPlayer.start();
                                                audioAttachmentIv
                                                        .setImageResource(R.drawable.aar_ic_pause);
                                            }
                                            // Registered on every tap, each time replacing the
                                            // previous listener; when playback ends the icon
                                            // returns to play.
                                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                                @Override
                                                public void onCompletion(
                                                        MediaPlayer mp) {
                                                    audioAttachmentIv
                                                            .setImageResource(R.drawable.aar_ic_play);
                                                }
                                            });
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Same once-per-position bookkeeping as the image positions.
                    if (!mSelectedAudioItemsIds.contains(position)) {
                        mSelectedAudioItemsIds.add(position);
                    }

                } catch (Exception e) {
                    // The partly filled audio row is still returned after a failure.
                    e.printStackTrace();
                }
            } else {
                // Fallback layout for any message with neither an image path nor an audio path.
                view = inflater.inflate(R.layout.chat_text_layout, null);
                try {
                    AnyTextView messageText = view
                            .findViewById(R.id.messageText);
                    AnyTextView receivedTimeText = view
                            .findViewById(R.id.textMessageReceivedTime);
                    AnyTextView senderNameText = view
                            .findViewById(R.id.senderNameText);
                    LinearLayout textLayout = view
                            .findViewById(R.id.textLayout);
                    LinearLayout senderNameLayout = view
                            .findViewById(R.id.senderNameLayout);
                    LinearLayout textLayoutParent = view
                            .findViewById(R.id.textLayoutParent);

                    // Same date conversion as the attachment rows.
                    String receivedTime = UtilsClass
                            .getLocalTimeFromGMT(UtilsClass
                                    .convertUTCToExpenseDateFormat(currentMessage
                                            .getMessage_Date()));

                    receivedTimeText.setText(receivedTime);
                    ImageView statusImage = view
                            .findViewById(R.id.messageStatusImg);

                    // Text precedence: long message first, then the video path with web links made
                    // clickable; with neither, the text view keeps whatever the layout defines.
                    if (Utils.isValidString(currentMessage.getMyUnitBuzz_Long_Message())) {
                        messageText.setText(currentMessage.getMyUnitBuzz_Long_Message());
                    } else if (Utils.isValidString(currentMessage
                            .getVideo_Path())) {
                        messageText.setText(currentMessage.getVideo_Path());
                        Linkify.addLinks(messageText, Linkify.WEB_URLS);
                        messageText.setTextIsSelectable(true);
                    }
                    // Plain substring test, so any text containing an http or https scheme,
                    // anywhere, gets its web URLs linkified.
                    if (messageText.getText().toString().contains("http://") || messageText.getText().toString().contains("https://")) {
                        Linkify.addLinks(messageText, Linkify.WEB_URLS);
                    }
                    // Selectable and focusable so the text can be copied; this runs for every text
                    // row whatever branch filled it.
                    messageText.setTextIsSelectable(true);
                    messageText.setFocusableInTouchMode(true);
                    messageText.setFocusable(true);

                    // Same status icon rule as the attachment rows.
                    if (currentMessage.getMessage_From().equalsIgnoreCase(
                            senderId)) {
                        if (currentMessage.isSuccess()) {
                            statusImage
                                    .setImageDrawable(ContextCompat.getDrawable(context,
                                            R.drawable.tick_gray));
                        } else {
                            statusImage
                                    .setImageDrawable(ContextCompat.getDrawable(context,
                                            R.drawable.messge_waiting));
                        }
                    } else {
                        statusImage.setVisibility(View.GONE);
                    }

                    // Same balloon and alignment rule as the attachment rows.
                    if (currentMessage.getMessage_From().equalsIgnoreCase(
                            senderId)) {

                        textLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.baloon_white));

                        textLayoutParent.setGravity(Gravity.RIGHT);
                    } else {

                        textLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.baloon_pink));
                        textLayoutParent.setGravity(Gravity.LEFT);
                    }

                    // Same sender-name rule as the attachment rows.
                    if (!currentMessage.getMessage_From().equalsIgnoreCase(senderId)
                            && currentMessage.getMessage_Type()
                            .equalsIgnoreCase("GROUP")) {
                        senderNameLayout.setVisibility(View.VISIBLE);
                        senderNameText.setText(Utils
                                .validateString(currentMessage
                                        .getFromName()));

                    } else if (currentMessage.getMessage_Type()
                            .equalsIgnoreCase("INDIVIDUAL") || currentMessage.getMessage_Type()
                            .equalsIgnoreCase("BROADCAST")) {
                        senderNameLayout.setVisibility(View.GONE);
                        senderNameText.setText("");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            // Catches failures from outside the branches, for example an out-of-range position;
            // the recycled view is then returned.
            e.printStackTrace();

        }

        // Selection tint is applied after the branches so it overrides nothing they set and
        // reflects the current selection on every redraw.
        if (view != null) {
            // SparseBooleanArray.get returns false for absent keys, so unselected positions need
            // no entry.
            if (mSelectedItemsIds.get(position)) {
                view.setBackgroundResource(R.color.chat_fwd_color);
            } else {
                view.setBackgroundResource(R.color.transparent);
            }
        }

        return view;
    }

    /**
     * Two-step URL test: a full match against the platform web URL pattern, then, for inputs
     * starting with an http or https scheme only, a parse with java.net.URL.
     */
    public static boolean checkURL(CharSequence input) {
        // Null and empty input both return false, because TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(input)) {
            return
                    false;
        }
        // matches() needs the whole input to be a URL, so a URL surrounded by other words fails
        // this step.
        Matcher matcher = Patterns.WEB_URL.matcher(input);
        boolean isURL = matcher.matches();
        if (!isURL) {
            // Concatenating with an empty string turns the CharSequence into a String for the
            // checks below.
            String urlString = input + "";
            if (URLUtil.isNetworkUrl(urlString)) {
                try {
                    // A parse failure is ignored, leaving the result false; only a successful
                    // parse turns it true.
                    new URL(urlString);
                    isURL = true;
                } catch (Exception ignored) {
                }
            }
        }
        return isURL;
    }

    /**
     * Shows an already decoded bitmap in the zoomable dialog; unlike showDialog it keeps the
     * dialog's default window size.
     */
    private void showDialogBitmap(String name, Bitmap imgURL) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.group_message_image_attachment_dialog_layout);
        AnyTextView tofName = (AnyTextView) dialog.findViewById(R.id.tv_imgName);

        ImageView cloaseBtn = (ImageView) dialog.findViewById(R.id.cloaseBtn);
        ZoomableImageView dialogZiv = (ZoomableImageView) dialog
                .findViewById(R.id.dialog_Ziv);

        tofName.setText(name);

        // The close button only dismisses the dialog; nothing else is kept between openings, since
        // each call builds a new Dialog.
        cloaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogZiv.setImageBitmap(imgURL);
        dialog.show();
    }

    public ArrayList<Integer> getImageIds() {
        // Returns the live list, so it keeps growing as more image rows are bound.
        return mSelectedImageItemsIds;
    }

    public ArrayList<Integer> getAudioId() {
        // Returns the live list of bound audio positions, growing the same way.
        return mSelectedAudioItemsIds;
    }

    /**
     * Opens a dialog stretched to the full window in both directions, titled with name, and lets
     * Glide fill the zoomable view from imgURL.
     */
    private void showDialog(String name, String imgURL) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.group_message_image_attachment_dialog_layout);
        // Sizing the window comes after setContentView so the inflated content fills the enlarged
        // window.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        AnyTextView tofName = dialog.findViewById(R.id.tv_imgName);

        ImageView cloaseBtn = (ImageView) dialog.findViewById(R.id.cloaseBtn);
        ZoomableImageView dialogZiv = (ZoomableImageView) dialog
                .findViewById(R.id.dialog_Ziv);

        tofName.setText(name);

        cloaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Same placeholder, error image and disk caching as the row thumbnail, so an image already
        // seen in the list can come from the disk cache.
        Glide.with(context)
                .load(imgURL)
                .asBitmap()
                .placeholder(R.raw.loading_anim)
                .error(R.drawable.image_default)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(dialogZiv);

        dialog.show();
    }

    public void toggleSelection(int position) {
        // An absent key reads as false, so the first toggle selects the row and the second removes
        // its entry.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    // Remove selection after unchecked
    public void removeSelection() {
        // A new array replaces the old one, so any reference obtained earlier from getSelectedIds
        // keeps its old entries.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    // Item checked on selection
    public void selectView(int position, boolean value) {
        // Storing only true values and deleting on false keeps size() equal to the number of
        // selected rows.
        if (value) {
            mSelectedItemsIds.put(position, value);
        } else {
            mSelectedItemsIds.delete(position);
        }

        // Triggers getView for visible rows so the selection tint updates right away.
        notifyDataSetChanged();
    }

    public int getIdFromPostion(int position) {

        // Returns the message id stored at that list position; an out-of-range position throws.
        return chatMessageList.get(position).getMessageId();
    }

    public String getLongMessageFromPostion(int position) {

        // Long message text at that position, which may be null or empty for attachment messages.
        return chatMessageList.get(position).getMyUnitBuzz_Long_Message();
    }

    /**
     * Builds a forward model from one message: fields start as empty strings, then sender, status,
     * attachments, names and timestamps are filled in; several setters run more than once, and the
     * last call decides the value.
     */
    public GroupMessagesListModel getForwardMessageModel(int position) {
        GroupMessagesListModel groupMessagesListModel = new GroupMessagesListModel();
        // Defaults keep these string fields empty rather than unset when the message lacks the
        // matching data.
        groupMessagesListModel.setVideoFilePath("");
        groupMessagesListModel.setScheduledTime("");
        groupMessagesListModel.setMessageFileType("");
        groupMessagesListModel.setMyUnitBuzzMessage("");
        groupMessagesListModel.setAudioFileName("");
        groupMessagesListModel.setFirstName("");
        groupMessagesListModel.setIsScheduled("");
        groupMessagesListModel.setGroupName("");
        groupMessagesListModel.setConversionFirstName("");
        groupMessagesListModel.setScheduledDate("");
        // Default sender is senderId; the check at the end of the method may replace it with the
        // contact id.
        groupMessagesListModel.setFrom(senderId);
        groupMessagesListModel.setIsSendNow("true");
        groupMessagesListModel.setMessageStatus("SEND");
        // Set again twice below; the final value is the validateString form of the long message.
        groupMessagesListModel.setMyUnitBuzzLongMessage(chatMessageList.get(position).getMyUnitBuzz_Long_Message());
        groupMessagesListModel
                .setTimeZone(SharedPreferenceValues.mGetTimeZone());
        groupMessagesListModel
                .setUserId(SharedPreferenceValues.mGetUserId());
        // Replaced at the later setMessageType call by the message's own type.
        groupMessagesListModel.setMessageType(type);

        // An image attachment becomes a one-entry upload list of type Images whose file is the
        // stored image path, either a relative path or inline data as in getView.
        if (Utils.isValidString(chatMessageList.get(position).getImage_Path())) {

            DocumentUploadModel documentUploadModel = new DocumentUploadModel();
            documentUploadModel.setFileType("Images");
            documentUploadModel
                    .setUserId(SharedPreferenceValues.mGetUserId());
            documentUploadModel.setFile(chatMessageList.get(position).getImage_Path());
            // File name is copied only when present, leaving it unset on the upload entry
            // otherwise.
            if (Utils.isValidString(chatMessageList.get(position).getImage_Name())) {
                groupMessagesListModel.setImageFileName(chatMessageList.get(position).getImage_Name());
                documentUploadModel.setFileName(chatMessageList.get(position).getImage_Name());
            }

            ArrayList<DocumentUploadModel> documentUploadModelList = new ArrayList<>();
            documentUploadModelList.add(documentUploadModel);
            groupMessagesListModel.setDocumentUpload(documentUploadModelList);
        } else {
            groupMessagesListModel.setImageFileName("");
        }

        // An audio attachment builds its own one-entry list; if the message also had an image
        // path, this second setDocumentUpload call replaces the image list.
        if (Utils.isValidString(chatMessageList.get(position).getAudio_Path())) {

            DocumentUploadModel documentUploadModel = new DocumentUploadModel();
            documentUploadModel.setFileType("Audios");
            documentUploadModel
                    .setUserId(SharedPreferenceValues.mGetUserId());
            documentUploadModel
                    .setFile(chatMessageList.get(position).getAudio_Path());
            documentUploadModel
                    .setFileName(chatMessageList.get(position).getAudio_Name());
            ArrayList<DocumentUploadModel> documentUploadModelList = new ArrayList<>();
            documentUploadModelList.add(documentUploadModel);
            groupMessagesListModel.setDocumentUpload(documentUploadModelList);
        } else {
            groupMessagesListModel.setAudioFilePath("");
        }

        groupMessagesListModel
                .setConversionLastName(conversationLastName);
        groupMessagesListModel.setEmailAddress(SharedPreferenceValues.mGetContactEmail());
        groupMessagesListModel
                .setMyUnitBuzzLongMessage(chatMessageList.get(position).getMyUnitBuzz_Long_Message());

        groupMessagesListModel
                .setMyUnitBuzzLongMessage(Utils
                        .validateString(chatMessageList.get(position)
                                .getMyUnitBuzz_Long_Message()));

        // The video file path receives the long message text, passed through validateString.
        groupMessagesListModel.setVideoFilePath(Utils
                .validateString(chatMessageList.get(position)
                        .getMyUnitBuzz_Long_Message()));

        groupMessagesListModel.setMessageStatus("SEND");
        // Carries the message's pnmid, not its messageId, as the forwarded message id.
        groupMessagesListModel.setMyUnitBuzzMessageId(chatMessageList.get(position)
                .getPnmid());
        groupMessagesListModel.setMessageDate(Utils
                .validateString(chatMessageList.get(position)
                        .getMessage_Date()));
        groupMessagesListModel
                .setMessageType(Utils
                        .validateString(chatMessageList.get(position)
                                .getMessage_Type()));
        if (chatMessageList.get(position).getMessage_Type()
                .equalsIgnoreCase("GROUP")) {

        } else if (chatMessageList.get(position).getMessage_Type()
                .equalsIgnoreCase("INDIVIDUAL")) {

        } else if (chatMessageList.get(position).getMessage_Type()
                .equalsIgnoreCase("BROADCAST")) {

        }
        groupMessagesListModel.setIsDeleted("false");
        // Creation and update stamps both take the current time from two separate calls.
        groupMessagesListModel.setCreateTimeStamp(UtilsClass
                .getCurrentDateTime());
        groupMessagesListModel.setUpdateTimeStamp(UtilsClass
                .getCurrentDateTime());

        // Group and broadcast messages keep their group name; individual messages clear it and use
        // the stored contact name as last name; other types leave these fields as set above.
        if (chatMessageList.get(position).getMessage_Type()
                .equalsIgnoreCase("GROUP")
                || chatMessageList.get(position).getMessage_Type()
                .equalsIgnoreCase("BROADCAST")) {

            groupMessagesListModel
                    .setGroupName(Utils.validateString(chatMessageList.get(position).getGroupName()));
            groupMessagesListModel.setFirstName("");
        } else if (chatMessageList.get(position).getMessage_Type()
                .equalsIgnoreCase("INDIVIDUAL")) {
            groupMessagesListModel.setGroupName("");
            groupMessagesListModel.setFirstName("");
            groupMessagesListModel.setLastName(SharedPreferenceValues.mGetContactName());
        }

        // Image and audio paths and names are copied only when present, so absent ones keep the
        // empty defaults set earlier.
        if (Utils.isValidString(chatMessageList.get(position).getImage_Path())) {
            groupMessagesListModel
                    .setImageFilePath(Utils
                            .validateString(chatMessageList
                                    .get(position).getImage_Path()));
        }
        if (Utils.isValidString(chatMessageList.get(position).getImage_Name())) {
            groupMessagesListModel
                    .setImageFileName(Utils
                            .validateString(chatMessageList
                                    .get(position).getImage_Name()));
        }
        if (Utils.isValidString(chatMessageList.get(position).getAudio_Path())) {
            groupMessagesListModel
                    .setAudioFilePath(Utils
                            .validateString(chatMessageList
                                    .get(position).getAudio_Path()));
        }
        if (Utils.isValidString(chatMessageList.get(position).getAudio_Name())) {
            groupMessagesListModel
                    .setAudioFileName(Utils.validateString(chatMessageList.get(position).getAudio_Name()));
        }

        // The short message field is cleared again after all copying.
        groupMessagesListModel.setMyUnitBuzzMessage("");

        // When the message was addressed to the stored contact id (case-insensitive), that contact
        // becomes the sender instead of senderId.
        if (chatMessageList.get(position).getMessage_To().equalsIgnoreCase(SharedPreferenceValues.mGetContactId())) {
            groupMessagesListModel.setFrom(SharedPreferenceValues.mGetContactId());

        }

        return groupMessagesListModel;
    }

    public SparseBooleanArray getSelectedIds() {
        // Returns the live selection array; removeSelection swaps in a new one rather than
        // clearing this one.
        return mSelectedItemsIds;
    }

    /**
     * Appends one message, creating the Vector first if there is none, then redraws.
     */
    public void add(mub_MessageDetails object) {
        if (chatMessageList == null) {
            chatMessageList = new Vector<>();

        }
        chatMessageList.add(object);
        notifyDataSetChanged();
    }

    /**
     * Replaces the first message whose messageId matches; if none matches nothing is added, and an
     * empty or missing list is replaced by a new Vector holding just the object.
     */
    public void setMessageStatusTick(mub_MessageDetails object) {
        if (chatMessageList == null || chatMessageList.size() <= 0) {
            // This new Vector is no longer the one the caller passed to the constructor;
            // getObjectModel returns the new one from here on.
            chatMessageList = new Vector<>();
            chatMessageList.add(object);
        } else {
            for (int i = 0; i < chatMessageList.size(); i++) {
                // Ids are compared with ==, as ints, and the break stops at the first match, so
                // duplicates later in the list keep their old data.
                if (chatMessageList.get(i).getMessageId() == object.getMessageId()) {
                    chatMessageList.set(i, object);
                    break;

                }
            }
        }
        // Redraws so the updated status icon appears on the matching row.
        notifyDataSetChanged();
    }

}
