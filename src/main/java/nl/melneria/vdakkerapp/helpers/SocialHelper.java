/*
 * Builds intents that open the dealer's web pages in a viewer, dial its number or draft a mail
 * about one occasion. The four page getters share getOpenUrlIntent, which turns a string resource
 * into an ACTION_VIEW intent for the caller to start. The dial and mail actions start their own
 * intents for result, using OccasionActivity's request codes, so that activity can tell on return
 * which one was used.
 */
package nl.melneria.vdakkerapp.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import nl.melneria.vdakkerapp.OccasionActivity;
import nl.melneria.vdakkerapp.R;
import nl.melneria.vdakkerapp.models.Occasion;

/**
 * Intents for the dealer's pages, phone and mail. The addresses and the number are string
 * resources.
 */
public class SocialHelper {

    public static Intent getOpenFacebookIntent(Context context) {
        return getOpenUrlIntent(context, R.string.facebook_url);
    }

    public static Intent getOpenTwitterIntent(Context context) {
        return getOpenUrlIntent(context, R.string.twitter_url);
    }

    public static Intent getOpenInstagramIntent(Context context) {
        return getOpenUrlIntent(context, R.string.instagram_url);
    }

    public static Intent getOpenPrivacyPolicyIntent(Context context) {
        return getOpenUrlIntent(context, R.string.privacy_policy_url);
    }

    /**
     * The resource string is parsed as it stands, so it must be a full URI with a scheme for a
     * viewer to resolve it.
     */
    private static Intent getOpenUrlIntent(Context context, int urlRes) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(urlRes)));
    }

    /**
     * Started for result, so OccasionActivity can thank the caller on return.
     */
    public static void actionCall(Activity activity) {
        // ACTION_DIAL only fills in the dialler. The user still places the call, and no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.getString(R.string.phone_number)));
        activity.startActivityForResult(intent, OccasionActivity.ACTION_CALL);
    }

    public static void actionMail(Activity activity, Occasion occasion) {
        // The name, the section name and model label joined by a space, goes into both the subject
        // and the body.
        String name = occasion.getSection().getName() + " " + occasion.getModelLabel();

        // ACTION_SENDTO with a mailto: URI limits the choice to mail apps. The body ends with the
        // occasion's web address, so the reader can open the car.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.email_address)));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Interesse in " + name);
        intent.putExtra(Intent.EXTRA_TEXT, "Ik heb interesse in de " + name + ": " + occasion.getUrl());
        activity.startActivityForResult(intent, OccasionActivity.ACTION_MAIL);
    }
}
