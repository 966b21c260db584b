/*
 * Exercises a one-to-one conversation with contact 102: its attachment menu (gallery image,
 * recorded clip, video link) and its selection mode (copy, delete, forward). Each request the test
 * server records is checked, along with the Realm rows left behind. openConversation reaches the
 * named member through the Consultant tab. send and sendVideoLink fill the input or the video
 * dialog and press the matching button, and message(i) reads the i-th recorded request. Each step
 * waits for the server list to grow by one, so an index matches the order of sends. The nested
 * Gallery provider answers media store queries so that a picked image opens as a real PNG.
 */
package com.pelvonix.myunitbuzz.controller.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.controller.audio.RecordAudioFragment;
import com.pelvonix.myunitbuzz.core.mub_MessageDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import io.realm.Realm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A conversation sends text, a gallery image, a recorded clip and a video link; copy, delete, forward. */
public class ConversationTest extends ChatTest {

    @Test
    public void conversationSendsTextImageAudioAndVideoLink() throws Exception {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        Fragment chat = openConversation(dashboard, "Mia Moore");
        send(chat, "Hi Mia");
        // The text goes out first, so it is request 0. Each later attachment adds the next index.
        waitUntil(() -> server.list("messages").size() == 1);

        // an image picked in the gallery
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers Gallery under the media authority so that the picked image URI resolves
        // through it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        chat.getView().findViewById(R.id.attachmentBtn).performClick();
        chat.getView().findViewById(R.id.gallery).performClick();
        // The gallery button starts a pick for a result. The test answers it with image 7, as a
        // user's choice would.
        ShadowActivity.IntentForResult pick = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(dashboard).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        // Lets a second pass so that delayed posts run and the preview dialog is showing.
        later();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals("Send to Mia Moore", text(preview.getWindow().getDecorView(), R.id.pageTitle));
        // The typed base name is expected back with a .png suffix in ImageFileName.
        typeIn(preview.getWindow().getDecorView(), R.id.imagefileName, "samples");
        preview.findViewById(R.id.addImageLayout).performClick();
        waitUntil(() -> server.list("messages").size() == 2);
        JsonObject image = message(1);
        assertEquals("samples.png", image.get("ImageFileName").getAsString());
        assertEquals("https://media-store.example/attachments/chat/2/samples.png", image.get("ImageFilePath").getAsString());
        // The upload carries the image as non-empty encoded text.
        assertTrue(image.getAsJsonArray("DocumentUpload").get(0).getAsJsonObject().get("File").getAsString().length() > 0);

        // a clip recorded with the microphone (the conversation's player takes it as it comes)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Takes the fragment shown now, since the preview and upload may have changed what is on
        // top.
        chat = shown(dashboard);
        chat.getView().findViewById(R.id.attachmentBtn).performClick();
        chat.getView().findViewById(R.id.audio).performClick();
        Fragment recorder = shown(dashboard);
        assertTrue(recorder instanceof RecordAudioFragment);
        recorder.getView().findViewById(R.id.recordBtn).performClick();
        // Two taps start and then stop the recording. After that the status text holds the clip's
        // file name.
        recorder.getView().findViewById(R.id.recordBtn).performClick();
        String clip = text(recorder.getView(), R.id.recordStatusText);
        byte[] sound = {1, 2, 3, 4, 5};
        // Writes five known bytes under that name in the cache directory, so the upload can be
        // compared byte for byte.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), clip))) {
            out.write(sound);
        }
        recorder.getView().findViewById(R.id.sendBtn).performClick();
        waitUntil(() -> server.list("messages").size() == 3);
        JsonObject audio = message(2);
        assertEquals(clip, audio.get("AudioFileName").getAsString());
        // The MIME decoder accepts Base64 broken into lines. The decoded bytes must equal the five
        // bytes written.
        assertArrayEquals(sound, Base64.getMimeDecoder().decode(
                audio.getAsJsonArray("DocumentUpload").get(0).getAsJsonObject().get("File").getAsString()));

