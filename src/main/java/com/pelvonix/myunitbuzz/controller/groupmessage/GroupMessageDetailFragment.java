/*
 * Shows one group message from a GroupMessagesListModel: the short text, the long HTML text in a
 * WebView with JavaScript off, and optional image and audio attachments. Owners also get delete
 * and edit buttons. Delete asks for confirmation and calls DeleteMyUnitBuzzMessages, then sets
 * ScheduledMessagesFragment.isUpdated; once the user confirms the success dialog, it sets the
 * static UPDATED flag that GroupMessageBaseFragment reads before rebuilding its tabs, and goes
 * back. Edit fetches a fresh copy of the message by user and message id, then opens
 * GroupMessageComposeFragment on it. The single MediaPlayer lives in audioPlayer and is released
 * when it is replaced or the view is destroyed.
 */
package com.pelvonix.myunitbuzz.controller.groupmessage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.CommonDialogClickListener;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.core.GroupMessagesListModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.ZoomableImageView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.DeleteMyUnitBuzzMessages;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetMyUnitBuzzMessagesbyUserId;

import java.io.IOException;

public class GroupMessageDetailFragment extends Fragment {
    private  View viewToLoad;
    private ImageView backBtn,editMessageBtn,deleteMessageBtn;
    private AnyTextView tvShortMessage,tv_attachment,tv_imageName,tv_audioName;
    private WebView tvLongMessage;
    private ImageView imageAttachmentIv,audioAttachmentIv;
    private ProgressBar progressAudio;
    /**
     * Set by the constructor, and replaced by the server copy when the edit fetch succeeds. If it
     * is null, loadValues fills nothing.
     */
    private GroupMessagesListModel groupMessagesListModel;
    private Context mContext;
    String shortMessage,longMessage;
    private MaterialProgress materialProgress;
    /**
     * Holds the one MediaPlayer this fragment owns, so that a new one or onDestroyView can release
     * it.
     */
    private MediaPlayer audioPlayer;
    /**
     * Static, so it is shared by every instance and read by GroupMessageBaseFragment, which
     * rebuilds its adapter when it is true and then resets it.
     */
    public static boolean UPDATED;
    public GroupMessageDetailFragment() {
        // Required empty public constructor
    }
    public GroupMessageDetailFragment(Context mContext,GroupMessagesListModel groupMessagesListModel) {

            this.groupMessagesListModel =groupMessagesListModel;
            this.mContext = mContext;


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        viewToLoad =inflater.inflate(R.layout.fragment_group_message_detail, container, false);
        // init must look up the views before loadValues fills them and setListeners wires them.
        init();
        loadValues();
        setListeners();
        return  viewToLoad;
    }

