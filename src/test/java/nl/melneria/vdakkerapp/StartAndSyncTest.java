/*
 * Follows MainActivity through a first launch and its sync, a second start, refreshes with a
 * changed server list, and a failing server. rows() reads the data held by the list's
 * OccasionsAdapter, so counts check what the screen shows, not what the store holds.
 */
package nl.melneria.vdakkerapp;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.realm.OrderedRealmCollection;
import nl.melneria.vdakkerapp.components.OccasionsAdapter;
import nl.melneria.vdakkerapp.models.Occasion;
import nl.melneria.vdakkerapp.models.SyncStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndSyncTest extends AppTestBase {

    static OrderedRealmCollection<Occasion> rows(MainActivity activity) {
        RecyclerView list = activity.occasionFragment.recyclerView;
        return ((OccasionsAdapter) list.getAdapter()).getData();
    }

    @Test
    public void firstStartSyncsListsOccasionsSoldLastWithBrandTabsAndTourOnce() throws Exception {
        // Only create() runs here, so the first-time view is checked before start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        final MainActivity activity = controller.get();
        assertTrue(visible(activity.firstTime));

        controller.start().postCreate(null).resume().visible();
        // The first-time view hides once the first sync is done; five occasions then show, with
        // occasion 2 at the end.
        waitFor(() -> !visible(activity.firstTime));
        assertEquals(5, rows(activity).size());
        assertEquals(5, activity.occasionFragment.recyclerView.getAdapter().getItemCount());
        assertEquals(2, rows(activity).last().id);
        // Tabs are Alles, then the brands with Audi before Volkswagen, then one tagged other, for
        // four in all.
        assertEquals("Alles", activity.brandTabs.getTabAt(0).getText());
        assertEquals("Audi", activity.brandTabs.getTabAt(1).getText());
        assertEquals("Volkswagen", activity.brandTabs.getTabAt(2).getText());
        assertEquals("other", activity.brandTabs.getTabAt(3).getTag());
        assertEquals(4, activity.brandTabs.getTabCount());
        assertTrue(activity.tour.isShown());

        // A second start shows neither the first-time view nor the tour and does not sync again,
        // so the request count stays at one.
        MainActivity again = startMain(new Intent(Intent.ACTION_MAIN));
        assertFalse(visible(again.firstTime));
        assertNull(again.tour);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void refreshKeepsFavouritesMarksVanishedOnesDeletedAndRemovesTheRest() throws Exception {
        sync();
        Occasion.getOccasionById(1).setFavorite(true);
        Occasion.getOccasionById(3).setFavorite(true);
        Integer favoritedAt = Occasion.getOccasionById(1).favorited_at;
        // favorited_at holds Unix seconds from the moment of favouriting, checked here with five
        // seconds of slack.
        assertEquals(System.currentTimeMillis() / 1000, favoritedAt, 5);
        final MainActivity activity = startMain(new Intent(Intent.ACTION_MAIN));

        // The server now lists only occasions 1 and 2, with a lower price for 1.
        occasions = objects(occasion(1, "Volkswagen", 1, "Golf", "Hatchback", 0, 0, 1, 17950, "2026-12-15 10:00:00"),
                occasion(2, "Volkswagen", 1, "Passat", "Stationwagon", 1, 0, 1, 21450, "2026-12-05 10:00:00"));
        shadowOf(activity).clickMenuItem(R.id.sync);
        waitFor(() -> !activity.swipeRefreshLayout.isRefreshing());

        // Occasion 1 keeps its favourite flag and time while taking the new price; favourite 3 is
        // gone from the list, so it is kept but marked deleted; 5 is neither listed nor a
        // favourite, so it is removed.
        Occasion kept = Occasion.getOccasionById(1);
        assertTrue(kept.favorite);
        assertEquals(favoritedAt, kept.favorited_at);
        assertEquals(17950, kept.price, 0);
        assertEquals(1, (int) Occasion.getOccasionById(3).deleted);
        assertNull(Occasion.getOccasionById(5));
        assertFalse(SyncStatus.needsRefresh());
        // Three rows remain: 1, 2 and the deleted favourite 3.
        assertEquals(3, rows(activity).size());

        // An empty list keeps only the favourites, marked deleted.
        occasions = objects();
        shadowOf(activity).clickMenuItem(R.id.sync);
        waitFor(() -> !activity.swipeRefreshLayout.isRefreshing());
        // Both favourites, 1 and 3, stay in the list even though both are now marked deleted.
        assertEquals(2, rows(activity).size());
        assertEquals(1, (int) Occasion.getOccasionById(1).deleted);
    }

    @Test
    public void failedSyncShowsTheErrorDialog() throws Exception {
        status = 500;
        final MainActivity activity = startMain(new Intent(Intent.ACTION_MAIN));
        waitFor(() -> !activity.swipeRefreshLayout.isRefreshing());

        // After the failed sync the latest dialog is the error dialog; no rows arrived, so the
        // first-time view stays visible.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(0, rows(activity).size());
        assertTrue(visible(activity.firstTime));
    }
}
