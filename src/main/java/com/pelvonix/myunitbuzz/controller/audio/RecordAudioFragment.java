package com.pelvonix.myunitbuzz.controller.audio;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.chat.ChatDetailFragment;
import com.pelvonix.myunitbuzz.controller.groupmessage.GroupMessageComposeFragment;
import com.pelvonix.myunitbuzz.core.DocumentUploadModel;
import com.pelvonix.myunitbuzz.core.GroupMessagesListModel;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyButton;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Records an audio clip with the microphone (the callers ask for RECORD_AUDIO), lets the user play
 * it back or clear it, and sends it, base64-encoded, back to the screen that opened the recorder:
 * "Chat Detail" gets a new ChatDetailFragment whose bundle holds it under "AudioDocumentUpload";
 * "Compose Msg" gets a new GroupMessageComposeFragment with the arguments AudioFilePath (the
 * encoded audio) and AudioFileName (the recorded file), keeping the message typed so far.
 */
public class RecordAudioFragment extends Fragment {

    private Context mContext;
    private MaterialProgress materialProgress;
    private GroupMessagesListModel groupMessagesListModel;
    private String shortMessage, longMessage, pageName, ReceiverId, listType, titleName, ProfileImagePath;
    private boolean isFromChatList;
    private Intent imageIntent;

    private View viewToLoad;
    private AnyTextView recordStatusText;
    private AnyButton recordBtn, sendBtn;
    private ImageView playBtn, clearBtn;
    private MediaRecorder mediaRecorder;
    private MediaPlayer mediaPlayer;
    private File audioFile;
    private boolean isRecording = false;

    public RecordAudioFragment() {
    }

    /**
     * pageName is "Chat Detail" or "Compose Msg". ReceiverId, listType, titleName, isFromChatList
     * and ProfileImagePath go to the chat screen; groupMessagesListModel, the two messages,
     * imageIntent and isFromChatList (as isFromEdit) go to the compose screen.
     */
    public RecordAudioFragment(Context mContext, MaterialProgress materialProgress, GroupMessagesListModel groupMessagesListModel,
                               String shortMessage, String longMessage, String pageName, String ReceiverId, String listType,
                               String titleName, boolean isFromChatList, String ProfileImagePath, Intent imageIntent) {
        this.mContext = mContext;
        this.materialProgress = materialProgress;
        this.groupMessagesListModel = groupMessagesListModel;
        this.shortMessage = shortMessage;
        this.longMessage = longMessage;
        this.pageName = pageName;
        this.ReceiverId = ReceiverId;
        this.listType = listType;
        this.titleName = titleName;
        this.isFromChatList = isFromChatList;
        this.ProfileImagePath = ProfileImagePath;
        this.imageIntent = imageIntent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewToLoad = inflater.inflate(R.layout.fragment_record_audio, container, false);
        initialization();
        setOnClickListeners();
        return viewToLoad;
    }

    private void initialization() {
        recordStatusText = viewToLoad.findViewById(R.id.recordStatusText);
        recordBtn = viewToLoad.findViewById(R.id.recordBtn);
        playBtn = viewToLoad.findViewById(R.id.playBtn);
        clearBtn = viewToLoad.findViewById(R.id.clearBtn);
        sendBtn = viewToLoad.findViewById(R.id.sendBtn);
    }

