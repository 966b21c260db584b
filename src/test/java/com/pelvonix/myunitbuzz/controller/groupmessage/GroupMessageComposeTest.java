/*
 * Tests GroupMessageComposeFragment. The owner signs in, opens compose and sends, schedules or
 * drafts a message. The editor's text comes from the WebView page through the JavaScript interface
 * named "app", and pageSends gives the text the page returns after a button tap. The first test
 * adds a camera photo and a recording made in RecordAudioFragment, which hands back to compose. It
 * then sends the message, edits it while both attachments are fetched again, and re-records so
 * that the new audio replaces the fetched one. The other tests check that scheduling needs a date
 * and time, that editing a scheduled message keeps its schedule, and the empty-field and offline
 * cases.
 */
package com.pelvonix.myunitbuzz.controller.groupmessage;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.controller.audio.RecordAudioFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Composing a group message: subject, editor text, image, audio, then send, schedule or draft. */
public class GroupMessageComposeTest extends GroupMessageTest {

    @Before
    public void grantDevices() {
        // Granting camera, storage and microphone up front keeps the camera and recorder from
        // stopping at permission requests.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    /** Signs the owner in, opens Group Message and taps the compose button. */
    private GroupMessageComposeFragment compose(DashboardActivity dashboard) {
        // Opens the Group Message screen, taps compose and waits until the compose fragment is
        // shown.
        tap(openGroupMessages(dashboard), R.id.composeMessage);
        return waitShown(dashboard, GroupMessageComposeFragment.class);
    }

    @Test
    public void ownerSendsAMessageWithAPhotoAndARecording() throws Exception {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        GroupMessageComposeFragment compose = compose(dashboard);
        ((TextView) compose.getView().findViewById(R.id.et_shortMessage)).setText("Team meeting");

        // a camera answer with no intent is taken without a crash
        tap(compose, R.id.attachmentBtn);
        tap(compose, R.id.camera);
        // The first camera answer is RESULT_OK with a null intent, which the fragment must accept
        // without a crash.
        shadowOf(dashboard).receiveResult(shadowOf(dashboard).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

        // a photo from the camera
        tap(compose, R.id.attachmentBtn);
        tap(compose, R.id.camera);
        ShadowActivity.IntentForResult camera = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // This photo comes back as a Bitmap in the "data" extra, not as a file written to a given
        // address.
        shadowOf(dashboard).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        assertEquals(View.VISIBLE, compose.getView().findViewById(R.id.viewAttachmentLayout).getVisibility());

        // the audio button asks the page for its text, and the page hands it to the recorder
        tap(compose, R.id.audio);
        WebView editor = compose.getView().findViewById(R.id.webViewCKEditor);
        // The audio tap loads a script URL that calls app.sendData with the editor's value.
        assertTrue(shadowOf(editor).getLastLoadedUrl().contains("app.sendData(ckvalue)"));
        // fromPage makes the sendData call the page would make, and the HTML it passes travels on
        // with the recording.
        fromPage(() -> ((GroupMessageComposeFragment.WebViewJavaScriptInterface) shadowOf(editor).getJavascriptInterface("app")).sendData("<p>Agenda: goals</p>"));
        RecordAudioFragment recorder = waitShown(dashboard, RecordAudioFragment.class);
        tap(recorder, R.id.recordBtn);
        // The first tap starts recording and the second stops it.
        tap(recorder, R.id.recordBtn);
        // what the microphone wrote
        Files.write(new File(app.getCacheDir(), text(recorder, R.id.recordStatusText)).toPath(), new byte[]{1, 2, 3, 4});
        tap(recorder, R.id.sendBtn);

        compose = waitShown(dashboard, GroupMessageComposeFragment.class);
        // Back in compose, the subject and the photo are still there, and the audio layout is now
        // shown too.
        assertEquals("Team meeting", text(compose, R.id.et_shortMessage));
        assertEquals(View.VISIBLE, compose.getView().findViewById(R.id.viewAttachmentLayout).getVisibility());
        assertEquals(View.VISIBLE, compose.getView().findViewById(R.id.viewAudioLayout).getVisibility());
        tap(compose, R.id.sendBtn);
        pageSends(compose, "<p>Agenda: goals</p>");
        confirm(app.getString(R.string.message_sending_successful));

        JsonObject sent = storedBySubject("Team meeting");
        assertEquals("SENT", sent.get("MessageStatus").getAsString());
        assertEquals("<p>Agenda: goals</p>", sent.get("MyUnitBuzzLongMessage").getAsString());
        assertTrue(sent.get("ImageFileName").getAsString().endsWith(".png"));
        // ImageFilePath ends with the stored ImageFileName, which ends in .png.
        assertTrue(sent.get("ImageFilePath").getAsString().endsWith(sent.get("ImageFileName").getAsString()));
        assertTrue(sent.get("AudioFileName").getAsString().contains("recorded_audio"));
        assertEquals("4", sent.get("AudioFileSize").getAsString());
        GroupMessageBaseFragment base = waitShown(dashboard, GroupMessageBaseFragment.class);
        assertEquals("Team meeting", subjects(tab(base, SENT)).get(0));

        // Edited and sent again, it keeps both, which the form fetches again from their addresses.
        bindDownloadService();
        // The media info provider lets ShadowMediaPlayer accept any source, including the fetched
        // recording.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        tap(openRow(dashboard, tab(base, SENT), "Team meeting"), R.id.editMessageBtn);
        GroupMessageComposeFragment edit = waitShown(dashboard, GroupMessageComposeFragment.class);
        waitAdvancing(() -> edit.getView().findViewById(R.id.viewAttachmentLayout).getVisibility() == View.VISIBLE
                && edit.getView().findViewById(R.id.viewAudioLayout).getVisibility() == View.VISIBLE);
        ((TextView) edit.getView().findViewById(R.id.et_shortMessage)).setText("Team meeting moved");
        tap(edit, R.id.sendBtn);
        pageSends(edit, "<p>Agenda: goals</p>");
        confirm(app.getString(R.string.message_sending_successful));
        JsonObject edited = storedBySubject("Team meeting moved");
        // The edited message keeps its MyUnitBuzzMessageId, so the send updates the existing
        // message instead of adding a new one.
        assertEquals(sent.get("MyUnitBuzzMessageId"), edited.get("MyUnitBuzzMessageId"));
        assertTrue(edited.get("ImageFileName").getAsString().endsWith(".png"));
        assertEquals("4", edited.get("AudioFileSize").getAsString());

        // Edited again with a new recording: the new one is sent, not the one the form fetched.
        tap(openRow(dashboard, tab(waitShown(dashboard, GroupMessageBaseFragment.class), SENT), "Team meeting moved"), R.id.editMessageBtn);
        GroupMessageComposeFragment again = waitShown(dashboard, GroupMessageComposeFragment.class);
        waitAdvancing(() -> again.getView().findViewById(R.id.viewAudioLayout).getVisibility() == View.VISIBLE);
        tap(again, R.id.audio);
        WebView page = again.getView().findViewById(R.id.webViewCKEditor);
        fromPage(() -> ((GroupMessageComposeFragment.WebViewJavaScriptInterface) shadowOf(page).getJavascriptInterface("app")).sendData("<p>Agenda: goals</p>"));
        RecordAudioFragment rerecorder = waitShown(dashboard, RecordAudioFragment.class);
        tap(rerecorder, R.id.recordBtn);
        tap(rerecorder, R.id.recordBtn);
        // Six bytes make the new recording distinguishable from the fetched one, which has four
        // bytes.
        Files.write(new File(app.getCacheDir(), text(rerecorder, R.id.recordStatusText)).toPath(), new byte[]{1, 2, 3, 4, 5, 6});
        tap(rerecorder, R.id.sendBtn);
        GroupMessageComposeFragment recorded = waitShown(dashboard, GroupMessageComposeFragment.class);
        // time enough for a fetch of the old recording to land, were one started
        for (int i = 0; i < 40; i++) {
            waitAdvancing(() -> true);
        }
        tap(recorded, R.id.sendBtn);
        pageSends(recorded, "<p>Agenda: goals</p>");
        confirm(app.getString(R.string.message_sending_successful));
        // Size "6" shows that the new recording was sent.
        assertEquals("6", storedBySubject("Team meeting moved").get("AudioFileSize").getAsString());
    }

    @Test
    public void scheduleNeedsADateAndTime() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        GroupMessageComposeFragment compose = compose(dashboard);
        ((TextView) compose.getView().findViewById(R.id.et_shortMessage)).setText("Quarterly review");
        tap(compose, R.id.scheduleBtn);
        assertEquals(View.VISIBLE, compose.getView().findViewById(R.id.scheduleLayout).getVisibility());
        // Scheduling without a time shows select_a_time on the time button and stores nothing.
        tap(compose, R.id.scheduleFinalBtn);
        pageSends(compose, "<p>Review</p>");
        TextView when = compose.getView().findViewById(R.id.scheduleTimeBtn);
        assertEquals(app.getString(R.string.select_a_time), String.valueOf(when.getError()));
        assertNull(storedBySubject("Quarterly review"));

        tap(compose, R.id.scheduleTimeBtn);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MARCH already holds the zero-based month value the picker expects.
        date.updateDate(2030, Calendar.MARCH, 15);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the date opens the time picker, which becomes the latest dialog.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 30);
        time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The button shows MM/dd/yyyy and a 24-hour time, followed by seconds that are not
        // checked.
        assertTrue(when.getText().toString().startsWith("03/15/2030 14:30:"));
        tap(compose, R.id.scheduleFinalBtn);
        pageSends(compose, "<p>Review</p>");
        confirm(app.getString(R.string.message_schedule_successful));

        JsonObject scheduled = storedBySubject("Quarterly review");
        assertEquals("SCHEDULE", scheduled.get("MessageStatus").getAsString());
        assertEquals("true", scheduled.get("IsScheduled").getAsString());
        // The schedule is stored split into an ISO date and a time that starts with 14:30.
        assertEquals("2030-03-15", scheduled.get("ScheduledDate").getAsString());
        assertTrue(scheduled.get("ScheduledTime").getAsString().startsWith("14:30:"));
        GroupMessageBaseFragment base = waitShown(dashboard, GroupMessageBaseFragment.class);
        assertTrue(subjects(tab(base, SCHEDULE)).contains("Quarterly review"));
    }

