/*
 * Signs members in and checks the dashboard's left menu. The checks cover which rows show for an
 * owner and for members with or without the recognition and social flags, that each row opens its
 * screen, and that a dashboard rebuilt from saved state starts again at the calendar. Rows are
 * always looked up inside the fragment held in R.id.mainLayout, through menuRow, and settle paces
 * taps so that the screen opened by one row has loaded before the next tap.
 */
package com.pelvonix.myunitbuzz.controller.login_signup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvonix.myunitbuzz.AppTest;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.controller.chat.ChatBaseFragment;
import com.pelvonix.myunitbuzz.controller.event_calendar.EventCalendarFragment;
import com.pelvonix.myunitbuzz.controller.groupmessage.GroupMessageBaseFragment;
import com.pelvonix.myunitbuzz.controller.image_library.ImageLibraryBaseFragment;
import com.pelvonix.myunitbuzz.controller.invite_access.AddNewContactFragment;
import com.pelvonix.myunitbuzz.controller.invite_access.InviteAccessBaseFragment;
import com.pelvonix.myunitbuzz.controller.resource_library.ResourceLibraryBaseFragment;
import com.pelvonix.myunitbuzz.controller.social_media.FaceBookFeedsFragment;
import com.pelvonix.myunitbuzz.controller.social_media.TwitterTweetsFragment;
import com.pelvonix.myunitbuzz.controller.special_recognition.SpecialRecognitionListFragment;
import com.pelvonix.myunitbuzz.controller.unit_carrer_path.UnitCareerPathFragment;
import com.pelvonix.myunitbuzz.controller.unit_goals.UnitGoalsViewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The dashboard and its left menu. */
public class LeftMenuTest extends AppTest {

    @Test
    public void ownerMenuShowsTheUserAndEachRowOpensItsScreen() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        // Right after sign-in, the first screen shown is the event calendar.
        assertEquals(EventCalendarFragment.class, shown(dashboard).getClass());
        assertEquals("Olivia Owens", ((TextView) menuRow(dashboard, R.id.userName)).getText().toString());
        assertEquals(OWNER_EMAIL, ((TextView) menuRow(dashboard, R.id.userEmail)).getText().toString());

