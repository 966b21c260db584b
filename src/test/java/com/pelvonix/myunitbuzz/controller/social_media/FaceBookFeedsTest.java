/*
 * Tests the dashboard's Facebook screen as the unit owner. It covers reading her own feed and the
 * unit page's feed through the title menu, previewing a post's picture, posting with and without a
 * picture, loading further pages on scroll, showing relative post times, and the error shown for a
 * refused token. The helpers read the feed by building every row from the list's adapter and find
 * dialogs through Robolectric's shadows. A gallery pick is simulated by registering a generated
 * JPEG in the shadow content resolver and handing its URI back as the activity result. Assertions
 * about what was sent compare the newest entries in `server`'s facebookPosts and uploads
 * collections.
 */
package com.pelvonix.myunitbuzz.controller.social_media;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvonix.myunitbuzz.AppTest;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Facebook feed, reached from the left menu's Facebook row. */
public class FaceBookFeedsTest extends AppTest {

    @Test
    public void ownerReadsHerPageAndPostsAPicture() {
        DashboardActivity dashboard = openFeed();
        // Her own feed first, titled with its author; the menu offers her page and her own feed.
        assertEquals("Facebook - Olivia Owens", text(dashboard, R.id.facebookCategorytitle));
        // Her own feed holds one post.
        assertEquals(Arrays.asList("Proud of our unit this month!"), messages(dashboard));
        PopupMenu menu = menu(dashboard);
        // Item 0 is the page, and her own feed is the item with id 100.
        assertEquals("Unit U1001", menu.getMenu().getItem(0).getTitle().toString());
        assertEquals("Olivia Owens", menu.getMenu().findItem(100).getTitle().toString());

        // The page's feed, newest first.
        choose(menu, 0);
        // Choosing the page replaces her single post with the page's three posts.
        waitUntil(() -> messages(dashboard).size() == 3);
        assertEquals("Facebook - Unit U1001", text(dashboard, R.id.facebookCategorytitle));
        assertEquals(Arrays.asList("Our star of the month", "Award night photos", "Meeting moved to Friday."), messages(dashboard));

        // A post's picture opens in the previewer.
        row(dashboard, 0).findViewById(R.id.facebookFeedImageLink).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview instanceof ImagePreviewerDialog);
        // The previewer's toolbar title is the picture's full storage URL.
        assertEquals(storage("U1001/2/stage.png"), ((Toolbar) preview.findViewById(R.id.imgPreviewToolbar)).getTitle().toString());
        preview.dismiss();

        // A message with a picture: the picture is uploaded, and the page posts a link to it.
        Dialog compose = compose(dashboard);
        ((TextView) compose.findViewById(R.id.messageFaceBook)).setText("Team photo");
        // The message text is set before the picture is attached. Attaching passes through another
        // dialog, and the text must still be in the compose dialog when it closes.
        attachPicture(dashboard, compose);
        compose.findViewById(R.id.postFacebookFeed).performClick();
        confirm("Posted to the wall successfully.");
        assertFalse(compose.isShowing());
        waitUntil(() -> messages(dashboard).indexOf("Team photo") == 0);
        // After posting, the new post heads the list and "Meeting moved to Friday." is no longer
        // among the three rows shown.
        assertEquals(Arrays.asList("Team photo", "Our star of the month", "Award night photos"), messages(dashboard));

