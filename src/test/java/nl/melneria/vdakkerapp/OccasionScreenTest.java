/*
 * Drives OccasionActivity through Robolectric after sync() from the base class, after which
 * occasion 1 is expected to exist. The tests cover the detail labels and spec grid for occasion 1,
 * and the share, dial and mail actions with the thank-you toasts that follow their results. They
 * also cover finishing when the id is absent or unknown, the favourite toggle, and a photo tap
 * that opens GalleryActivity at the same page. open() builds the activity with an occasionId
 * extra, runs setup() and idles the main looper before returning.
 */
package nl.melneria.vdakkerapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import nl.melneria.vdakkerapp.components.GalleryAdapter;
import nl.melneria.vdakkerapp.models.Occasion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OccasionScreenTest extends AppTestBase {

    static OccasionActivity open(int id) {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("occasionId", id);
        OccasionActivity activity = Robolectric.buildActivity(OccasionActivity.class, intent).setup().get();
        // Work posted to the main looper during setup runs here, so the assertions see its effect
        // on the views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void detailShowsLabelsSpecsAndSharesCallsAndMailsWithThanks() throws Exception {
        sync();
        OccasionActivity activity = open(1);
        assertEquals("Volkswagen", activity.brand.getText().toString());
        assertEquals("Golf - 1.4", activity.model.getText().toString());
        assertEquals("€ 18.950", activity.labelPrice.getText().toString());
        assertEquals("125 pk", activity.labelPower.getText().toString());
        assertEquals("45.000 km", activity.labelKilometers.getText().toString());

        // getChildCount() counts only rows currently attached as views; the expected string holds
        // the six rows shown, each as key=value followed by "; ".
        RecyclerView grid = (RecyclerView) activity.specsFragment.getView();
        StringBuilder specs = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            specs.append(((TextView) row.findViewById(R.id.key)).getText()).append('=')
                    .append(((TextView) row.findViewById(R.id.value)).getText()).append("; ");
        }
        assertEquals("Datum deel 1=01-05-2018; Carrosserie=Hatchback; BTW auto=Nee; Kleur=Zwart; Brandstof=Benzine;"
                + " Transmissie=Handgeschakeld; ", specs.toString());

        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.action_share);
        // Sharing starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT, so the
        // shared link is read from that inner intent.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://www.cardealer.example/aanbod/occasion/1/Volkswagen-Golf/",
                send.getStringExtra(Intent.EXTRA_TEXT));

        activity.btnCall.performClick();
        // Dialing is started for a result with request code ACTION_CALL, which lets
        // onActivityResult tell a returning call from a returning mail.
        IntentForResult call = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DIAL, call.intent.getAction());
        assertEquals("tel:+31200000000", call.intent.getDataString());
        assertEquals(OccasionActivity.ACTION_CALL, call.requestCode);
        // A cancelled result shows no toast; only the RESULT_OK that follows shows the thank-you
        // toast, making the count 1.
        shadow.receiveResult(call.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, ShadowToast.shownToastCount());
        shadow.receiveResult(call.intent, Activity.RESULT_OK, null);
        assertEquals("Bedankt voor uw interesse.", ShadowToast.getTextOfLatestToast());

        activity.btnMail.performClick();
        IntentForResult mail = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SENDTO, mail.intent.getAction());
        assertEquals("mailto:info@cardealer.example", mail.intent.getDataString());
        assertEquals(OccasionActivity.ACTION_MAIL, mail.requestCode);
        shadow.receiveResult(mail.intent, Activity.RESULT_OK, null);
        // 2 is the call's toast plus this mail's toast, so the mail result adds exactly one.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void missingOrUnknownOccasionFinishesAtOnce() throws Exception {
        sync();
        // One intent has no occasionId at all, only a gallery position, and the other names id 99,
        // which the synced data does not hold; both must leave the activity finishing after
        // create() alone.
        for (Intent intent : new Intent[]{new Intent().putExtra("galleryPosition", 1),
                new Intent().putExtra("occasionId", 99)}) {
            // Android skips the rest of the lifecycle of an activity finished in onCreate.
            assertTrue(Robolectric.buildActivity(OccasionActivity.class, intent).create().get().isFinishing());
        }
    }

    @Test
    public void heartTogglesFavourite() throws Exception {
        sync();
        OccasionActivity activity = open(1);
        // Each click on the heart item flips the stored flag, which is read back from the store by
        // id: first to true, then back to false.
        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        assertTrue(Occasion.getOccasionById(1).favorite);
        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        assertFalse(Occasion.getOccasionById(1).favorite);
    }

    @Test
    public void tappedPhotoOpensGalleryAtThatPage() throws Exception {
        sync();
        OccasionActivity activity = open(1);
        // Occasion 1 has two photos in the top pager, so page 1 is the second and last one.
        assertEquals(2, activity.top_image.getAdapter().getCount());
        activity.top_image.setCurrentItem(1);
        // Idling lets the page switch take effect before that page's view is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((GalleryAdapter) activity.top_image.getAdapter()).getItem(1).getView().performClick();

        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(OccasionActivity.ACTION_GALLERY_PHOTO, started.requestCode);
        // getIntExtra falls back to 0, which differs from the expected 1, so these checks also
        // fail when an extra is missing.
        assertEquals(1, started.intent.getIntExtra("occasionId", 0));
        assertEquals(1, started.intent.getIntExtra("galleryPosition", 0));

        // The started intent is replayed into a real GalleryActivity to check that it opens on the
        // same page, 1 of 2.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, started.intent).setup().get();
        ViewPager pager = gallery.findViewById(R.id.gallery);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
