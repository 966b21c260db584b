/*
 * Drives a group's detail screen through the signed-in dashboard against the stub server, and
 * checks both what the screen shows and what the server stores. Each test seeds one group with
 * addGroup before signing in, then reaches the screen through openGroupDetail: chat hub, Groups
 * tab, first row, then the conversation's info button. groupDetail polls until the screen lists an
 * expected number of members, and the tests use that count to tell when a server round trip behind
 * a rename or an add has come back. Gallery answers the media store query that the picture flow
 * makes, returning one fixed file path.
 */
package com.pelvonix.myunitbuzz.controller.chat;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.core.GetActiveTeamMemberModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A group's detail: members, rename, picture, add members, delete. */
public class GroupDetailTest extends ChatTest {

    @Test
    public void ownerRenamesRepicturesAddsAMemberAndDeletesTheGroup() {
        // Seeded before signIn so the group is already in the server's store when the app first
        // loads the chat lists.
        JsonObject group = addGroup();
        // Granted on the application shadow before any screen opens, so the picture flow later in
        // this test runs with both permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);

        Fragment detail = openGroupDetail(dashboard);
        // The two names stand for Members 101 and 102, and the list comparison also checks their
        // order.
        assertEquals(Arrays.asList("Olivia Owens", "Mia Moore"), members(detail));

        detail.getView().findViewById(R.id.editBtn).performClick();
        // shown returns the fragment now in front, which after the edit tap must be the rename
        // screen.
        Fragment rename = shown(dashboard);
        assertTrue(rename instanceof EditNameFragment);
        ((TextView) rename.getView().findViewById(R.id.et_subject)).setText("Spring team");
        // The clock moves forward two seconds between typing the name and tapping the control that
        // submits it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // This tap submits the rename, and groupDetail then waits for the detail screen to return
        // with its two members.
        rename.getView().findViewById(R.id.addImageLayout).performClick();
        detail = groupDetail(dashboard, 2);
        // The new name must reach both the collapsing toolbar title and the server's group record.
        assertEquals("Spring team", String.valueOf(((CollapsingToolbarLayout) detail.getView().findViewById(R.id.toolbar_layout)).getTitle()));
        assertEquals("Spring team", StubServer.text(group, "MyUnitBuzzGroupName"));

        // a picture from the gallery, which answers with a MediaStore uri
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registering Gallery under the MediaStore authority means any query the screen makes on
        // the picked uri returns one row holding a file path.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // Reading the picked uri's stream yields the bytes of a real 40x30 PNG from png, so
        // decoding and uploading have a valid image to work with.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png()));
        detail.getView().findViewById(R.id.profileImage).performClick();
        // The picture dialog's gallery button must start an ACTION_PICK activity for a result,
        // which the next line takes from the activity shadow.
        ShadowDialog.getLatestDialog().findViewById(R.id.fromGalleryBtn).performClick();
        Intent pick = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers that request with RESULT_OK and the picked uri as its data.
        shadowOf(dashboard).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The upload is asynchronous, so the test waits until the group's picture field, seeded as
        // an empty string, is filled.
        waitUntil(() -> !StubServer.text(group, "MyUnitBuzzGroupProfilePicture").isEmpty());
        // The stored picture value must match the Abspath of a record in the server's uploads
        // list.
        assertNotNull(server.find("uploads", "Abspath", StubServer.text(group, "MyUnitBuzzGroupProfilePicture")));

        // addConsultantBtn opens the member picker, whose list fills only after its own server
        // call, hence the wait below.
        detail.getView().findViewById(R.id.addConsultantBtn).performClick();
        Fragment pickMembers = shown(dashboard);
        ListView list = pickMembers.getView().findViewById(R.id.consultantsListView);
        waitUntil(() -> list.getAdapter() != null);
        // Rows are matched by contact id and not by position, so only contact 103 gets checked
        // whatever order the list comes in.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("103".equals(((GetActiveTeamMemberModel) list.getAdapter().getItem(i)).getContact_Id())) {
                ((CheckBox) row(list, i).findViewById(R.id.consultantSelectionCheckBox)).setChecked(true);
            }
        }
        pickMembers.getView().findViewById(R.id.addConsultantsBtn).performClick();
        // Waiting for three members confirms that the add went through the server and the detail
        // screen reloaded.
        detail = groupDetail(dashboard, 3);
        assertEquals(Arrays.asList("Olivia Owens", "Mia Moore", "Liam Lane"), members(detail));

        detail.getView().findViewById(R.id.deleteGroupBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the positive button, the dashboard must go back to the chat hub, and only after
        // that is the server's record checked for removal.
        waitUntil(() -> shown(dashboard) instanceof ChatBaseFragment);
        assertNull(server.find("groups", "MyUnitBuzzGroupId", "1"));
    }

    @Test
    public void aMemberSeesTheMembersButCannotChangeTheGroup() {
        // The same group is seeded, but the user who signs in is member 102 and not the owner 101.
        addGroup();
        DashboardActivity dashboard = signIn("mia.moore@unit.example", UNIT, "Member#2026");
        Fragment detail = openGroupDetail(dashboard);
        assertEquals(Arrays.asList("Olivia Owens", "Mia Moore"), members(detail));
        // Each of the three owner-only controls (edit, add members, delete) must be GONE for a
        // member who is not the owner.
        for (int id : new int[]{R.id.editBtn, R.id.addConsultantBtn, R.id.deleteGroupBtn}) {
            assertEquals(View.GONE, detail.getView().findViewById(id).getVisibility());
        }
    }

    @Test
    public void deletingAGroupThatIsAlreadyGoneLeavesTheScreenUsable() {
        addGroup();
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        Fragment detail = openGroupDetail(dashboard);
        // Removes the group from the server's store after the screen has loaded it, so the delete
        // request refers to a group that no longer exists.
        server.list("groups").remove(server.find("groups", "MyUnitBuzzGroupId", "1"));
        detail.getView().findViewById(R.id.deleteGroupBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The delete is finished once the latest dialog is a progress dialog that is no longer
        // showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        // When the delete fails, the app stays on the detail screen and does not go back to the
        // chat hub.
        assertTrue(shown(dashboard) instanceof GroupDetailFragment);
    }

    /** Kickoff team: the owner's group with Mia. */
    private JsonObject addGroup() {
        // Group id 1 of type GROUP, with an empty picture, owned by contact 101 under user 11,
        // with members 101 and 102.
        server.list("groups").add(JsonParser.parseString("{\"MyUnitBuzzGroupId\": \"1\", \"MyUnitBuzzGroupName\": \"Kickoff team\","
                + " \"MyUnitBuzzGroupType\": \"GROUP\", \"MyUnitBuzzGroupProfilePicture\": \"\", \"IsActive\": \"true\","
                + " \"ContactId\": \"101\", \"UserId\": \"11\", \"CreateTimeStamp\": \"2026-03-01T10:00:00\", \"Members\": [\"101\", \"102\"]}"));
        // Returns the seeded group as the server's store holds it, found by its id.
        return server.find("groups", "MyUnitBuzzGroupId", "1");
    }

    /** Chat → Groups tab → the group → the conversation's info button. */
    static Fragment openGroupDetail(DashboardActivity dashboard) {
        Fragment hub = openMenu(dashboard, R.id.chatLayout);
        GroupsFragment groups = page(hub, GroupsFragment.class);
        ListView list = groups.getView().findViewById(R.id.groupsListView);
        // Waits for at least one row, because the Groups tab fills its list asynchronously and row
        // 0 must exist before the tap.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Row 0 is the seeded group, since each caller seeds exactly one group.
        list.performItemClick(row(list, 0), 0, 0);
        Fragment conversation = shown(dashboard);
        assertTrue(conversation instanceof ChatDetailFragment);
        conversation.getView().findViewById(R.id.infoBtn).performClick();
        // Every caller in this class seeds a group with two members, so two is the count to wait
        // for.
        return groupDetail(dashboard, 2);
    }

    /** The group detail screen once it shows that many members. */
    static Fragment groupDetail(DashboardActivity dashboard, int count) {
        // All three conditions must hold together; the member count makes this wait for a reload,
        // so a stale list from before a server change is not accepted.
        waitUntil(() -> shown(dashboard) instanceof GroupDetailFragment && shown(dashboard).getView() != null
                && members(shown(dashboard)).size() == count);
        // The fragment is read again and not kept from an earlier call, and callers replace their
        // own reference with it.
        return shown(dashboard);
    }

    static List<String> members(Fragment detail) {
        ListView list = detail.getView().findViewById(R.id.groupMembersListview);
        List<String> names = new ArrayList<>();
        // The loop checks the adapter on every pass, so a list with no adapter yet gives an empty
        // list and not an error.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(text(row(list, i), R.id.tv_consultantName));
        }
        return names;
    }

    static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 40x30 ARGB_8888 bitmap compressed to PNG; PNG is lossless, so the quality of 100
        // has no effect on the bytes.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The device's MediaStore, as far as the screen asks it: the picked image's file path. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded, so Robolectric can register it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A single DATA column with one row, returned whatever the uri, projection, selection
            // or sort order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/storage/emulated/0/DCIM/team.png"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Reports image/png for any uri.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not handled: insert returns no uri, and delete and update report zero
            // rows changed.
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