    @Test
    public void editingAScheduledMessageKeepsItsDateAndTime() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        // "February kickoff" is a scheduled message that already exists and is stored under id
        // "2".
        GroupMessageDetailFragment detail = openRow(dashboard, tab(openGroupMessages(dashboard), SCHEDULE), "February kickoff");
        tap(detail, R.id.editMessageBtn);
        GroupMessageComposeFragment compose = waitShown(dashboard, GroupMessageComposeFragment.class);
        // The edit form shows the stored schedule as "MM/dd/yyyy HH:mm:ss".
        assertEquals("02/01/2030 09:00:00", text(compose, R.id.scheduleTimeBtn));
        tap(compose, R.id.scheduleBtn);
        tap(compose, R.id.scheduleFinalBtn);
        pageSends(compose, "<p>See you at nine sharp.</p>");
        confirm(app.getString(R.string.message_schedule_successful));
        JsonObject kickoff = stored("2");
        assertEquals("2030-02-01", kickoff.get("ScheduledDate").getAsString());
        assertEquals("09:00:00", kickoff.get("ScheduledTime").getAsString());
        assertEquals("<p>See you at nine sharp.</p>", kickoff.get("MyUnitBuzzLongMessage").getAsString());
        // The message count stays at 3, so the edit replaced the scheduled message.
        assertEquals(3, server.list("groupMessages").size());
    }

    @Test
    public void aMessageNeedsASubjectAndText() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        GroupMessageComposeFragment compose = compose(dashboard);
        // Sending without a subject shows fill_message.
        tap(compose, R.id.sendBtn);
        pageSends(compose, "<p>Hello</p>");
        confirm(app.getString(R.string.fill_message));
        ((TextView) compose.getView().findViewById(R.id.et_shortMessage)).setText("Hello");
        tap(compose, R.id.draftBtn);
        // A subject with empty editor text is refused too, even for a draft.
        pageSends(compose, "");
        confirm(app.getString(R.string.fill_message));
        assertEquals(3, server.list("groupMessages").size());

        // offline, nothing is sent and the screen is not left behind the progress
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(compose, R.id.sendBtn);
        pageSends(compose, "<p>Hello</p>");
        // Offline, the send leaves no dialog showing and adds no message.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, server.list("groupMessages").size());
    }
}
