/*
 * Stores one car listing in Realm, with its fields filled from JSON by Gson. The static lookups
 * query the app's shared Realm by id. On a miss, they can fall back to a single API refresh.
 * Instance methods build what the screens show: the model label, the price label and one HTML
 * content block. They also build a lowercase search string. Favorite and notification flags are
 * written inside Realm write transactions. Toggling a favorite also changes the device's Firebase
 * Messaging topic subscription for that occasion.
 */
package nl.melneria.vdakkerapp.models;

import android.os.Build;
import android.text.Html;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.common.base.Joiner;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.melneria.vdakkerapp.Application;
import nl.melneria.vdakkerapp.helpers.NumberFormat;
import nl.melneria.vdakkerapp.listeners.OnComplete;
import nl.melneria.vdakkerapp.listeners.OnOccasionFound;

public class Occasion extends RealmObject {

    /**
     * realmId is the primary key, but lookups go by id instead, so the two numbers are separate
     * values.
     */
    @PrimaryKey
    @Expose
    @SerializedName("realmId")
    public int realmId;

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("handle")
    public String handle;

    @Expose
    @SerializedName("online")
    public Integer online;

    @Expose
    @SerializedName("favorite")
    public boolean favorite;

    /**
     * Unix time in whole seconds, set when favorited and cleared to null when unfavorited in
     * setFavorite.
     */
    @Expose
    @SerializedName("favorited_at")
    public Integer favorited_at;

    @Expose
    @SerializedName("notification")
    public boolean notification;

    @Expose
    @SerializedName("notification_date")
    public Integer notification_date;

    @Expose
    @SerializedName("licenseplate_date")
    public String licenseplate_date;

    @Expose
    @SerializedName("section")
    public Brand section;

    @Expose
    @SerializedName("model")
    public Model model;

    @Expose
    @SerializedName("model_version")
    public ModelVersion model_version;

    @Expose
    @SerializedName("body")
    public RealmList<Body> body;

    @Expose
    @SerializedName("fuel_type")
    public RealmList<FuelType> fuel_type;

    @Expose
    @SerializedName("kilometers")
    public int kilometers;

    @Expose
    @SerializedName("price")
    public float price;

    @Expose
    @SerializedName("price_new")
    public Float price_new;

    @Expose
    @SerializedName("power")
    public int power;

    @Expose
    @SerializedName("transmission")
    public RealmList<Transmission> transmission;

    @Expose
    @SerializedName("updated_at")
    public Date updated_at;

    /**
     * expected and sold are int flags, and only the value 1 counts as true in isExpected and
     * isSold.
     */
    @Expose
    @SerializedName("expected")
    public int expected;

    @Expose
    @SerializedName("sold")
    public int sold;

    /**
     * Nullable; when it is 1 and the occasion is unfavorited, setFavorite removes the object from
     * Realm.
     */
    @Expose
    @SerializedName("deleted")
    public Integer deleted;

    @Expose
    @SerializedName("warranty_until")
    public String warranty_until;

    @Expose
    @SerializedName("tax_possible")
    public Integer tax_possible;

    @Expose
    @SerializedName("color")
    public String color;

    @Expose
    @SerializedName("interior")
    public String interior;

    @Expose
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("content_interior")
    public String content_interior;

    @Expose
    @SerializedName("content_exterior")
    public String content_exterior;

    @Expose
    @SerializedName("content_infotainment")
    public String content_infotainment;

    @Expose
    @SerializedName("content_safety")
    public String content_safety;

    @Expose
    @SerializedName("content_mechanics")
    public String content_mechanics;

    @Expose
    @SerializedName("images")
    public RealmList<Image> images;

    @Expose
    @SerializedName("photos_related_model")
    public Integer photos_related_model;

    /**
     * Filled by createSearchString from brand, model, version, body and the content sections.
     */
    @Expose
    @SerializedName("search_string")
    public String search_string;

    @Expose
    @SerializedName("thumbnail_url")
    public String thumbnail_url;

    public int getId() {
        return id;
    }

    public Brand getSection() {
        return section;
    }

    public Integer getOnline() {
        return online;
    }

