/*
 * Exercises the image library as owner and as member: listing a category's images, uploading from
 * the gallery or the camera, showing and hiding library images to the team, adding categories,
 * switching between grid and list, downloading and sharing. The tests drive views directly and use
 * Robolectric shadows for dialogs, popup menus, activity results, toasts and the clock. Results
 * are checked on screen and in the server's stored "images", "imageCategories" and "files"
 * collections. Owner tests start with openLibrary, which grants permissions before signing in and
 * waits for the first category's list. The helpers below find the main fragment in
 * resourceLibraryContainer and wait for its list or grid to get an adapter or be hidden.
 */
package com.pelvonix.myunitbuzz.controller.image_library;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.pelvonix.myunitbuzz.AppTest;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.AddImageWithCameraAndGalleryActivity;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.controller.resource_library.AddImageFromLibraryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import okhttp3.HttpUrl;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The image library, reached from the left menu's Image Library row. */
public class ImageLibraryTest extends AppTest {

    @Test
    public void ownerUploadsAPictureAndDownloadsAnImage() {
        // The owner lands on the "Awards" category, which holds one image.
        DashboardActivity dashboard = openLibrary();
        assertEquals("Image Library - Awards", text(dashboard, R.id.resourceLibraryTitle));
        assertEquals(Arrays.asList("gala.png"), names(list(dashboard)));

        click(dashboard, R.id.fabAddFromGallery);
        // The upload screen is a Dialog subclass; dialog() finds it even if another dialog shows
        // over it.
        Dialog upload = dialog(AddImageWithCameraAndGalleryActivity.class);
        // Opening from the gallery starts an ACTION_PICK activity, answered with a JPEG placed in
        // the media store by picture().
        ShadowActivity.IntentForResult pick = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(dashboard).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture(app, "team.jpg")));
        // The preview gets a drawable only once the picked picture has been read.
        waitUntil(() -> ((ImageView) upload.findViewById(R.id.imagePreview)).getDrawable() != null);
        ((TextView) upload.findViewById(R.id.imagefileName)).setText("team photo");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        upload.findViewById(R.id.addImageLayout).performClick();
        confirm("Image added successfully.");
        waitUntil(() -> names(list(dashboard)).size() == 2);
        // The typed name "team photo" is stored as "team photo.png", although the picked file was
        // a JPEG.
        assertEquals(Arrays.asList("gala.png", "team photo.png"), names(list(dashboard)));
        JsonObject stored = server.find("images", "ImageFileName", "team photo.png");
        // The upload carries the id of the category shown, which is "2" in the stored records.
        assertEquals("2", StubServer.text(stored, "MyImageCategoryId"));
        // The stand-in serves it back on the URL the app builds for it.
        String path = "/images/" + StubServer.text(stored, "FilePath");
        // The "files" store keeps Base64 content under its path; fetching that path must give the
        // same decoded text.
        assertEquals(new String(Base64.getDecoder().decode(server.store.getAsJsonObject("files").get(path).getAsString()),
                StandardCharsets.UTF_8), fetch(server, "https://files.example" + path));

        // The image comes down from the stand-in server into the MyUnitBuzz folder.
        bindDownloadService();
        ListView list = list(dashboard);
        // Tapping row 0 opens the details pane for "gala.png".
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("gala.png", text(dashboard, R.id.gridDetails));
        click(dashboard, R.id.download);
        waitAdvancing(() -> "Download complete".equals(ShadowToast.getTextOfLatestToast()));
        // The downloaded file's bytes are the text "gala".
        assertEquals("gala", read(downloaded("gala.png")));
    }

    @Test
    public void libraryImagesAreShownToAndHiddenFromTheTeam() {
        DashboardActivity dashboard = openLibrary();
        AddImageFromLibraryActivity library = openFromLibrary(dashboard);
        ListView rows = library.findViewById(R.id.addFromLibraryListView);
        // The add-from-library dialog lists "stage.png" as well, which the team's list does not
        // show.
        assertEquals(Arrays.asList("gala.png", "stage.png"), names(rows));
        // A hidden image checked: only "show" is offered.
        PopupMenu menu = check(library, rows, 1);
        assertFalse(menu.getMenu().findItem(R.id.dontShowToTheTeamMember).isVisible());
        choose(menu, R.id.showToTheTeamMember);
        // Choosing an option and confirming closes the dialog, and the main list then grows to two
        // images.
        waitUntil(() -> !library.isShowing());
        waitUntil(() -> names(list(dashboard)).size() == 2);
        // Image "2" is now marked IsSelected "true" on the server.
        assertEquals("true", StubServer.text(server.find("images", "ImageId", "2"), "IsSelected"));

        AddImageFromLibraryActivity again = openFromLibrary(dashboard);
        rows = again.findViewById(R.id.addFromLibraryListView);
        // A shown image checked: only "don't show" is offered; hiding takes it off the team's list.
        menu = check(again, rows, 0);
        assertFalse(menu.getMenu().findItem(R.id.showToTheTeamMember).isVisible());
        choose(menu, R.id.dontShowToTheTeamMember);
        waitUntil(() -> !again.isShowing());
        // Hiding "gala.png" leaves only "stage.png" on the team's list, and image "1" is stored as
        // IsSelected "false".
        waitUntil(() -> names(list(dashboard)).equals(Arrays.asList("stage.png")));
        assertEquals("false", StubServer.text(server.find("images", "ImageId", "1"), "IsSelected"));
    }

    @Test
    public void aCategoryNameTheUnitHasIsRefused() {
        DashboardActivity dashboard = openLibrary();
        Dialog add = addCategory(dashboard, "");
        // An empty name puts an error on the field and keeps the dialog open; nothing is saved.
        assertEquals("Please enter a category name.", ((TextView) add.findViewById(R.id.categoryNameEditText)).getError());
        assertTrue(add.isShowing());

        addCategory(dashboard, "Trips");
        confirm("Category added successfully.");
        // The category list reaches three rows once "Trips" is added.
        waitUntil(() -> ((ListView) dashboard.findViewById(R.id.categoryListView)).getAdapter().getCount() == 3);
        JsonObject trips = server.find("imageCategories", "MyImageCategoryName", "Trips");
        // The new category is stored with DisplayOrder "0".
        assertEquals("0", StubServer.text(trips, "DisplayOrder"));

        // " trips " differs from "Trips" only in case and spaces, yet it is refused as a name the
        // unit already has.
        addCategory(dashboard, " trips ");
        confirm("This category already exists.");
        Dialog refill = ShadowDialog.getLatestDialog();
        // After the refusal, the dialog shows again holding the trimmed name "trips", and no
        // record was added (still 3).
        assertEquals("trips", ((TextView) refill.findViewById(R.id.categoryNameEditText)).getText().toString());
        assertEquals(3, server.list("imageCategories").size());
    }

    @Test
    public void gridAndListShowTheChosenCategory() {
        DashboardActivity dashboard = openLibrary();
        click(dashboard, R.id.gridViewBtn);
        AbsListView grid = grid(dashboard);
        // The grid shows the same single image as the list.
        assertEquals(Arrays.asList("gala.png"), names(grid));

        ListView categories = dashboard.findViewById(R.id.categoryListView);
        // Row 1 of the categories is "Events", which has no images.
        categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 0);
        assertEquals("Image Library - Events", text(dashboard, R.id.resourceLibraryTitle));
        // A new grid object, hidden, shows the main fragment was replaced for the new category;
        // the empty text shows instead.
        waitUntil(() -> grid(dashboard) != grid && grid(dashboard).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.noDocumentFoundText).getVisibility());

        click(dashboard, R.id.listViewBtn);
        // The list view of the new fragment is hidden too, because the category is empty.
        waitUntil(() -> main(dashboard) != null && main(dashboard).getView().findViewById(R.id.imageLibraryListView) != null
                && main(dashboard).getView().findViewById(R.id.imageLibraryListView).getVisibility() == View.GONE);
        assertEquals("Image Library - Events", text(dashboard, R.id.resourceLibraryTitle));
    }

    @Test
    public void aPhotoIsNeededAndGetsADefaultName() throws IOException {
        DashboardActivity dashboard = openLibrary();
        click(dashboard, R.id.fabTakePhoto);
        Dialog upload = dialog(AddImageWithCameraAndGalleryActivity.class);
        ShadowActivity.IntentForResult capture = shadowOf(dashboard).getNextStartedActivityForResult();
        // The camera button starts an ACTION_IMAGE_CAPTURE activity.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera opened: no storage dialog over the upload screen (the app's answer when starting it throws).
        assertEquals(upload, ShadowDialog.getLatestDialog());

        // Add before a photo is there: nothing is sent and the screen stays.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        upload.findViewById(R.id.addImageLayout).performClick();
        // With no photo, add shows a toast, the dialog stays and the server still has its two
        // images.
        assertEquals("No image to send.", ShadowToast.getTextOfLatestToast());
        assertTrue(upload.isShowing());
        assertEquals(2, server.list("images").size());

        // The camera writes the photo where the app asked, the file the provider's Uri stands for, then returns.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is told to write to a content Uri of the app's file provider.
        assertEquals("content://com.pelvonix.myunitbuzz.fileprovider/external/com.pelvonix.myunitbuzz/image.tmp", output.toString());
        // The 40 by 30 PNG is written to the external file that this Uri maps to.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "com.pelvonix.myunitbuzz/image.tmp"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data; the app must read the file it asked the camera to write.
        shadowOf(dashboard).receiveResult(capture.intent, Activity.RESULT_OK, null);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        waitUntil(() -> ((ImageView) upload.findViewById(R.id.imagePreview)).getDrawable() != null);
        upload.findViewById(R.id.addImageLayout).performClick();
        confirm("Image added successfully.");
        JsonObject stored = server.list("images").get(2).getAsJsonObject();
        // Without a typed name, the stored name is "image" followed by underscore-separated digit
        // groups (one of four digits), ending in ".png".
        assertTrue(StubServer.text(stored, "ImageFileName").matches("image\\d+_\\d+_\\d{4}_\\d+_\\d+_\\d+\\.png"));
        // Sent as Base64 with line breaks; kept as the PNG the camera's picture was turned into.
        byte[] file = Base64.getDecoder().decode(server.store.getAsJsonObject("files")
                .get("/images/" + StubServer.text(stored, "FilePath")).getAsString());
        // Bytes 1 to 3 of a PNG file read "PNG", so the stored bytes are a PNG.
        assertEquals("PNG", new String(file, 1, 3, StandardCharsets.US_ASCII));
    }

    @Test
    public void shareSendsTheDownloadedImage() throws IOException {
        DashboardActivity dashboard = openLibrary();
        bindDownloadService();
        ListView list = list(dashboard);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Share first downloads the image, then starts a chooser whose EXTRA_INTENT holds the send
        // intent.
        click(dashboard, R.id.share);
        Intent[] chooser = new Intent[1];
        waitAdvancing(() -> (chooser[0] = shadowOf(dashboard).getNextStartedActivity()) != null);
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Handed over as a content Uri of the app's file provider, which the other app may read.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.pelvonix.myunitbuzz.fileprovider/external/MyUnitBuzz/gala.png", stream.toString());
        // The read-grant flag lets the receiving app open the provider Uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The shared file is the downloaded copy in the MyUnitBuzz folder.
        assertEquals("gala", read(downloaded("gala.png")));
        // Read through the provider as the other app would; left open, as closing it here needs java.io opened to the tests.
        assertEquals("gala", new String(app.getContentResolver().openInputStream(stream).readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void membersSeeTheTeamsImagesButCannotAdd() {
        DashboardActivity member = signIn("mia.moore@unit.example", UNIT, "Member#2026");
        openMenu(member, R.id.imageLibraryLayout);
        assertEquals(Arrays.asList("gala.png"), names(list(member)));
        // Members get neither the add menu nor the add-category icon.
        assertEquals(View.GONE, member.findViewById(R.id.menuMultipleActions).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.addCategoryIcon).getVisibility());
    }

    // ----- helpers -----

    private DashboardActivity openLibrary() {
        // Camera and storage permissions are granted before sign-in, so no permission request
        // interrupts the tests.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        openMenu(dashboard, R.id.imageLibraryLayout);
        // Called for its wait only: the first category's list must have loaded before the test
        // goes on; the returned list is not used.
        list(dashboard);
        return dashboard;
    }

    private static ImageLibraryMainFragment main(DashboardActivity dashboard) {
        // Null until the library's main fragment has been added to the container.
        return (ImageLibraryMainFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.resourceLibraryContainer);
    }

    /** The list of the category shown, once its images have arrived. */
    static ListView list(DashboardActivity dashboard) {
        // loaded returns AbsListView, so the list is cast here.
        return (ListView) loaded(dashboard, R.id.imageLibraryListView);
    }

    static AbsListView grid(DashboardActivity dashboard) {
        return loaded(dashboard, R.id.imageLibraryGridView);
    }

    private static AbsListView loaded(DashboardActivity dashboard, int id) {
        AbsListView[] view = new AbsListView[1];
        // The one-element array lets the lambda keep the view it found. A view with an adapter
        // counts as loaded, and so does a hidden one, since an empty category hides its list and
        // grid.
        waitUntil(() -> main(dashboard) != null && main(dashboard).getView() != null
                && (view[0] = main(dashboard).getView().findViewById(id)) != null
                && (view[0].getAdapter() != null || view[0].getVisibility() == View.GONE));
        return view[0];
    }

    /** The file names a list or grid shows (of either library, or of the add-from-library dialog). */
    public static List<String> names(AbsListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows of the different libraries use different name ids; each id a row has adds its
            // text, so one helper reads image, document and resource rows.
            for (int id : new int[]{R.id.imageLibraryName, R.id.documentName, R.id.resourceName}) {
                if (row.findViewById(id) != null) {
                    names.add(((TextView) row.findViewById(id)).getText().toString());
                }
            }
        }
        return names;
    }

    private static String text(DashboardActivity dashboard, int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    /** Clicks OK (or Yes) on the app's dialog with this message, once it shows. */
    public static void confirm(String message) {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
    }

    private Dialog addCategory(DashboardActivity dashboard, String name) {
        click(dashboard, R.id.addCategoryIcon);
        // The category dialog is the latest one shown after the icon is clicked.
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.categoryNameEditText)).setText(name);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        add.findViewById(R.id.saveCategoryBtn).performClick();
        // Returned so the caller can check the field's error or whether the dialog is still
        // showing.
        return add;
    }

    public static AddImageFromLibraryActivity openFromLibrary(DashboardActivity dashboard) {
        click(dashboard, R.id.fabAddFromLibrary);
        AddImageFromLibraryActivity library = dialog(AddImageFromLibraryActivity.class);
        // The dialog is ready once its list has an adapter.
        waitUntil(() -> ((ListView) library.findViewById(R.id.addFromLibraryListView)).getAdapter() != null);
        return library;
    }

    /** The last shown dialog of that class (a progress dialog may show over it). */
    public static <T extends Dialog> T dialog(Class<T> type) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Every shown dialog is scanned and the last match kept, so a later dialog of another
            // class does not hide it; null if none matches.
            found = type.isInstance(dialog) ? type.cast(dialog) : found;
        }
        return found;
    }

    /** Checks a row of the library dialog and opens its options. */
    public static PopupMenu check(Dialog library, ListView rows, int position) {
        View row = rows.getAdapter().getView(position, null, rows);
        // Checking a row makes the options image visible, and the assertion below depends on that.
        row.findViewById(R.id.resourceListItemCheckbox).performClick();
        View options = library.findViewById(R.id.showOptionImage);
        assertEquals(View.VISIBLE, options.getVisibility());
        options.performClick();
        // The popup opened by the options image is the latest popup menu.
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    public static void choose(PopupMenu menu, int item) {
        assertTrue(menu.getMenu().findItem(item).isVisible());
        // The menu's listener is called directly, then the confirmation dialog it opens is
        // accepted with its positive button.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** A picture in the device's media store, as the gallery or the document picker returns it. */
    public static Uri picture(Context context, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // A media store row named as given, with a JPEG type.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Reads of the Uri through the content resolver return a 40 by 30 JPEG.
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg.toByteArray()));
        return uri;
    }

    /** Where the app saves a downloaded image: its file name, in the MyUnitBuzz folder. */
    private static File downloaded(String name) {
        return new File(Environment.getExternalStorageDirectory(), "MyUnitBuzz/" + name);
    }

    /** What the stand-in server answers for a media URL (its host stands for the URL's). */
    public static String fetch(StubServer server, String url) {
        // Only the URL's encoded path is kept and put after the server's own address, so
        // "/images/a.png" on any host is fetched from this server.
        try (InputStream in = new URL(server.url() + HttpUrl.get(url).encodedPath()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Wrapped as unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    private static String read(File file) {
        try {
            // The whole file is read as UTF-8 text; an IOException is rethrown unchecked.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