        // A LinkedHashMap keeps the insertion order, so the rows are tapped in this fixed
        // sequence. The calendar row comes last, which returns the dashboard to its first screen.
        Map<Integer, Class<?>> rows = new LinkedHashMap<>();
        rows.put(R.id.imageLibraryLayout, ImageLibraryBaseFragment.class);
        rows.put(R.id.resourceLibraryLayout, ResourceLibraryBaseFragment.class);
        rows.put(R.id.unitCareerLayout, UnitCareerPathFragment.class);
        rows.put(R.id.addNewContactLayout, AddNewContactFragment.class);
        rows.put(R.id.unitGoalsLayout, UnitGoalsViewFragment.class);
        rows.put(R.id.contactWithAccessLayout, InviteAccessBaseFragment.class);
        // Four different access rows all open the same invite/access base screen.
        rows.put(R.id.deniedAccessLayout, InviteAccessBaseFragment.class);
        rows.put(R.id.pendingRequestLayout, InviteAccessBaseFragment.class);
        rows.put(R.id.tmWithoutAccessLayout, InviteAccessBaseFragment.class);
        rows.put(R.id.specialRecognitionLayout, SpecialRecognitionListFragment.class);
        rows.put(R.id.facebookLayout, FaceBookFeedsFragment.class);
        rows.put(R.id.twitterLayout, TwitterTweetsFragment.class);
        rows.put(R.id.groupMessageLayout, GroupMessageBaseFragment.class);
        rows.put(R.id.chatLayout, ChatBaseFragment.class);
        rows.put(R.id.eventCalendarLayout, EventCalendarFragment.class);
        for (Map.Entry<Integer, Class<?>> row : rows.entrySet()) {
            // The simple class name labels the assertion, so a failure names the row that was
            // hidden.
            assertEquals(row.getValue().getSimpleName(), View.VISIBLE, visibility(dashboard, row.getKey()));
            // The row of the menu itself: some screens hold views with the same ids.
            assertTrue(menuRow(dashboard, row.getKey()).performClick());
            // Checks the fragment shown right after the tap, before settle lets its loading
            // finish.
            assertEquals(row.getValue(), shown(dashboard).getClass());
            settle();
        }
    }

    /** Android rebuilds a dashboard it took down (a rotation, the process ended): it starts again at the calendar. */
    @Test
    public void aRebuiltDashboardStartsAgainAtTheCalendar() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        // Moves away from the calendar first, so that the rebuilt dashboard's return to the
        // calendar is not the same as staying there.
        assertTrue(menuRow(dashboard, R.id.unitGoalsLayout).performClick());
        assertEquals(UnitGoalsViewFragment.class, shown(dashboard).getClass());
        settle();

        Bundle saved = new Bundle();
        // Calls the activity's own save step through reflection to fill the Bundle, as Android
        // does before it takes a dashboard down.
        ReflectionHelpers.callInstanceMethod(dashboard, "performSaveInstanceState", ClassParameter.from(Bundle.class, saved));
        // Builds a new dashboard from the same intent and runs its whole start-up with the saved
        // Bundle as its restored state.
        DashboardActivity rebuilt = Robolectric.buildActivity(DashboardActivity.class, dashboard.getIntent()).setup(saved).get();
        settle();
        assertEquals(EventCalendarFragment.class, shown(rebuilt).getClass());
        // The rebuilt menu still shows the signed-in user's name.
        assertEquals("Olivia Owens", ((TextView) menuRow(rebuilt, R.id.userName)).getText().toString());
    }

    /** The invite/access section is the owner's; special recognition needs the owner or the flag; social rows follow the settings. */
    @Test
    public void memberWithoutFlagsSeesNoOwnerRecognitionOrSocialRows() {
        DashboardActivity mia = signIn("mia.moore@unit.example", UNIT, "Member#2026");
        // The whole invite/access section is hidden for a member who is not the owner.
        assertEquals(View.GONE, visibility(mia, R.id.inviteOrAccessTotalLayout));
        assertEquals(View.GONE, visibility(mia, R.id.specialRecognitionLayout));
        assertEquals(View.GONE, visibility(mia, R.id.socialMediaLayout));
        assertEquals(View.GONE, visibility(mia, R.id.facebookLayout));
        assertEquals(View.GONE, visibility(mia, R.id.twitterLayout));
        assertEquals(View.VISIBLE, visibility(mia, R.id.chatLayout));
    }

    @Test
    public void memberWithRecognitionAndTwitterSeesThoseRows() {
        // Liam, not an owner, with special recognition and a Twitter account only.
        server.find("contacts", "ContactId", "103").addProperty("IsSpAvailable", true);
        // Copies the owner's Twitter settings (contact 101) onto the member, giving him complete
        // Twitter settings but no Facebook ones.
        server.find("contacts", "ContactId", "103").add("TwitterSettings",
                server.find("contacts", "ContactId", "101").get("TwitterSettings"));
        DashboardActivity liam = signIn("liam.lane@unit.example", UNIT, "Member#2026");
        assertEquals(View.GONE, visibility(liam, R.id.inviteOrAccessTotalLayout));
        assertEquals(View.VISIBLE, visibility(liam, R.id.specialRecognitionLayout));
        // The social section shows as soon as one of its rows is shown.
        assertEquals(View.VISIBLE, visibility(liam, R.id.socialMediaLayout));
        assertEquals(View.VISIBLE, visibility(liam, R.id.twitterLayout));
        assertEquals(View.GONE, visibility(liam, R.id.facebookLayout));
    }

    /** Lets the screen take its answers before the next tap, as a user's pace would. */
    private static void settle() {
        // Thirty rounds each advance the emulated main looper by 20 ms, about 600 ms in all. Each
        // round also sleeps 10 ms of real time, so that work on other threads can deliver its
        // results in between.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static int visibility(DashboardActivity dashboard, int id) {
        return menuRow(dashboard, id).getVisibility();
    }

    private static View menuRow(DashboardActivity dashboard, int id) {
        // Searches only within the view of the fragment currently in R.id.mainLayout, which holds
        // the menu, because a screen opened from the menu may reuse the same view ids.
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.mainLayout).getView().findViewById(id);
    }
}