    /**
     * Set listeners:
     */
    private void setListeners() {
        deleteMessageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirmation dialog. On yes, the delete runs only when
                // UtilsClass.checkInternetToast returns true; on no, nothing happens.
                UtilsClass.commonAlertDialog(false, mContext, getString(R.string.delete_messages), mContext.getString(R.string.delete_title), true, new CommonDialogClickListener() {
                    @Override
                    public void onYesBtnClickListener() {
                       if(UtilsClass.checkInternetToast(mContext)){
                           deleteMessage();
                       }
                    }

                    @Override
                    public void onNoBtnClickListener() {

                    }
                });
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pressBack();
            }
        });
        editMessageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit does not reuse the local model; it fetches the message again first, and
                // only when the connectivity check passes.
                if(UtilsClass.checkInternetToast(mContext)){
                    getMessageDetail();

                }

            }
        });
    }

    private void deleteMessage() {
        // The progress dialog shown here is hidden in both the success and failure callbacks.
        materialProgress.showProgress();
        DeleteMyUnitBuzzMessages deleteMyUnitBuzzMessages = new DeleteMyUnitBuzzMessages();
        deleteMyUnitBuzzMessages.setOnResultListener(new DeleteMyUnitBuzzMessages.OnDeleteMyUnitBuzzMessages() {
            @Override
            public void onResultSuccess(String result) {
                // Set before the result is checked, so any successful response marks the scheduled
                // list for reload, whatever its body.
                ScheduledMessagesFragment.isUpdated=true;
                materialProgress.hideProgress();
                // Only a body equal to "true", ignoring case, shows the success dialog; any other
                // body just closes the progress dialog.
                if(result!=null&&result.equalsIgnoreCase("true")){
                    popAlertDialog(getString(R.string.delete_title),getResources().getString(R.string.message_deleted_successfully));

                }
            }

            @Override
            public void onResultFail(int code, String message, String detail, String cause) {
                materialProgress.hideProgress();
                Utils.SnackBar(mContext,getResources().getString(R.string.somethingWrong));
            }
        });
        // The server request names the message by the stored user id and this message's id.
        deleteMyUnitBuzzMessages.getDeleteMyUnitBuzzMessages(mContext,SharedPreferenceValues.mGetUserId(),groupMessagesListModel.getMyUnitBuzzMessageId());
    }
    private void popAlertDialog(String title,String content){
        AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
        // The dialog cannot be cancelled, so the user must press Ok, which is the only path that
        // sets UPDATED and goes back.
        builder.setMessage(content)
                .setCancelable(false)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        UPDATED=true;
                        pressBack();
                    }
                });
        AlertDialog alertDialog=builder.create();
        alertDialog.setTitle(title);
        alertDialog.show();

    }
    private void getMessageDetail() {
        materialProgress.showProgress();
        GetMyUnitBuzzMessagesbyUserId getMyUnitBuzzMessagesbyUserId = new GetMyUnitBuzzMessagesbyUserId();
        getMyUnitBuzzMessagesbyUserId.setOnResultListener(new GetMyUnitBuzzMessagesbyUserId.OnGetMyUnitBuzzMessagesbyUserId() {
            @Override
            public void onResultSuccess(GroupMessagesListModel messageDetail) {
                materialProgress.hideProgress();
                // A null result leaves the current model and screen unchanged.
                if(messageDetail!=null){
                    groupMessagesListModel=messageDetail;
                    changeFragment(groupMessagesListModel);

                }
            }

            @Override
            public void onResultFail(int code, String message, String detail, String cause) {
                materialProgress.hideProgress();
                Utils.responseError(mContext,code,message,detail,cause);
            }
        });
        getMyUnitBuzzMessagesbyUserId.getMyUnitBuzzMessagesbyUserId(mContext, SharedPreferenceValues.mGetUserId(),groupMessagesListModel.getMyUnitBuzzMessageId());

    }

    /**
     * Load values from the message model
     */

    private void loadValues() {
        if(groupMessagesListModel!=null){
            shortMessage =UtilsClass.validateString(groupMessagesListModel.getMyUnitBuzzMessage());
            longMessage =UtilsClass.validateString(groupMessagesListModel.getMyUnitBuzzLongMessage());
            String imagePath =UtilsClass.validateString(groupMessagesListModel.getImageFilePath());
            String imageName =UtilsClass.validateString(groupMessagesListModel.getImageFileName());
            String audioPath =UtilsClass.validateString(groupMessagesListModel.getAudioFilePath());
            String audioName =UtilsClass.validateString(groupMessagesListModel.getAudioFileName());

            tvShortMessage.setText(shortMessage);
            // JavaScript is turned off before loading. The HTML is loaded with a null base URL and
            // UTF-8 encoding.
            tvLongMessage.getSettings().setJavaScriptEnabled(false);
            tvLongMessage.loadDataWithBaseURL(null, longMessage, "text/html", "UTF-8", null);
            // Whether an attachment exists depends only on its path; the names are used only as
            // labels.
            boolean isImage = UtilsClass.isValidString(imagePath);
            boolean isAudio = UtilsClass.isValidString(audioPath);

            if(isImage||isAudio){

                // The heading is plural when both an image and audio are present, singular when
                // there is one.
                if(isImage&&isAudio){
                    tv_attachment.setText(R.string.attachments);
                }else {
                    tv_attachment.setText(R.string.attachment);
                }
                if(isImage){
                    tv_imageName.setVisibility(View.VISIBLE);
                    imageAttachmentIv.setVisibility(View.VISIBLE);
                    // Glide decodes the image as a bitmap, shows the loading animation until it
                    // arrives and a default image on error, and caches the source data on disk.
                    Glide.with(mContext).load(imagePath)
                            .asBitmap()
                            .placeholder(R.raw.loading_anim)
                            .error(R.drawable.image_default)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageAttachmentIv);
                    tv_imageName.setText(imageName);
                    imageAttachmentIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the thumbnail opens a dialog with a zoomable view, which
                            // loads the same path again with the same Glide options.
                            final Dialog dialog=new Dialog(mContext);
                            dialog.setContentView(R.layout.group_message_image_attachment_dialog_layout);
                            final AnyTextView tv_imgName=(AnyTextView)dialog.findViewById(R.id.tv_imgName);
                            final ImageView cloaseBtn=(ImageView)dialog.findViewById(R.id.cloaseBtn);
                            ZoomableImageView zoomableImageView=(ZoomableImageView)
                                    dialog.findViewById(R.id.dialog_Ziv);
                            tv_imgName.setText(imageName);
                            cloaseBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            Glide.with(mContext).load(imagePath)
                                    .asBitmap()
                                    .placeholder(R.raw.loading_anim)
                                    .error(R.drawable.image_default)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(zoomableImageView);

                            dialog.show();
                        }
                    });
                }else {
                    tv_imageName.setVisibility(View.GONE);
                    imageAttachmentIv.setVisibility(View.GONE);
                }
                if(isAudio){
                    tv_audioName.setVisibility(View.VISIBLE);
                    audioAttachmentIv.setVisibility(View.VISIBLE);
                    // The spinner stays visible until the player reports it is prepared or hits an
                    // error.
                    progressAudio.setVisibility(View.VISIBLE);
                    tv_audioName.setText(audioName);
                    Uri myUri=Uri.parse(audioPath); // initialize Uri here
                    final MediaPlayer mediaPlayer = new MediaPlayer();
                    // Any earlier player is released before the field is replaced, so the fragment
                    // holds only one.
                    if (audioPlayer != null) {
                        audioPlayer.release();
                    }
                    audioPlayer = mediaPlayer;
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        // The string form of the parsed URI is the data source. A failure here
                        // throws IOException, which the catch below turns into the clear icon.
                        mediaPlayer.setDataSource(String.valueOf(myUri));
                        // On an error, the spinner is hidden, the clear icon is shown and the
                        // click handler is removed. Returning true marks the error as handled, so
                        // MediaPlayer does not go on to call a completion listener.
                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                progressAudio.setVisibility(View.GONE);
                                audioAttachmentIv.setImageResource(R.drawable.aar_ic_clear);
                                audioAttachmentIv.setOnClickListener(null);
                                return true;
                            }
                        });
                        // Preparation runs in the background. The prepared listener is attached
                        // right after, on the same thread, and the callback is delivered through
                        // that thread's looper, so the listener is in place before onPrepared can
                        // run.
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                progressAudio.setVisibility(View.GONE);
                                audioAttachmentIv.setImageResource(R.drawable.aar_ic_play);
                                // The button toggles playback. Its icon shows the next action:
                                // pause while playing, play while paused.
                                audioAttachmentIv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                            // Pause
                                            mediaPlayer.pause();
                                            audioAttachmentIv.setImageResource(R.drawable.aar_ic_play);
                                        } else {
                                            // Play
                                            mediaPlayer.start();
                                            audioAttachmentIv.setImageResource(R.drawable.aar_ic_pause);

                                        }
                                        // Set on every tap. When playback ends, the icon goes back
                                        // to play, so the next tap starts again.
                                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mediaPlayer) {
                                                audioAttachmentIv.setImageResource(R.drawable.aar_ic_play);
                                            }
                                        });
                                    }
                                });
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                        audioAttachmentIv.setImageResource(R.drawable.aar_ic_clear);

                    }
                }else {
                    tv_audioName.setVisibility(View.GONE);
                    audioAttachmentIv.setVisibility(View.GONE);


                }
                // The heading is shown only when at least one attachment exists.
                tv_attachment.setVisibility(View.VISIBLE);
            }else {
                tv_attachment.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onDestroyView() {
        // Frees the player with the view. Setting the field to null stops a later loadValues from
        // releasing it a second time.
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        super.onDestroyView();
    }

    /**
     * Initialize
     */
    private void init() {
     materialProgress= new MaterialProgress(mContext);
        backBtn=(ImageView)viewToLoad.findViewById(R.id.backBtn);
        editMessageBtn=(ImageView)viewToLoad.findViewById(R.id.editMessageBtn);
        deleteMessageBtn=(ImageView)viewToLoad.findViewById(R.id.deleteMessageBtn);
        tvShortMessage=(AnyTextView)viewToLoad.findViewById(R.id.tv_shortMessage);
        tv_attachment=(AnyTextView)viewToLoad.findViewById(R.id.tv_attachment);
        tvLongMessage=(WebView)viewToLoad.findViewById(R.id.tv_LongMessage);
        tv_imageName=(AnyTextView)viewToLoad.findViewById(R.id.tv_imageName);
        tv_audioName=(AnyTextView)viewToLoad.findViewById(R.id.tv_audioName);
        imageAttachmentIv=(ImageView)viewToLoad.findViewById(R.id.imageAttachmentIv);
        audioAttachmentIv=(ImageView)viewToLoad.findViewById(R.id.audioAttachmentIv);
        progressAudio=(ProgressBar)viewToLoad.findViewById(R.id.progressAudio);
        // Tints the audio spinner white.
        progressAudio.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.ColorWhite), PorterDuff.Mode.SRC_IN);
        // Edit and delete are only offered to owners, the same check GroupMessageBaseFragment uses
        // for tabs and compose.
        if(SharedPreferenceValues.mIsOwner()){
            editMessageBtn.setVisibility(View.VISIBLE);
            deleteMessageBtn.setVisibility(View.VISIBLE);
        }else {
            editMessageBtn.setVisibility(View.GONE);
            deleteMessageBtn.setVisibility(View.GONE);
        }

    }
    /**
     * Start click back button event
     **/

    public void pressBack() {
        // Sends a full back-key press, down then up, to the host activity, so its normal back
        // handling runs as if the user had pressed back.
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
    private void changeFragment(GroupMessagesListModel groupMessagesListModel){
        FragmentTransaction transaction = ((DashboardActivity)mContext).getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right);
        // Passes the fetched model, the short text as shown on screen, the long HTML, null and
        // true, instead of the nulls and false that compose gets from the tab screen.
        transaction.replace(R.id.dashboardContainer,new GroupMessageComposeFragment(mContext,groupMessagesListModel,tvShortMessage.getText().toString(),longMessage,null,true)).addToBackStack(null);
        transaction.commit();
    }
}
