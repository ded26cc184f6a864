/*
 * Unit checks of Occasion, SyncStatus and SortAndFilter rules. They cover the order in which the
 * price label picks its text, the Dutch number format, and how the search string and combined
 * content drop empty parts. They also check that findOccasion answers once per call and requests a
 * sync only on a miss, the one-hour refresh window, and the default and body filters of sorting.
 * priceLabel() and body() build unsaved model objects, so the label and search rules run without
 * the store.
 */
package nl.melneria.vdakkerapp;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.RealmList;
import nl.melneria.vdakkerapp.helpers.NumberFormat;
import nl.melneria.vdakkerapp.helpers.SortAndFilter;
import nl.melneria.vdakkerapp.listeners.OnOccasionFound;
import nl.melneria.vdakkerapp.models.Body;
import nl.melneria.vdakkerapp.models.Brand;
import nl.melneria.vdakkerapp.models.Model;
import nl.melneria.vdakkerapp.models.ModelVersion;
import nl.melneria.vdakkerapp.models.Occasion;
import nl.melneria.vdakkerapp.models.SyncStatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RulesTest extends AppTestBase {

    static String priceLabel(int expected, int sold, float price) {
        Occasion o = new Occasion();
        o.expected = expected;
        o.sold = sold;
        o.price = price;
        return o.getPriceLabel();
    }

    static Body body(int id, String name) {
        Body b = new Body();
        b.id = id;
        b.name = name;
        return b;
    }

    @Test
    public void priceLabelGoesExpectedSoldOnRequestThenPrice() {
        // Expected wins even when sold is set; sold wins over a price; with neither, a zero price
        // gives Op aanvraag; otherwise the price shows with a euro sign and a dot per thousand.
        assertEquals("Verwacht", priceLabel(1, 1, 0));
        assertEquals("Verkocht", priceLabel(0, 1, 21450));
        assertEquals("Op aanvraag", priceLabel(0, 0, 0));
        assertEquals("\u20AC 18.950", priceLabel(1, 0, 18950));
        // Value, decimals, decimal separator, thousands separator: 1234.5 with two decimals
        // becomes 1.234,50.
        assertEquals("1.234,50", NumberFormat.format(1234.5f, 2, ",", "."));
    }

    @Test
    public void searchStringAndContentLeaveEmptyPartsOut() {
        Occasion o = new Occasion();
        o.section = new Brand();
        o.section.name = "Audi";
        o.model = new Model();
        o.model.name = "A4";
        o.model_version = new ModelVersion();
        // An empty model version, a null exterior text and an empty safety text must all vanish
        // from both results, leaving no double space and no empty heading.
        o.model_version.name = "";
        o.body = new RealmList<>();
        o.body.add(body(12, "Stationwagon"));
        o.body.add(body(6, "Sedan"));
        o.content = "<p>Nette <b>Auto</b></p>";
        o.content_interior = "Leder";
        o.content_exterior = null;
        o.content_infotainment = "Navi";
        o.content_safety = "";
        o.content_mechanics = "Turbo";

        o.createSearchString();
        // Lower-cased words joined by single spaces with HTML tags removed; only one of the two
        // bodies, Stationwagon, appears, and the empty and null texts add nothing.
        assertEquals("audi a4 stationwagon nette auto leder navi turbo", o.search_string);
        assertEquals(1, o.getContent().size());
        assertEquals("Intro", o.getContent().get(0).title);
        // All non-empty texts are joined into one Intro item, each under its own h1 heading, and
        // the main content keeps its HTML.
        assertEquals("<h1>Omschrijving</h1><p>Nette <b>Auto</b></p><h1>Interieur</h1>Leder"
                + "<h1>Infotainment</h1>Navi<h1>Mechanisch</h1>Turbo", o.getContent().get(0).content);
    }

    @Test
    public void findOccasionSyncsOnceOnAMissAndThenAnswersOnce() throws Exception {
        final List<Object> answers = new ArrayList<>();
        OnOccasionFound callback = new OnOccasionFound() {
            @Override
            public void foundOccasion(Occasion occasion) {
                answers.add(occasion.id);
            }

            @Override
            public void notFound() {
                answers.add("notFound");
            }
        };

        // Occasion 3 is absent before any sync, so the first call syncs and answers later; the
        // second finds it at once, giving two answers from one request.
        Occasion.findOccasion(3, callback);
        waitFor(() -> !answers.isEmpty());
        Occasion.findOccasion(3, callback);
        assertEquals(Arrays.asList(3, 3), answers);
        assertEquals(1, server.getRequestCount());

        answers.clear();
        // 99 is still missing after a second sync, so notFound comes exactly once and the request
        // count rises to 2.
        Occasion.findOccasion(99, callback);
        waitFor(() -> !answers.isEmpty());
        assertEquals(Arrays.asList("notFound"), answers);
        assertEquals(2, server.getRequestCount());

        // A sync that fails answers too.
        answers.clear();
        status = 500;
        Occasion.findOccasion(98, callback);
        waitFor(() -> !answers.isEmpty());
        assertEquals(Arrays.asList("notFound"), answers);
    }

    @Test
    public void needsRefreshUntilSyncedAndAgainAfterAnHour() throws Exception {
        assertTrue(SyncStatus.needsRefresh());
        sync();
        assertFalse(SyncStatus.needsRefresh());

        // Moving last_update two hours back, in Unix seconds, puts it outside the one-hour window.
        Application.getRealm().executeTransaction(r -> r.where(SyncStatus.class).findFirst().last_update =
                (int) (System.currentTimeMillis() / 1000 - 2 * 3600));
        assertTrue(SyncStatus.needsRefresh());
    }

    @Test
    public void sortAndFilterDefaultsAndBodyFilters() throws Exception {
        // Each field moved off its default on its own makes isNonDefault true; setDefault between
        // checks keeps only one field changed at a time.
        assertFalse(SortAndFilter.isNonDefault());
        SortAndFilter.sortBy = "price";
        assertTrue(SortAndFilter.isNonDefault());
        SortAndFilter.setDefault();
        SortAndFilter.sortDir = "asc";
        assertTrue(SortAndFilter.isNonDefault());
        SortAndFilter.setDefault();
        SortAndFilter.status = "sold";
        assertTrue(SortAndFilter.isNonDefault());
        SortAndFilter.setDefault();
        SortAndFilter.body = "Hatchback";
        assertTrue(SortAndFilter.isNonDefault());

        sync();
        // all comes first, then the distinct body names in alphabetical order; adding Hatchback
        // again repeats nothing, while the new Cabrio sorts in ahead of it.
        assertArrayEquals(new String[]{"all", "Hatchback", "Stationwagon"}, SortAndFilter.getBodyFilters());
        Application.getRealm().executeTransaction(r -> {
            r.insert(body(1, "Hatchback"));
            r.insert(body(2, "Cabrio"));
        });
        assertArrayEquals(new String[]{"all", "Cabrio", "Hatchback", "Stationwagon"}, SortAndFilter.getBodyFilters());
    }
}