        // a video link
        chat = shown(dashboard);
        assertTrue(chat instanceof ChatDetailFragment);
        sendVideoLink(chat, "https://www.youtube.com/watch?v=abc123");
        waitUntil(() -> server.list("messages").size() == 4);
        assertEquals("https://www.youtube.com/watch?v=abc123", message(3).get("MyUnitBuzzLongMessage").getAsString());
        // All four requests, whatever their kind, must go to contact 102.
        for (int i = 0; i < 4; i++) {
            assertEquals("102", message(i).get("To").getAsString());
        }
        // the conversation shows the four, each marked sent
        ListView messages = shown(dashboard).getView().findViewById(R.id.msgListView);
        // The list shows all four rows, and below each stored row is flagged isSuccess.
        waitUntil(() -> messages.getAdapter().getCount() == 4);
        Realm realm = Realm.getDefaultInstance();
        assertEquals(4, realm.where(mub_MessageDetails.class).equalTo("isSuccess", true).findAll().size());
        realm.close();
    }

    @Test
    public void anEmptySendSendsNothingAndATextAfterAVideoLinkIsNoVideo() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        Fragment chat = openConversation(dashboard, "Mia Moore");
        // An empty text is expected to send nothing. later lets the double-tap guard pass before
        // the next tap.
        send(chat, "");
        later();
        sendVideoLink(chat, "https://www.youtube.com/watch?v=abc123");
        later();
        // A plain text sent right after a video link must not carry that link's video path.
        send(chat, "Hi Mia");
        waitUntil(() -> server.list("messages").size() == 2);
        // settle gives a stray third request time to arrive, so the size check of 2 that follows
        // means something.
        settle();
        assertEquals(2, server.list("messages").size());
        // Request 0 is the video link, which shows that the empty send made no request.
        assertEquals("https://www.youtube.com/watch?v=abc123", message(0).get("MyUnitBuzzLongMessage").getAsString());
        Realm realm = Realm.getDefaultInstance();
        // The stored row for the plain text has a null video path.
        assertNull(realm.where(mub_MessageDetails.class).equalTo("MyUnitBuzz_Long_Message", "Hi Mia").findFirst().getVideo_Path());
        realm.close();
    }

    @Test
    public void selectedMessagesAreCopiedDeletedAndForwarded() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        Fragment chat = openConversation(dashboard, "Mia Moore");
        send(chat, "First");
        // Sends 2 seconds of waiting apart is not needed: one later between sends is enough to
        // pass the double-tap guard.
        later();
        send(chat, "Second");
        waitUntil(() -> server.list("messages").size() == 2);
        ListView list = chat.getView().findViewById(R.id.msgListView);

        // copy the first
        list.setItemChecked(0, true);
        // The choice action mode sits in a private ListView field. It is read by reflection so
        // that its menu items can be pressed.
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        mode.getMenu().performIdentifierAction(R.id.copy, 0);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("First", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        // Copy puts the checked text on the clipboard and shows a toast.
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        // delete the second, here only
        list.setItemChecked(1, true);
        // Reads the action mode again for the new selection before using its menu.
        mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        mode.getMenu().performIdentifierAction(R.id.delete, 0);
        yes();
        // Delete is local only. The list and Realm lose the row, while the server still has both
        // requests.
        assertEquals(1, list.getAdapter().getCount());
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(mub_MessageDetails.class).equalTo("MyUnitBuzz_Long_Message", "Second").findAll().size());
        realm.close();
        assertEquals(2, server.list("messages").size());

        // forward the first to Liam, found by a search
        list.setItemChecked(0, true);
        mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        // Forward opens the chat hub so that a receiver can be picked.
        mode.getMenu().performIdentifierAction(R.id.forward, 0);
        Fragment hub = shown(dashboard);
        assertTrue(hub instanceof ChatBaseFragment);
        // later lets the pager lay out before tab 3 is selected.
        later();
        tab(hub, 3);
        ConsultantsFragment page = page(hub, ConsultantsFragment.class);
        ListView consultants = page.getView().findViewById(R.id.consultantsListView);
        // the page loads the team when created and again when it becomes visible: let both land
        waitUntil(() -> consultants.getAdapter() != null && consultants.getAdapter().getCount() == 2);
        // settle lets the second load finish, so it cannot replace the filtered list once the
        // search runs.
        settle();
        hub.getView().findViewById(R.id.searchConsultant).performClick();
        typeIn(page.getView(), R.id.et_SearchConsultant, "lia");
        waitUntil(() -> consultants.getAdapter().getCount() == 1);
        consultants.performItemClick(row(consultants, 0), 0, 0);
        // The confirm dialog's title names the chosen receiver.
        assertEquals("Forward to Liam", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        yes();
        waitUntil(() -> server.list("messages").size() == 3);
        JsonObject forwarded = message(2);
        assertEquals("103", forwarded.get("To").getAsString());
        assertEquals("First", forwarded.get("MyUnitBuzzLongMessage").getAsString());
        // After the forward, the conversation with the receiver is the one shown.
        assertEquals("Liam Lane", text(shown(dashboard).getView(), R.id.chatTitleName));
    }

    /** Opens the one-to-one conversation with a team member from the Consultant tab. */
    Fragment openConversation(DashboardActivity dashboard, String name) {
        Fragment hub = openHub(dashboard);
        tab(hub, 3);
        ListView list = page(hub, ConsultantsFragment.class).getView().findViewById(R.id.consultantsListView);
        waitUntil(() -> list.getAdapter() != null);
        // Matches on the name each row draws. If no row matches, an AssertionError naming the
        // member is thrown.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(row(list, i), R.id.consultantPersonName).equals(name)) {
                list.performItemClick(row(list, i), i, 0);
                return shown(dashboard);
            }
        }
        throw new AssertionError("no " + name);
    }

    void send(Fragment chat, String text) {
        typeIn(chat.getView(), R.id.messageEditText, text);
        chat.getView().findViewById(R.id.sendMessageButton).performClick();
    }

    void sendVideoLink(Fragment chat, String url) {
        chat.getView().findViewById(R.id.attachmentBtn).performClick();
        chat.getView().findViewById(R.id.video).performClick();
        // The video dialog is the latest dialog, opened by the click above.
        Dialog video = ShadowDialog.getLatestDialog();
        typeIn(video.getWindow().getDecorView(), R.id.et_VideoUrl, url);
        // Lets the double-tap guard pass before the add button is pressed.
        later();
        video.findViewById(R.id.addVideoLayout).performClick();
    }

    JsonObject message(int i) {
        return server.list("messages").get(i).getAsJsonObject();
    }

    /** The device's media store, holding one picture. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Answers every query with one row whose only column is DATA, whatever projection or
            // selection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/storage/emulated/0/DCIM/IMG_0007.jpg"});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // Each call writes a new 40×30 RGB PNG to a temp file, so the app always reads an
                // image it can decode.
                File file = File.createTempFile("IMG_0007", ".png");
                ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public String getType(Uri uri) {
            // Reports PNG for every URI, matching the file that openFile serves.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The write methods change nothing, since the tests only read from this provider.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
