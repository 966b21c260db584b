/*
 * Tests the dashboard's resource library as the unit owner: uploading a picked file as a document,
 * opening documents by tapping them, showing library documents to the team or hiding them, and
 * refusing a duplicate category name. Each test starts from openLibrary, which grants storage and
 * camera permissions, signs in and opens the library from the left menu. The tests then read the
 * fragment's list or grid and compare it with the records held by `server`. The list and grid are
 * found through the fragment in resourceLibraryContainer, so they are read only after that
 * fragment has a view and its adapter has been set.
 */
package com.pelvonix.myunitbuzz.controller.resource_library;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvonix.myunitbuzz.AppTest;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.AddImageWithCameraAndGalleryActivity;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

import static com.pelvonix.myunitbuzz.controller.image_library.ImageLibraryTest.check;
import static com.pelvonix.myunitbuzz.controller.image_library.ImageLibraryTest.choose;
import static com.pelvonix.myunitbuzz.controller.image_library.ImageLibraryTest.confirm;
import static com.pelvonix.myunitbuzz.controller.image_library.ImageLibraryTest.dialog;
import static com.pelvonix.myunitbuzz.controller.image_library.ImageLibraryTest.fetch;
import static com.pelvonix.myunitbuzz.controller.image_library.ImageLibraryTest.names;
import static com.pelvonix.myunitbuzz.controller.image_library.ImageLibraryTest.openFromLibrary;
import static com.pelvonix.myunitbuzz.controller.image_library.ImageLibraryTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The resource (document) library, reached from the left menu's Resource Library row. */
public class ResourceLibraryTest extends AppTest {

