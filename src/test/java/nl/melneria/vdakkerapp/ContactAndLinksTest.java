/*
 * Tests the contact screen and the drawer's link items against the mock server from AppTestBase.
 * The first test follows the contact item into ContactActivity, checks the hour lines formatHours
 * builds from CONTACT and the notice, then presses the up arrow. The second makes the server fail,
 * which should bring up the error dialog. The third checks that each social or policy item starts
 * an ACTION_VIEW intent for its URL string and closes the drawer.
 */
package nl.melneria.vdakkerapp;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactAndLinksTest extends AppTestBase {

    static String text(ContactActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void contactItemOpensOpeningHoursAndNoticeAndUpLeaves() throws Exception {
        sync();
        MainActivity main = startMain(new Intent(Intent.ACTION_MAIN));
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_contact));
        // Robolectric records started activities instead of launching them, so the test builds
        // ContactActivity itself from the recorded intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), intent.getComponent().getClassName());

        final ContactActivity contact = Robolectric.buildActivity(ContactActivity.class, intent).setup().get();
        // All three views are filled in one callback, so once the notice is not empty the hours
        // are set too.
        waitFor(() -> !text(contact, R.id.notification).isEmpty());
        assertEquals("ma, di, wo, do, vr: 08:00 - 17:30", text(contact, R.id.garage_hours));
        assertEquals("za: 10:00 - 16:00", text(contact, R.id.showroom_hours));
        assertEquals("Gesloten op 26 december.", text(contact, R.id.notification));

        shadowOf(contact).clickMenuItem(android.R.id.home);
        assertTrue(contact.isFinishing());
    }

    @Test
    public void contactServerFailureShowsErrorDialog() throws Exception {
        // There is no sync here, because with status 500 it would throw. The contact request fails
        // and reaches ContactActivity's error callback.
        status = 500;
        Robolectric.buildActivity(ContactActivity.class).setup();
        // The dialog appears only after the failed answer reaches the main looper, so the test
        // waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void socialItemsOpenTheirPagesAndCloseTheDrawer() throws Exception {
        sync();
        MainActivity main = startMain(new Intent(Intent.ACTION_MAIN));
        // Each pair holds a drawer item id and the string resource its intent's URI must match.
        int[][] links = {{R.id.nav_facebook, R.string.facebook_url}, {R.id.nav_twitter, R.string.twitter_url},
                {R.id.nav_instagram, R.string.instagram_url}, {R.id.nav_privacy_policy, R.string.privacy_policy_url}};
        for (int[] link : links) {
            // The drawer opens without animation, so it is already open before the item is picked.
            main.drawerLayout.openDrawer(GravityCompat.START, false);
            assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
            main.onNavigationItemSelected(main.navigationView.getMenu().findItem(link[0]));

            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // Comparing against Uri.parse of the same resource ties each drawer item to its own
            // link.
            assertEquals(Uri.parse(main.getString(link[1])), intent.getData());
            // Robolectric draws no frames: step the close animation as a frame after it would.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            main.drawerLayout.computeScroll();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        }
    }
}