    public int getKilometers() {
        return kilometers;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public boolean getNotification() {
        return notification;
    }

    /**
     * Returns the first stored occasion whose id matches, or null when none is stored.
     */
    public static Occasion getOccasionById(int id) {
        return Application.getRealm()
                .where(Occasion.class)
                .equalTo("id", id)
                .findFirst();
    }

    /**
     * Defaults to allowing one API refresh when the occasion is not stored yet.
     */
    public static void findOccasion(int occasionId, OnOccasionFound callback) {
        findOccasion(occasionId, callback, true);
    }

    /**
     * On a miss with updateWhenNotFound set, fetches occasions once and retries with the flag
     * cleared. The retry therefore ends in foundOccasion or notFound and never loops. If the fetch
     * fails, the callback hears notFound.
     */
    public static void findOccasion(int occasionId, OnOccasionFound callback, boolean updateWhenNotFound) {
        Occasion occasion = Occasion.getOccasionById(occasionId);

        if (occasion == null) {
            if (updateWhenNotFound) {
                // Get latest occasions
                Application.getAPI().updateOccasions(new OnComplete() {
                    @Override
                    public void complete() {
                        Occasion.findOccasion(occasionId, callback, false);
                    }

                    @Override
                    public void error(Throwable t) {
                        callback.notFound();
                    }
                });
            } else {
                callback.notFound();
            }
        } else {
            callback.foundOccasion(occasion);
        }
    }

    /**
     * Requires model to be set; for example "Golf" with version "GTI" gives "Golf - GTI", and a
     * missing version or version name gives just "Golf".
     */
    public String getModelLabel() {
        return model.name + (model_version != null && model_version.name != null ? " - " + model_version.name : "");
    }

    /**
     * The order of checks decides the label. An expected car with no price beats sold, sold beats
     * any price, and a price of zero or less then gives "Op aanvraag".
     */
    public String getPriceLabel() {
        if (isExpected() && (price <= 0))
            return "Verwacht";

        if (isSold())
            return "Verkocht";

        if (price <= 0)
            return "Op aanvraag";

        return "" + '\u20AC' + ' ' + NumberFormat.format(price, 0);
    }

    public boolean isExpected() {
        return expected == 1;
    }

    public boolean isSold() {
        return sold == 1;
    }

    /**
     * Records the press as coming from the occasions overview.
     */
    public void setFavorite(final boolean favorite) {
        setFavorite(favorite, true);
    }

    /**
     * The analytics event reads section.name, so section must be set before this is called. The
     * event is logged before the change is saved.
     */
    public void setFavorite(final boolean favorite, boolean fromOverview) {
        Answers.getInstance().logCustom(new CustomEvent("Favorite button press")
                .putCustomAttribute("View name", fromOverview ? "Occasions overview" : "Occasion detail")
                .putCustomAttribute("Toggle", favorite ? "on" : "off")
                .putCustomAttribute("Occasion ID", String.valueOf(this.id))
                .putCustomAttribute("Occasion name", getModelLabel())
                .putCustomAttribute("Brand name", this.section.name));

        Realm realm = Application.getRealm();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Occasion.this.favorite = favorite;

                if (favorite) {
                    // Milliseconds divided by 1000 fit in an int, for example 1,700,000,000,000 ms
                    // gives 1,700,000,000 s.
                    Occasion.this.favorited_at = (int) (new Date().getTime() / 1000);
                    Occasion.this.subscribe();
                } else {
                    Occasion.this.favorited_at = null;
                    Occasion.this.unsubscribe();
                }

                // Drop an unfavorited occasion that is already marked as deleted
                if (!favorite && Occasion.this.deleted != null && Occasion.this.deleted == 1) {
                    // After deleteFromRealm this object is no longer valid, so callers must not
                    // read its fields afterwards.
                    Occasion.this.deleteFromRealm();
                }
            }
        });
    }

    /**
     * The topic is "occasion_" plus id, for example id 42 gives "occasion_42". unsubscribe builds
     * the same name, so both formats must stay the same.
     */
    public void subscribe() {
        FirebaseMessaging.getInstance().subscribeToTopic("occasion_" + this.id);
        Log.i("DEALERSUB", "Subscribed to occasion ID " + this.id);
    }

    public void unsubscribe() {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("occasion_" + this.id);
        Log.i("DEALERSUB", "Unsubscribed from occasion ID " + this.id);
    }

    /**
     * Unlike setFavorite, this only saves the flag and does not change any topic subscription.
     */
    public void setNotification(final boolean notification) {
        Realm realm = Application.getRealm();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Occasion.this.notification = notification;
            }
        });
    }

    /**
     * Joins the six content sections into one HTML string and returns it as a single group titled
     * "Intro".
     */
    public List<ContentGroup> getContent() {
        String[] strings = new String[]{
                content,
                content_interior,
                content_exterior,
                content_infotainment,
                content_safety,
                content_mechanics
        };

        String joinedContent = "";
        int i = 0;

        for (String text : strings) {
            String header;

            // The index i matches each field's position in strings, so reordering the array
            // changes which header each section gets.
            switch (i) {
                case 0:
                    header = "Omschrijving";
                    break;

                case 1:
                    header = "Interieur";
                    break;

                case 2:
                    header = "Exterieur";
                    break;

                case 3:
                    header = "Infotainment";
                    break;

                case 4:
                    header = "Veiligheid";
                    break;

                case 5:
                    header = "Mechanisch";
                    break;

                default:
                    header = text;
                    break;
            }


            // An empty or missing section is left out together with its header.
            if (text != null && !text.isEmpty()) {
                // For example, content "A" and content_safety "B" give
                // "<h1>Omschrijving</h1>A<h1>Veiligheid</h1>B".
                joinedContent += "<h1>" + header + "</h1>" + text;
            }

            // i advances even for skipped sections, so later headers stay matched to their fields.
            i++;
        }

        List<ContentGroup> groups = new ArrayList<>();
        // When every section is empty or null, the single group holds an empty string.
        groups.add(new ContentGroup("Intro", joinedContent));

        return groups;
    }

    public void createSearchString() {
        List<String> stringsToAdd = new ArrayList<>();

        // Brand name
        if (section != null && !section.name.isEmpty()) {
            stringsToAdd.add(section.name.toLowerCase());
        }

        // Model name
        if (model != null && !model.name.isEmpty()) {
            stringsToAdd.add(model.name.toLowerCase());
        }

        // Model version name
        if (model_version != null && !model_version.name.isEmpty()) {
            stringsToAdd.add(model_version.name.toLowerCase());
        }

        // Body name
        if (body != null && body.size() > 0 && !body.get(0).name.isEmpty()) {
            stringsToAdd.add(body.get(0).name.toLowerCase());
        }

        // All content parts
        String[] strings = new String[]{
                content,
                content_interior,
                content_exterior,
                content_infotainment,
                content_safety,
                content_mechanics,
        };

        for (String text : strings) {
            if (text != null && !text.isEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Tags are removed with a non-greedy regex, then newlines are stripped and the
                    // text lowercased. fromHtml then decodes the character entities that remain.
                    // From API N on, fromHtml needs a mode flag, and older versions use the
                    // one-argument form.
                    stringsToAdd.add(String.valueOf(Html.fromHtml(text.replaceAll("\\<.*?>", "").replaceAll("\n", "").toLowerCase(), Html.FROM_HTML_MODE_COMPACT)));
                } else {
                    stringsToAdd.add(String.valueOf(Html.fromHtml(text.replaceAll("\\<.*?>", "").replaceAll("\n", "").toLowerCase())));
                }
            }
        }

        // Joins the parts with single spaces, and an empty list gives an empty string.
        search_string = Joiner.on(" ").join(stringsToAdd);
    }

    public String getUrl() {
        return "https://www.cardealer.example/aanbod/occasion/" + id + "/" + handle + "/";
    }

    /**
     * Parses yyyy-MM-dd. An unparseable or null value falls back to the current time, so a missing
     * date reads as now.
     */
    public Date getLicensePlateDate() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return df.parse(licenseplate_date);
        } catch (ParseException e) {
            return new Date();
        } catch (NullPointerException e) {
            return new Date();
        }
    }

    /**
     * Uses the same yyyy-MM-dd parsing and the same fallback to the current time as
     * getLicensePlateDate.
     */
    public Date getWarrantyUntilDate() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return df.parse(warranty_until);
        } catch (ParseException e) {
            return new Date();
        } catch (NullPointerException e) {
            return new Date();
        }
    }

}
