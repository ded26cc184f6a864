/*
 * Tests MainActivity's list screens against the occasions served by AppTestBase: search, brand
 * tabs, the sort-and-filter sheet, favourites, expected cars and the back key. rows, imported from
 * StartAndSyncTest, gives the occasions shown. row lays out the RecyclerView at a fixed size so a
 * row's views exist to click, settle steps the drawer's slide, and navigate picks a drawer item as
 * a tap would. Most tests sync and then start the activity, so the list reads a database already
 * filled from the mock server.
 */
package nl.melneria.vdakkerapp;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import nl.melneria.vdakkerapp.components.ExpectedOccasionsAdapter;
import nl.melneria.vdakkerapp.components.OccasionFragment;
import nl.melneria.vdakkerapp.components.OccasionsAdapter;
import nl.melneria.vdakkerapp.helpers.SortAndFilter;
import nl.melneria.vdakkerapp.helpers.VectorIconLibrary;
import nl.melneria.vdakkerapp.models.Occasion;

import static nl.melneria.vdakkerapp.StartAndSyncTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListScreensTest extends AppTestBase {

    static View row(MainActivity activity, int position) {
        // Idling first lets a pending adapter change land before layout.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.occasionFragment.recyclerView;
        // Robolectric lays nothing out on its own. A fixed 480 by 2000 px layout binds enough rows
        // for findViewHolderForAdapterPosition to return a holder for each position used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the drawer's slide to its end: Robolectric draws no frames, which would call computeScroll. */
    static void settle(MainActivity activity) {
        // A hundred 10 ms steps cover one simulated second of the slide.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            activity.drawerLayout.computeScroll();
        }
    }

    static void navigate(MainActivity activity, int item) {
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(item));
    }

    /**
     * Search must match every word, with case ignored.
     */
    @Test
    public void searchKeepsOccasionsHoldingEveryWordInAnyCase() throws Exception {
        sync();
        MainActivity activity = startMain(new Intent(Intent.ACTION_MAIN));

        ((SearchView) activity.menu.findItem(R.id.search).getActionView()).setQuery("HATCHBACK volkswagen", true);
        // Only occasion 1 matches. Occasion 3 has the body but another brand, and occasion 2 has
        // the brand but another body.
        assertEquals(1, rows(activity).size());
        assertEquals(1, rows(activity).first().id);

        // A search intent carrying SearchManager.QUERY filters the same way. The word matches the
        // brand of occasions 3 and 4.
        activity = startMain(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Audi"));
        assertEquals(2, rows(activity).size());
    }

    @Test
    public void brandTabsAndTheOtherBrandsDialogFilterTheList() throws Exception {
        sync();
        MainActivity activity = startMain(new Intent(Intent.ACTION_MAIN));

        // Tab 1 narrows the list to one main brand with two occasions, 3 and 4.
        activity.brandTabs.getTabAt(1).select();
        assertEquals(2, rows(activity).size());
        assertEquals("Audi", rows(activity).first().section.name);

        // Tab 3 opens a dialog of the brands that are not main sections. Only occasion 5 has
        // main_section 0, so the dialog lists one brand.
        activity.brandTabs.getTabAt(3).select();
        ListView brands = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, brands.getAdapter().getCount());
        brands.performItemClick(null, 0, 0);
        assertEquals(1, rows(activity).size());
        assertEquals("Skoda", rows(activity).first().section.name);
        // Picking from the dialog keeps tab 3 selected while the list shows that brand.
        assertTrue(activity.brandTabs.getTabAt(3).isSelected());

        activity.brandTabs.getTabAt(0).select();
        // Tab 0 drops the brand filter, and all five occasions come back.
        assertEquals(5, rows(activity).size());
    }

    @Test
    public void sortAndFilterSheetFiltersColoursTheFabAndResets() throws Exception {
        sync();
        MainActivity activity = startMain(new Intent(Intent.ACTION_MAIN));
        int white = ContextCompat.getColor(activity, R.color.white);
        int accent = ContextCompat.getColor(activity, R.color.colorAccent);
        // The fab is tinted white while sort and filter are at their defaults and takes the accent
        // colour once a filter is set.
        assertEquals(white, activity.fab.getBackgroundTintList().getDefaultColor());

        activity.fab.performClick();
        // The fab turns into the sheet through an animation, and one simulated second lets it
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(visible(activity.sheetView));
        // Sheet row 4 opens the status choices. The third choice sets status to sold, which leaves
        // only occasion 2, the one marked sold.
        activity.listSortAndFilter.findViewHolderForAdapterPosition(4).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);

        assertEquals("sold", SortAndFilter.status);
        assertEquals(1, rows(activity).size());
        assertEquals(2, rows(activity).first().id);
        assertEquals(accent, activity.fab.getBackgroundTintList().getDefaultColor());

        // Idling lets the sheet rebind after the change, so the reset button's visibility is
        // current.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView reset = activity.listSortAndFilter.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.reset);
        assertTrue(visible(reset));
        // Reset brings back the defaults, so the full list and the white tint return.
        reset.performClick();
        assertEquals(5, rows(activity).size());
        assertEquals(white, activity.fab.getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void rowStarTogglesFavouriteAndTheFavouritesScreenListsThemOrItsEmptyView() throws Exception {
        sync();
        MainActivity activity = startMain(new Intent(Intent.ACTION_MAIN));
        // Row 1 holds occasion 3 in the default order, and the star taps below rely on that.
        assertEquals(3, rows(activity).get(1).id);

        // Starring occasion 3 marks it favourite and subscribes to its push topic, which shows in
        // the FirebaseMessaging log.
        row(activity, 1).findViewById(R.id.favorite).performClick();
        assertTrue(Occasion.getOccasionById(3).favorite);
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg.startsWith("subscribeToTopic occasion_3"));
        ImageView star = row(activity, 1).findViewById(R.id.favorite);
        // The star must be the very Bitmap cached by VectorIconLibrary, so assertSame holds only
        // if the cache returns one instance per name.
        assertSame(VectorIconLibrary.getIcon("ic_star"), ((BitmapDrawable) star.getDrawable()).getBitmap());

        navigate(activity, R.id.nav_favorites);
        assertEquals("Favorieten", activity.titleView.getText());
        // The favourites screen lists exactly the one starred occasion.
        assertEquals(1, activity.occasionFragment.recyclerView.getAdapter().getItemCount());

        // Realm objects may only be changed inside a transaction, hence executeTransaction for
        // this edit.
        Application.getRealm().executeTransaction(r -> Occasion.getOccasionById(3).deleted = null);
        row(activity, 0).findViewById(R.id.favorite).performClick();
        assertFalse(Occasion.getOccasionById(3).favorite);
        // Unstarring on the favourites screen drops the row at once.
        assertEquals(0, activity.occasionFragment.recyclerView.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The empty view is checked only after 300 simulated ms have passed.
        assertTrue(visible(activity.noFavorites));
    }

    @Test
    public void expectedScreenListsExpectedCarsWhoseBellTogglesTheNotification() throws Exception {
        sync();
        // Clearing occasion 4's online field happens inside a transaction before the activity
        // starts, after which it leads the list.
        Application.getRealm().executeTransaction(r -> Occasion.getOccasionById(4).online = null);
        MainActivity activity = startMain(new Intent(Intent.ACTION_MAIN));
        assertEquals(4, rows(activity).first().id);
        assertTrue(((TextView) row(activity, 0).findViewById(R.id.subtitle)).getText().toString().startsWith("Verwacht | 2018"));

        // Adapters made without a listener ignore taps instead of failing.
        activity.occasionFragment.recyclerView.setAdapter(new OccasionsAdapter(rows(activity), true));
        // The row sits in an OccasionsAdapter made without a listener, so the tap must not start
        // OccasionActivity.
        row(activity, 1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The expected screen swaps in an ExpectedOccasionsAdapter holding the one expected car.
        // It shows the intro and hides the empty view.
        navigate(activity, R.id.nav_expected);
        assertEquals("Verwacht", activity.titleView.getText());
        RecyclerView.Adapter adapter = activity.occasionFragment.recyclerView.getAdapter();
        assertTrue(adapter instanceof ExpectedOccasionsAdapter);
        assertEquals(1, adapter.getItemCount());
        assertTrue(visible(activity.introExpected));
        assertFalse(visible(activity.noExpected));

        // The bell turns the occasion's notification flag on, shows the filled bell drawable, and
        // a second tap turns the flag off.
        row(activity, 0).findViewById(R.id.notification).performClick();
        assertTrue(Occasion.getOccasionById(4).notification);
        ImageView bell = row(activity, 0).findViewById(R.id.notification);
        assertEquals(R.drawable.ic_notifications_black_24dp, shadowOf(bell.getDrawable()).getCreatedFromResId());
        bell.performClick();
        assertFalse(Occasion.getOccasionById(4).notification);

        // The same data in an adapter made without a listener leaves the flag unchanged on a tap.
        activity.occasionFragment.recyclerView.setAdapter(new ExpectedOccasionsAdapter(((ExpectedOccasionsAdapter) adapter).getData(), true));
        row(activity, 0).findViewById(R.id.notification).performClick();
        assertFalse(Occasion.getOccasionById(4).notification);
    }

    @Test
    public void expectedScreenWithoutExpectedCarsShowsItsEmptyView() throws Exception {
        // One occasion that is not expected leaves the expected screen empty.
        occasions = objects(occasion(1, "Volkswagen", 1, "Golf", "Hatchback", 0, 0, 1, 18950, "2026-12-01 10:00:00"));
        sync();
        MainActivity activity = startMain(new Intent(Intent.ACTION_MAIN));

        navigate(activity, R.id.nav_expected);
        assertTrue(visible(activity.noExpected));
        assertFalse(visible(activity.introExpected));
    }

    /**
     * Each press of back closes one layer: tour, then drawer, then sheet, then the favourites
     * screen. Only a press on the occasions screen with nothing open finishes the activity.
     */
    @Test
    public void backClosesTourDrawerSheetAndScreenInTurnThenLeaves() throws Exception {
        final MainActivity activity = startMain(new Intent(Intent.ACTION_MAIN));
        // No sync has run, and the test waits until the activity has created its tour.
        waitFor(() -> activity.tour != null);

        activity.onBackPressed();
        settle(activity);
        assertEquals(null, activity.tour);
        // Closing the tour leaves the drawer open, so the next press has to close the drawer.
        assertTrue(activity.drawerLayout.isDrawerOpen(activity.navigationView));

        activity.onBackPressed();
        settle(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(activity.navigationView));

        activity.fab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.onBackPressed();
        // The sheet closes with an animation, so a simulated second passes before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(visible(activity.sheetView));

        navigate(activity, R.id.nav_favorites);
        activity.onBackPressed();
        // Back from favourites returns to the occasions screen instead of leaving.
        assertEquals(OccasionFragment.Screen.OCCASIONS, activity.occasionFragment.currentScreen);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
