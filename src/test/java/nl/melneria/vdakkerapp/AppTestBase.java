/*
 * Base class for the Robolectric app tests. Before each test it resets the static sort-and-filter
 * state and starts a MockWebServer whose dispatcher serves either the occasion list or the contact
 * JSON. It then reruns Application.onCreate so the app talks to that server, and after each test
 * it shuts the server down. Subclasses set occasions or status first, call sync to fill the
 * database and startMain to open the main screen. They use waitFor to idle the main looper until
 * an answer from another thread has landed. objects and occasion build the JSON that the server
 * sends.
 */
package nl.melneria.vdakkerapp;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import nl.melneria.vdakkerapp.helpers.SortAndFilter;
import nl.melneria.vdakkerapp.listeners.OnComplete;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against a MockWebServer standing in for the dealer's API: api.url and data.url
 * point at it and the Application starts again to read them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Five occasions: two main brands and one other, one sold (2), one expected and offline (4). */
    static final String OCCASIONS = objects(
            occasion(1, "Volkswagen", 1, "Golf", "Hatchback", 0, 0, 1, 18950, "2026-12-01 10:00:00"),
            occasion(2, "Volkswagen", 1, "Passat", "Stationwagon", 1, 0, 1, 21450, "2026-12-05 10:00:00"),
            occasion(3, "Audi", 1, "A3", "Hatchback", 0, 0, 1, 0, "2026-12-03 10:00:00"),
            occasion(4, "Audi", 1, "A4", "Stationwagon", 0, 1, 0, 0, "2026-12-04 10:00:00"),
            occasion(5, "Skoda", 0, "Octavia", "Stationwagon", 0, 0, 1, 19750, "2026-12-02 10:00:00"));

    /**
     * Days 1 to 5 and day 6 map to formatHours labels, giving the hour lines that
     * ContactAndLinksTest expects.
     */
    static final String CONTACT = "{\"openinghours\": {\"garage\": [{\"days\": [1,2,3,4,5], \"from\": \"08:00\", \"to\": \"17:30\"}],"
            + " \"showroom\": [{\"days\": [6], \"from\": \"10:00\", \"to\": \"16:00\"}]}, \"notification\": \"Gesloten op 26 december.\"}";

    MockWebServer server;
    /**
     * The dispatcher reads occasions and status on each request, so a test that changes them
     * before sync or startMain changes every later answer.
     */
    String occasions = OCCASIONS;
    int status = 200;

    static String objects(String... occasions) {
        // Wraps occasion JSON strings in the objects array that the dispatcher serves for
        // /api/mobile paths.
        return "{\"objects\": [" + String.join(",", occasions) + "]}";
    }

    static String occasion(int id, String brand, int mainSection, String model, String body, int sold, int expected,
                           int online, int price, String updatedAt) {
        // Brand and body ids are their names' lengths: unique here. Two images a car.
        String image = "{\"responsive\": [\"http://localhost/" + id + "-%1$d-s.jpg\", \"http://localhost/" + id + "-%1$d.jpg\"]}";
        // The handle is the brand and model joined by a hyphen, and the model and model version
        // ids reuse the occasion id. Example: id 3 gives two images whose responsive lists hold
        // 3-1-s.jpg, 3-1.jpg and 3-2-s.jpg, 3-2.jpg. The image template is formatted before being
        // joined into the outer format string, so no stray placeholders remain.
        return String.format("{\"id\": %d, \"handle\": \"%s-%s\", \"online\": %d, \"licenseplate_date\": \"2018-05-01\","
                        + " \"section\": {\"id\": %d, \"name\": \"%s\", \"main_section\": %d}, \"model\": {\"id\": %d, \"name\": \"%s\"},"
                        + " \"model_version\": {\"id\": %d, \"name\": \"1.4\"}, \"body\": [{\"id\": %d, \"name\": \"%s\"}],"
                        + " \"fuel_type\": [{\"id\": 1, \"name\": \"Benzine\"}], \"transmission\": [{\"id\": 1, \"name\": \"Handgeschakeld\"}],"
                        + " \"kilometers\": 45000, \"price\": %d, \"power\": 125, \"updated_at\": \"%s\", \"expected\": %d, \"sold\": %d,"
                        + " \"deleted\": 0, \"tax_possible\": 0, \"color\": \"Zwart\", \"interior\": \"\", \"warranty_until\": \"\","
                        + " \"content\": \"<p>Nette auto</p>\", \"content_interior\": \"\", \"content_exterior\": \"\","
                        + " \"content_infotainment\": \"\", \"content_safety\": \"\", \"content_mechanics\": \"\", \"photos_related_model\": 0,"
                        + " \"images\": [" + String.format(image, 1) + ", " + String.format(image, 2) + "]}",
                id, brand, model, online, brand.length(), brand, mainSection, id, model, id, body.length(), body,
                price, updatedAt, expected, sold);
    }

    @Before
    public void startServer() throws Exception {
        // SortAndFilter keeps its state in static fields, which outlive a single test in the same
        // JVM. Each test therefore starts from the defaults with no brand chosen.
        SortAndFilter.setDefault();
        SortAndFilter.brand = null;

        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Paths under /api/mobile get the occasion list, and every other path, such as the
                // contact request, gets CONTACT. Every answer uses status, so setting 500 fails
                // both kinds of request.
                String body = request.getPath().startsWith("/api/mobile") ? occasions : CONTACT;
                return new MockResponse().setResponseCode(status).setBody(body);
            }
        });
        server.start();
        // These properties must be set before onCreate runs again. That call also reopens the
        // default Realm and replaces the static API, so every test talks to its own server.
        System.setProperty("api.url", server.url("/api/").toString());
        System.setProperty("data.url", server.url("/").toString());
        RuntimeEnvironment.getApplication().onCreate();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Idles the main looper, where Retrofit answers, until the condition holds (at most 10 s). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round runs whatever callbacks are queued, then sleeps 10 ms so the server and
        // network threads can answer before the next round.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checking once more after the loop turns a timeout into a failed assertion instead of
        // letting the test go on.
        assertTrue("timed out", condition.call());
    }

    /** Syncs the server's occasions into the database, as the first start does. */
    void sync() throws Exception {
        // A one-element array lets the anonymous callback set a flag that the lambda passed to
        // waitFor can read.
        final boolean[] done = {false};
        Application.getAPI().updateOccasions(new OnComplete() {
            @Override
            public void complete() {
                done[0] = true;
            }

            @Override
            public void error(Throwable throwable) {
                // A failed sync fails the test straight away instead of leaving done false until
                // the wait runs out.
                throw new AssertionError(throwable);
            }
        });
        waitFor(() -> done[0]);
    }

    static MainActivity startMain(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // setup runs create, start and resume. The extra idle runs any work the activity posted to
        // the main looper during those steps.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
