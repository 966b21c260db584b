/*
 * Tests viewing and editing the unit goals. The view fragment shows stored HTML through
 * loadDataWithBaseURL, which shownGoals reads back from the WebView shadow. The editor fragment
 * loads the editor page and, once onPageFinished runs, pushes the goals in with a setData script.
 * Saving needs a round trip: the app loads a script asking the page for its HTML, and the test
 * then calls the registered "app" interface's makeToast, as the page would. Only the owner gets
 * the edit button, and a unit without goals shows the no-goals view.
 */
package com.pelvonix.myunitbuzz.controller.unit_goals;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.pelvonix.myunitbuzz.AppTest;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Unit goals. Under Robolectric the editor page's scripts don't run, so the tests play the
 * page's part: the page finishing its load, and its call of app.makeToast with the editor's HTML.
 */
public class UnitGoalsTest extends AppTest {

    @Test
    public void ownerEditsGoalsWithAnImageAndTheViewShowsThem() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        Fragment view = openGoals(dashboard);
        assertTrue(shownGoals(view).contains("Ten new team members by June."));

        view.getView().findViewById(R.id.editGoals).performClick();
        Fragment editor = shown(dashboard);
        assertTrue(editor instanceof UnitGoalsFragment);
        WebView page = editor.getView().findViewById(R.id.ckEditorWebView);
        assertEquals("file:///android_asset/ckeditor.html", shadowOf(page).getLastLoadedUrl());
        // The page loaded: the app fills the editor with the stored goals.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/ckeditor.html");
        // Scripts run through loadUrl, so the last loaded URL is the setData call. The stored HTML
        // appears between single spaces.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("setData(' <p>Ten new team members by June.</p> ')"));

        // An image from the camera is uploaded and put into the editor.
        // The camera waits for the user's permission.
        editor.getView().findViewById(R.id.attachment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_pphotoBtn).performClick();
        // Without the camera permission, the first tap starts a permission request instead of the
        // camera.
        Intent asked = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        assertEquals(Manifest.permission.CAMERA, asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        // With the permission granted, the same taps now start the image capture intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        editor.getView().findViewById(R.id.attachment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.take_pphotoBtn).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The result carries a small bitmap in the "data" extra, as the capture intent returns a
        // thumbnail.
        shadowOf(dashboard).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // The upload finishes asynchronously, and the image is then inserted by a script that
        // creates an element.
        waitUntil(() -> shadowOf(page).getLastLoadedUrl().contains("createElement"));
        String script = shadowOf(page).getLastLoadedUrl();
        // The image source runs from the bucket prefix to the next double quote in the script; the
        // part after the prefix is the uploaded file's path.
        int start = script.indexOf("https://s3.amazonaws.com/example-bucket/");
        String src = script.substring(start, script.indexOf('"', start));
        String path = src.substring("https://s3.amazonaws.com/example-bucket/".length());
        // The upload record is found by that path and names the saved file.
        assertEquals("eventAttach.png", server.find("uploads", "Abspath", path).get("FileName").getAsString());
        // the stand-in serves the picture where the page is told to find it
        assertTrue(server.store.getAsJsonObject("files").has("/example-bucket/" + path));

        // Save: the app asks the page for its HTML, and the page hands it to app.makeToast.
        editor.getView().findViewById(R.id.saveData).performClick();
        // Saving first asks the page for its HTML through this script.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("app.makeToast(ckvalue)"));
        String goals = "<p>Twelve new team members by June.</p><img src=\"" + src + "\" alt=\"Flower\">";
        // The page's answer reaches the app through makeToast on the interface registered as
        // "app".
        fromPage(() -> ((UnitGoalsFragment.WebViewJavaScriptInterface) shadowOf(page).getJavascriptInterface("app")).makeToast(goals));
        // After the save, an alert is shown, and its OK opens the view screen again.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The HTML passed to makeToast is stored on the server unchanged.
        assertEquals(goals, server.find("unitGoals", "UnitNumber", UNIT).get("MyUnitBuzzGoals").getAsString());
        Fragment after = shown(dashboard);
        assertTrue(after instanceof UnitGoalsViewFragment);
        waitUntil(() -> shownGoals(after).contains("Twelve new team members by June."));
        assertTrue(shownGoals(after).contains(src));
    }

    @Test
    public void memberSeesTheUnitGoalsButCannotEdit() {
        DashboardActivity dashboard = signIn("mia.moore@unit.example", UNIT, "Member#2026");
        Fragment view = openGoals(dashboard);
        assertTrue(shownGoals(view).contains("Ten new team members by June."));
        assertEquals(View.GONE, view.getView().findViewById(R.id.editGoals).getVisibility());
    }

    @Test
    public void ownerWithoutGoalsIsToldSoAndSavesTheFirst() {
        // The unit's goals record is removed before sign-in, so the view finds none.
        server.list("unitGoals").remove(0);
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        Fragment view = openGoals(dashboard);
        assertEquals(View.VISIBLE, view.getView().findViewById(R.id.noGoalsFound).getVisibility());
        assertEquals(View.GONE, view.getView().findViewById(R.id.ckEditorView).getVisibility());

        view.getView().findViewById(R.id.editGoals).performClick();
        WebView page = shown(dashboard).getView().findViewById(R.id.ckEditorWebView);
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/ckeditor.html");
        // With no goals, setData gets only the two padding spaces.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("setData('  ')"));
        shown(dashboard).getView().findViewById(R.id.saveData).performClick();
        // The first goals are saved through the same interface call as an edit.
        fromPage(() -> ((UnitGoalsFragment.WebViewJavaScriptInterface) shadowOf(page).getJavascriptInterface("app")).makeToast("<p>First goal</p>"));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("<p>First goal</p>", server.find("unitGoals", "UnitNumber", UNIT).get("MyUnitBuzzGoals").getAsString());
    }

    private static Fragment openGoals(DashboardActivity dashboard) {
        Fragment view = openMenu(dashboard, R.id.unitGoalsLayout);
        assertTrue(view instanceof UnitGoalsViewFragment);
        // Loading ends either with goals shown or with the no-goals view visible, so the wait
        // accepts both.
        waitUntil(() -> !shownGoals(view).isEmpty() || view.getView().findViewById(R.id.noGoalsFound).getVisibility() == View.VISIBLE);
        return view;
    }

    /** The goals HTML the view screen loaded into its web view ("" when none). */
    private static String shownGoals(Fragment view) {
        WebView webView = view.getView().findViewById(R.id.ckEditorView);
        // Until the view loads any data, the shadow returns null, which is read as "".
        return shadowOf(webView).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }
}
