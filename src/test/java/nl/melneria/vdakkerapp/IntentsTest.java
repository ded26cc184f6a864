/*
 * Tests the two ways into an occasion from outside the list: deep links and push notifications.
 * link builds a view intent for an occasion's web address. assertOpensOccasion checks that
 * MainActivity recorded a start of OccasionActivity carrying that occasionId extra. The link test
 * covers an occasion not yet stored, a new intent to a running activity, an unknown id and a link
 * without an id. The push test feeds a message to the messaging service and follows the posted
 * notification back into MainActivity.
 */
package nl.melneria.vdakkerapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

import nl.melneria.vdakkerapp.firebase.GCMNotificationIntentService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IntentsTest extends AppTestBase {

    static Intent link(int id) {
        // The path carries the id as its own segment and again inside the last segment, e.g.
        // link(3) ends in /occasion/3/occasion-3/.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cardealer.example/aanbod/occasion/" + id + "/occasion-" + id + "/"));
    }

    static void assertOpensOccasion(MainActivity activity, int id) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OccasionActivity.class.getName(), started.getComponent().getClassName());
        // The default 0 makes a missing extra fail against any real id used here.
        assertEquals(id, started.getIntExtra("occasionId", 0));
    }

    @Test
    public void deepLinkOpensItsOccasionSyncingFirstWhenNotStored() throws Exception {
        // No sync has run, so occasion 3 is not stored yet. The activity must reach the server,
        // which the request count shows, before it can start OccasionActivity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, link(3)).setup();
        final MainActivity activity = main.get();
        waitFor(() -> server.getRequestCount() > 0 && shadowOf(activity).peekNextStartedActivity() != null);
        assertOpensOccasion(activity, 3);

        // A link handed to the running activity opens its own occasion, not the first one's.
        main.newIntent(link(1));
        // The new intent's link must replace the first one, or occasion 3 would open again.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertOpensOccasion(activity, 1);

        // Id 99 is not among the served occasions, so the activity shows an AlertDialog and starts
        // nothing.
        final MainActivity unknown = startMain(link(99));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(unknown).getNextStartedActivity());

        // A link without a numeric id just shows the list.
        MainActivity list = startMain(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cardealer.example/aanbod/occasion/")));
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void pushMessagePostsANotificationWhoseTapOpensTheOccasion() throws Exception {
        // The sync runs first so occasion 1 exists when the notification's intent is handled.
        sync();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // setupService creates the service as the system would before any message is delivered.
        GCMNotificationIntentService service = Robolectric.setupService(GCMNotificationIntentService.class);

        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("occasionId", "1"), "Prijsverlaging", "De Golf is nu voordeliger."));

        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // Index 0 is the first notification posted, the only one at this point.
        Notification notification = notifications.getNotification(0);
        assertEquals("Prijsverlaging", notification.extras.getString(Notification.EXTRA_TITLE));

        // Handing the pending intent's saved intent to the running activity stands for tapping the
        // notification.
        main.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        assertOpensOccasion(main.get(), 1);
        // A size of 0 shows the notification was removed once its intent was handled.
        assertEquals(0, notifications.size());

        // A push with data only gets the fallback title.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("occasionId", "1"), null, null));
        // The earlier notification is gone, so index 0 is the new one. With no title in the
        // message, it gets the fallback title.
        assertEquals("VD AKKER", notifications.getNotification(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