        List<JsonElement> posts = server.list("facebookPosts").asList();
        // The newest recorded post is the one just made. It goes to the page's feed in the page's
        // name, not hers.
        JsonObject post = posts.get(posts.size() - 1).getAsJsonObject();
        assertEquals("9001", StubServer.text(post, "feed"));
        assertEquals("Unit U1001", StubServer.text(post.getAsJsonObject("from"), "name"));
        List<JsonElement> uploads = server.list("uploads").asList();
        // The post's link is the storage URL built from the latest upload's Abspath, which ties
        // the posted link to the uploaded picture.
        assertEquals(storage(StubServer.text(uploads.get(uploads.size() - 1).getAsJsonObject(), "Abspath")), StubServer.text(post, "link"));
    }

    /**
     * Each feed chosen from the menu shows its own posts once. Further pages load as the list is
     * scrolled to its end, until a page comes back empty; a visitor's post on the page is not shown.
     */
    @Test
    public void menuSwitchesFeedsAndScrollingLoadsTheNextPages() {
        DashboardActivity dashboard = openFeed();
        // The feed is switched page, own, page. The exact counts 3, 1 and 3 show that each switch
        // replaces the rows rather than appending to them.
        choose(menu(dashboard), 0);
        waitUntil(() -> messages(dashboard).size() == 3);
        choose(menu(dashboard), 1);
        waitUntil(() -> messages(dashboard).size() > 0);
        assertEquals("Facebook - Olivia Owens", text(dashboard, R.id.facebookCategorytitle));
        assertEquals(Arrays.asList("Proud of our unit this month!"), messages(dashboard));
        choose(menu(dashboard), 0);
        waitUntil(() -> messages(dashboard).size() > 0);
        assertEquals(3, messages(dashboard).size());
        ListView list = dashboard.findViewById(R.id.facebookFeedsList);

        // Reaching the last row loads one more post from the next page.
        scrollToEnd(list);
        waitUntil(() -> messages(dashboard).size() == 4);
        assertEquals("Welcome to the Unit U1001 page.", messages(dashboard).get(3));
        // The next page comes back empty. Once the loading dialog has closed, the count is still
        // four and no further rows were added.
        scrollToEnd(list);
        waitUntil(() -> !materialProgressShown());
        assertEquals(4, messages(dashboard).size());
    }

    /** A post shows how long ago it was made, from Graph's time with its zone. */
    @Test
    public void aPostShowsHowLongAgoItWasMade() {
        // The pattern's Z writes a numeric offset such as -0500. A time three hours ago therefore
        // reads "3 hours ago" only if the app applies that offset. If the app ignored it, the
        // result would be off by five hours.
        SimpleDateFormat graph = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        graph.setTimeZone(TimeZone.getTimeZone("GMT-05:00"));
        // The stored post is changed before the feed is opened, so the feed opened afterwards
        // receives the new time.
        JsonObject post = server.list("facebookPosts").get(0).getAsJsonObject();
        post.addProperty("updated_time", graph.format(new Date(System.currentTimeMillis() - 3 * 3600_000L)));
        DashboardActivity dashboard = openFeed();
        assertEquals("3 hours ago", ((TextView) row(dashboard, 0).findViewById(R.id.facebookfeedTime)).getText().toString());
    }

    /** With neither a message nor a picture, nothing is posted. */
    @Test
    public void anEmptyPostIsRefused() {
        DashboardActivity dashboard = openFeed();
        // The post count is taken first, so the check does not depend on how many posts are stored
        // at the start.
        int posts = server.list("facebookPosts").size();
        Dialog compose = compose(dashboard);
        compose.findViewById(R.id.postFacebookFeed).performClick();
        confirm("Please enter a message.");
        // The compose dialog stays open after the refusal, so nothing typed is lost.
        assertTrue(compose.isShowing());
        assertEquals(posts, server.list("facebookPosts").size());
    }

    /** A picture cleared before posting is not uploaded or posted: the post is the text alone. */
    @Test
    public void aClearedPictureIsNotPosted() {
        DashboardActivity dashboard = openFeed();
        // If the cleared picture were uploaded, the upload count would change.
        int uploads = server.list("uploads").size();
        Dialog compose = compose(dashboard);
        attachPicture(dashboard, compose);
        compose.findViewById(R.id.imgClearAttachment).performClick();
        ((TextView) compose.findViewById(R.id.messageFaceBook)).setText("Meeting at noon");
        compose.findViewById(R.id.postFacebookFeed).performClick();
        confirm("Posted to the wall successfully.");

        assertEquals(uploads, server.list("uploads").size());
        List<JsonElement> posts = server.list("facebookPosts").asList();
        JsonObject post = posts.get(posts.size() - 1).getAsJsonObject();
        assertEquals("Meeting at noon", StubServer.text(post, "message"));
        // With the picture cleared, the post carries no link.
        assertEquals("", StubServer.text(post, "link"));
    }

    /** A token Facebook no longer takes: no feed, and the screen says so. */
    @Test
    public void aRefusedTokenShowsNoFeed() {
        // The profile's stored token is changed before sign-in, so the token the app sends is the
        // one refused.
        server.find("facebookProfiles", "id", "unitpage").addProperty("access_token", "fb-token-renewed");
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        openMenu(dashboard, R.id.facebookLayout);
        waitUntil(() -> shows(dashboard.getWindow().getDecorView(), "There was a problem retrieving posts."));
        // The title carries no feed name, and the feed menu is hidden, because no feed loaded.
        assertEquals("Facebook", text(dashboard, R.id.facebookCategorytitle));
        assertEquals(View.GONE, dashboard.findViewById(R.id.menuBar).getVisibility());
    }

    private DashboardActivity openFeed() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        // openMenu returns the fragment the menu row opened, which must be the Facebook feed
        // fragment.
        assertTrue(openMenu(dashboard, R.id.facebookLayout) instanceof FaceBookFeedsFragment);
        waitUntil(() -> messages(dashboard).size() > 0);
        return dashboard;
    }

    private static String storage(String path) {
        return "https://s3.amazonaws.com/example-bucket/" + path;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(DashboardActivity dashboard, int position) {
        ListView list = dashboard.findViewById(R.id.facebookFeedsList);
        // A null convertView makes the adapter build a fresh row, so rows can be read whether or
        // not the ListView has laid them out.
        return list.getAdapter().getView(position, null, list);
    }

    /** The messages the feed shows, in order. */
    private static List<String> messages(DashboardActivity dashboard) {
        ListView list = dashboard.findViewById(R.id.facebookFeedsList);
        List<String> messages = new ArrayList<>();
        // The adapter is checked on every pass, so a list that has not loaded yields an empty
        // result instead of throwing. This lets wait conditions call it early.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            messages.add(((TextView) row(dashboard, i).findViewById(R.id.facebookfeedMessage)).getText().toString());
        }
        return messages;
    }

    private static PopupMenu menu(DashboardActivity dashboard) {
        // Each call taps the title bar again and takes the popup it opens, so every choice uses a
        // fresh menu.
        click(dashboard, R.id.menuBar);
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static void choose(PopupMenu menu, int index) {
        // Calls the listener the screen registered with the item at that position, as a tap on it
        // would. This differs from the imported library helper, which is not used here.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(index));
    }

    private static Dialog compose(DashboardActivity dashboard) {
        click(dashboard, R.id.addNewFeed);
        Dialog compose = null;
        // Keeps the last AttachmentDialog among all shown dialogs, skipping alerts and pickers
        // opened earlier in the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            compose = dialog instanceof AttachmentDialog ? dialog : compose;
        }
        assertTrue(compose.isShowing());
        return compose;
    }

    /** Waits for the app's alert with this message and taps its button. */
    private static void confirm(String message) {
        // Waits for an alert that is both showing and has the message in a visible text view. An
        // earlier alert with other text does not end the wait.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work queued on the main thread by the tap, such as closing the compose dialog,
        // before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    private static boolean materialProgressShown() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Any showing dialog other than an alert counts as the loading indicator. With no dialog
        // yet, it counts as not shown.
        return latest != null && latest.isShowing() && !(latest instanceof AlertDialog);
    }

    /** Scrolls the list as a finger would, to its last row. */
    private static void scrollToEnd(ListView list) {
        // Selecting the last row moves the list to its end, and idling the looper runs the layout
        // and scroll callbacks that the app's paging responds to.
        list.setSelection(list.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper();
    }

    private static boolean shows(View view, String text) {
        // A TextView matches only on exactly equal text and only if isShown holds, so it and all
        // its ancestors must be visible.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return true;
        }
        // The search goes depth first and stops at the first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** A picture in the device's media store, as the gallery returns it. */
    private Uri picture() {
        ContentValues values = new ContentValues();
        // The media-store row gets a display name that the app can read from the returned URI.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "team.jpg");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Encodes a 40 by 30 bitmap as a JPEG at quality 90, giving the app real image bytes to
        // decode.
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Registering the bytes makes opening this URI through the content resolver return the
        // JPEG.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg.toByteArray()));
        return uri;
    }

    /** Picks a picture from the gallery for the post being composed. */
    private void attachPicture(DashboardActivity dashboard, Dialog compose) {
        compose.findViewById(R.id.attachmentAdd).performClick();
        // attachmentAdd opens a source chooser. Its gallery button starts the pick that is
        // answered next.
        ShadowDialog.getLatestDialog().findViewById(R.id.fromGalleryBtn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(dashboard).getNextStartedActivityForResult();
        shadowOf(dashboard).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture()));
        // The attachment row becomes visible only once the picked picture has been taken in, so
        // later steps wait for it.
        waitUntil(() -> compose.findViewById(R.id.viewAttachmentLayout).getVisibility() == View.VISIBLE);
    }
}
