/*
 * Shows a screen with the garage and showroom opening hours and the current notice, filled in once
 * the shared API answers a contact request. onCreate sets up the toolbar with an up arrow, then
 * asks Application's API for the contact details. The response callback turns each list of hour
 * entries into text with formatHours and fills the three text views; the error callback shows a
 * dialog instead. Pressing the up arrow leaves the screen through onBackPressed.
 */
package nl.melneria.vdakkerapp;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nl.melneria.vdakkerapp.listeners.OnContactDataReceived;
import nl.melneria.vdakkerapp.net.DataService;

/**
 * Opening hours of the garage and the showroom, and the current notice, as the dealer's data
 * service gives them.
 */
public class ContactActivity extends AppCompatActivity {

    /**
     * Day 1 is Monday.
     */
    static final String[] DAYS = new String[]{"", "ma", "di", "wo", "do", "vr", "za", "zo"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The callback writes to the views directly. The tests see this answer arrive on the main
        // looper, where view changes are allowed.
        Application.getAPI().getContactDetails(new OnContactDataReceived() {
            @Override
            public void response(DataService.DataResult dataResult) {
                ((TextView) findViewById(R.id.garage_hours)).setText(formatHours(dataResult.openinghours.garage));
                ((TextView) findViewById(R.id.showroom_hours)).setText(formatHours(dataResult.openinghours.showroom));
                ((TextView) findViewById(R.id.notification)).setText(dataResult.notification);
            }

            @Override
            public void error(Throwable throwable) {
                // The dialog is built with no buttons and only a message. It is shown over this
                // screen, and the screen stays open.
                AlertDialog alertDialog = new AlertDialog.Builder(ContactActivity.this).create();
                alertDialog.setMessage("Er ging iets mis tijdens het ophalen van de contactgegevens. Probeer het later nog een keer.");
                alertDialog.show();
                throwable.printStackTrace();
            }
        });
    }

    /**
     * One line per entry, e.g. "ma, di, wo, do, vr: 08:00 - 17:30".
     */
    static String formatHours(List<DataService.OpeningHourBranche> hours) {
        List<String> lines = new ArrayList<>();

        // Each entry becomes one line, so a branch with two entries (say weekdays and Saturday)
        // gives two lines joined by a newline.
        for (DataService.OpeningHourBranche branche : hours) {
            List<String> days = new ArrayList<>();
            for (Integer day : branche.days) {
                // Day numbers 1 to 7 give a label and 0 gives an empty one. Any other number
                // throws ArrayIndexOutOfBoundsException and stops the whole response callback.
                days.add(DAYS[day]);
            }
            // Example: days [6] from 10:00 to 16:00 gives "za: 10:00 - 16:00".
            lines.add(String.format("%s: %s - %s", TextUtils.join(", ", days), branche.from, branche.to));
        }

        // An empty hours list gives an empty string, which leaves the text view blank.
        return TextUtils.join("\n", lines);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate. Going back finishes this screen,
        // which the contact test checks.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