    private void setOnClickListeners() {
        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRecording) {
                    stopRecording();
                } else {
                    startRecording();
                }
            }
        });
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playRecording();
            }
        });
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearRecording();
            }
        });
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendRecording();
            }
        });
    }

    /**
     * A new recording replaces the previous one. The clip is a 3GP (AMR) file in the app's cache
     * folder, named like the callers name theirs: a timestamp followed by "recorded_audio".
     */
    private void startRecording() {
        clearRecording();
        audioFile = new File(mContext.getCacheDir(), UtilsClass.getCurrentTimeInTFormat() + "recorded_audio.3gp");
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(audioFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            isRecording = true;
            recordBtn.setText(R.string.stop);
            recordStatusText.setText(R.string.recording);
        } catch (Exception e) {
            // No microphone or no permission: nothing is recorded.
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            audioFile = null;
        }
    }

    /**
     * MediaRecorder.stop throws when no audio was captured (stopped at once); that clip is
     * dropped.
     */
    private void stopRecording() {
        isRecording = false;
        recordBtn.setText(R.string.record);
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
            audioFile.delete();
            audioFile = null;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        if (audioFile != null) {
            recordStatusText.setText(audioFile.getName());
            playBtn.setVisibility(View.VISIBLE);
            clearBtn.setVisibility(View.VISIBLE);
        } else {
            recordStatusText.setText(R.string.tap_record_to_start);
        }
    }

    /**
     * The icon shows what the next tap does: play while paused, pause while playing.
     */
    private void playRecording() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playBtn.setImageResource(R.drawable.aar_ic_play);
        } else {
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(audioFile.getAbsolutePath());
                    mediaPlayer.prepare();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            playBtn.setImageResource(R.drawable.aar_ic_play);
                        }
                    });
                }
                mediaPlayer.start();
                playBtn.setImageResource(R.drawable.aar_ic_pause);
            } catch (Exception e) {
                e.printStackTrace();
                releasePlayer();
            }
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playBtn.setImageResource(R.drawable.aar_ic_play);
    }

    private void clearRecording() {
        releasePlayer();
        if (audioFile != null) {
            audioFile.delete();
            audioFile = null;
        }
        playBtn.setVisibility(View.GONE);
        clearBtn.setVisibility(View.GONE);
        recordStatusText.setText(R.string.tap_record_to_start);
    }

    /**
     * The recorder leaves the back stack first, so Back from the screen opened here returns to the
     * screen that opened the recorder.
     */
    private void sendRecording() {
        if (isRecording) {
            stopRecording();
        }
        if (audioFile == null) {
            Toast.makeText(mContext, R.string.record_a_message_first, Toast.LENGTH_SHORT).show();
            return;
        }
        releasePlayer();
        String encodedAudio = encodeAudio(audioFile);

        FragmentManager fragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
        fragmentManager.popBackStack();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (pageName.equalsIgnoreCase("Chat Detail")) {
            DocumentUploadModel documentUploadModel = new DocumentUploadModel();
            documentUploadModel.setFileName(audioFile.getName());
            documentUploadModel.setFileType("Audios");
            documentUploadModel.setIsOverwrite(String.valueOf(false));
            documentUploadModel.setFile(encodedAudio);
            ArrayList<DocumentUploadModel> audioUploadValues = new ArrayList<>();
            audioUploadValues.add(documentUploadModel);
            Bundle bundle = new Bundle();
            bundle.putSerializable("AudioDocumentUpload", audioUploadValues);
            fragmentTransaction.replace(R.id.dashboardContainer, new ChatDetailFragment(mContext, materialProgress, null, null, null, bundle,
                    listType, ReceiverId, titleName, isFromChatList, ProfileImagePath, ""));
        } else if (pageName.equalsIgnoreCase("Compose Msg")) {
            GroupMessageComposeFragment groupMessageComposeFragment = new GroupMessageComposeFragment(mContext, groupMessagesListModel,
                    shortMessage, longMessage, imageIntent, isFromChatList);
            Bundle arguments = new Bundle();
            arguments.putString("AudioFilePath", encodedAudio);
            arguments.putString("AudioFileName", audioFile.getAbsolutePath());
            groupMessageComposeFragment.setArguments(arguments);
            fragmentTransaction.replace(R.id.dashboardContainer, groupMessageComposeFragment);
        }
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * The file's bytes as base64, the form in which attachments are uploaded. A file that can't be
     * read gives "".
     */
    private String encodeAudio(File file) {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            InputStream is = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int readNum;
            while ((readNum = is.read(buffer)) != -1) {
                os.write(buffer, 0, readNum);
            }
            is.close();
            return Base64.encodeToString(os.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Leaving the screen ends a recording in progress and frees the player.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isRecording) {
            stopRecording();
        }
        releasePlayer();
    }
}