    @Test
    public void ownerUploadsADocumentAndOpensOne() {
        // The library opens in list view with two documents shown to the team.
        DashboardActivity dashboard = openLibrary();
        assertEquals("Resource Library - Guides", ((TextView) dashboard.findViewById(R.id.resourceLibraryTitle)).getText().toString());
        assertEquals(Arrays.asList("welcome.txt", "minutes"), names(list(dashboard)));

        click(dashboard, R.id.fabAddFromInternalStorage);
        Dialog upload = dialog(AddImageWithCameraAndGalleryActivity.class);
        ShadowActivity.IntentForResult pick = shadowOf(dashboard).getNextStartedActivityForResult();
        // The started intent is a wrapper, and the document picker intent travels inside it as
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The pick is answered with a media-store picture named plan.jpg, as the picker would
        // return it.
        shadowOf(dashboard).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture(app, "plan.jpg")));
        // The file name can only be typed once the preview has decoded the picked picture.
        waitUntil(() -> ((ImageView) upload.findViewById(R.id.imagePreview)).getDrawable() != null);
        ((TextView) upload.findViewById(R.id.imagefileName)).setText("plan");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        upload.findViewById(R.id.addImageLayout).performClick();
        confirm("Document added successfully.");
        waitUntil(() -> names(list(dashboard)).size() == 3);
        // The new row is named plan.png, not plan.jpg, and it is added after the two existing
        // rows.
        assertEquals(Arrays.asList("welcome.txt", "minutes", "plan.png"), names(list(dashboard)));
        JsonObject stored = server.find("documents", "DocumentFileName", "plan.png");
        // The stored record carries category id 1, the category of the library as it is opened.
        assertEquals("1", StubServer.text(stored, "DocumentCategoryId"));

        // A document opens in the browser at its media URL, which the stand-in server answers.
        ListView list = list(dashboard);
        // The row view is built fresh from the adapter, so the click does not depend on the
        // ListView having laid out its rows.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent view = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://s3.amazonaws.com/example-documents/U1001/1/welcome.txt", view.getDataString());
        assertEquals("Welcome to the unit.", fetch(server, view.getDataString()));
    }

    @Test
    public void libraryDocumentsAreShownToAndHiddenFromTheTeam() {
        DashboardActivity dashboard = openLibrary();
        AddImageFromLibraryActivity library = openFromLibrary(dashboard);
        ListView rows = library.findViewById(R.id.addFromLibraryListView);
        // The library holds checklist.txt, which the team list left out, so row 1 is a document
        // not yet shown.
        assertEquals(Arrays.asList("welcome.txt", "checklist.txt", "minutes"), names(rows));
        PopupMenu menu = check(library, rows, 1);
        // For a document not yet shown, the menu offers only showing it.
        assertFalse(menu.getMenu().findItem(R.id.dontShowToTheTeamMember).isVisible());
        choose(menu, R.id.showToTheTeamMember);
        waitUntil(() -> !library.isShowing());
        // The shown document takes its place between welcome.txt and minutes, matching its place
        // in the library.
        waitUntil(() -> names(list(dashboard)).equals(Arrays.asList("welcome.txt", "checklist.txt", "minutes")));

        AddImageFromLibraryActivity again = openFromLibrary(dashboard);
        // Row 0 is welcome.txt, which is already shown, so the menu offers only hiding it.
        menu = check(again, again.findViewById(R.id.addFromLibraryListView), 0);
        assertFalse(menu.getMenu().findItem(R.id.showToTheTeamMember).isVisible());
        choose(menu, R.id.dontShowToTheTeamMember);
        waitUntil(() -> !again.isShowing());
        waitUntil(() -> names(list(dashboard)).equals(Arrays.asList("checklist.txt", "minutes")));
        // Hiding a document sets IsSelected to false on the record whose DocumentLibraryId is 1.
        assertEquals("false", StubServer.text(server.find("documents", "DocumentLibraryId", "1"), "IsSelected"));
    }

    @Test
    public void aFileNameWithoutATypeIsNotOpened() {
        DashboardActivity dashboard = openLibrary();
        click(dashboard, R.id.gridViewBtn);
        AbsListView grid = loaded(dashboard, R.id.resourceLibraryGridView);
        assertEquals(Arrays.asList("welcome.txt", "minutes"), names(grid));
        // Row 1 is minutes, which has no extension, so the tap starts no activity and shows a
        // toast instead.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertEquals("Can't open this file.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCategoryNameTheUnitHasIsRefused() {
        DashboardActivity dashboard = openLibrary();
        click(dashboard, R.id.addCategoryIcon);
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.categoryNameEditText)).setText("GUIDES");
        ((TextView) add.findViewById(R.id.displayOrderEditText)).setText("4");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        add.findViewById(R.id.saveCategoryBtn).performClick();
        confirm("This category already exists.");
        // After the alert, the add-category dialog appears again with the values the user typed.
        Dialog refill = ShadowDialog.getLatestDialog();
        assertEquals("GUIDES", ((TextView) refill.findViewById(R.id.categoryNameEditText)).getText().toString());
        assertEquals("4", ((TextView) refill.findViewById(R.id.displayOrderEditText)).getText().toString());
        // Only the one existing category remains on the server.
        assertEquals(1, server.list("documentCategories").size());
    }

    // ----- helpers -----

    private DashboardActivity openLibrary() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        openMenu(dashboard, R.id.resourceLibraryLayout);
        // The result is discarded: the call only holds openLibrary back until the list has its
        // adapter.
        list(dashboard);
        return dashboard;
    }

    private static ListView list(DashboardActivity dashboard) {
        return (ListView) loaded(dashboard, R.id.resourceLibraryListView);
    }

    private static AbsListView loaded(DashboardActivity dashboard, int id) {
        // The one-slot array lets the lambda hand back the view it finds, since a local captured
        // by a lambda must be effectively final.
        AbsListView[] view = new AbsListView[1];
        waitUntil(() -> {
            ResourceLibraryMainFragment main = (ResourceLibraryMainFragment) dashboard.getSupportFragmentManager()
                    .findFragmentById(R.id.resourceLibraryContainer);
            // The assignment inside the condition runs only once the fragment and its root view
            // exist. The wait ends when that view also has an adapter.
            return main != null && main.getView() != null && (view[0] = main.getView().findViewById(id)) != null
                    && view[0].getAdapter() != null;
        });
        return view[0];
    }
}
