/*
 * Keeps the current sort and filter choices in mutable static fields shared by the whole process,
 * next to the allowed option keys and their defaults. Option keys map to Dutch labels for display,
 * and the body filter options are read from the stored Body records. isNonDefault and setDefault
 * compare and reset the four choices sortBy, sortDir, status and body.
 */
package nl.melneria.vdakkerapp.helpers;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmResults;
import nl.melneria.vdakkerapp.Application;
import nl.melneria.vdakkerapp.models.Body;

public class SortAndFilter {

    public static String[] sortByOptions = new String[] {
            "updated_at",
            "price",
            "section.name",
            "model.name"
    };

    public static String sortBy = "updated_at";
    public static String sortByDefault = "updated_at";

    public static String[] sortDirOptions = new String[] {
            "asc",
            "desc"
    };

    public static String sortDir = "desc";
    public static String sortDirDefault = "desc";

    public static String[] statusOptions = new String[] {
            "all",
            "available",
            "sold"
    };

    public static String status = "all";
    public static String statusDefault = "all";

    public static String[] bodyOptions = new String[] {
            "all"
    };

    public static String body = "all";
    public static String bodyDefault = "all";

    public static String brand;

    /**
     * Keys without a case, such as body names from getBodyFilters, come back unchanged and serve
     * as their own label.
     */
    public static String getFilterLabel(String option) {
        switch(option) {
            case "updated_at":
                return "Binnenkomst";
            case"price":
                return "Prijs";
            case"section.name":
                return "Merk";
            case "model.name":
                return "Model";
            case "asc":
                return "Oplopend";
            case "desc":
                return "Aflopend";
            case "all":
                return "Alles";
            case "available":
                return "Beschikbaar";
            case "sold":
                return "Verkocht";
            default:
                return option;
        }
    }

    /**
     * Returns a fresh array and leaves bodyOptions as it is. Names follow "all" in ascending order
     * with repeats dropped, so stored names Sedan, Hatchback, Sedan give all, Hatchback, Sedan; a
     * body named "all" is dropped as well.
     */
    public static String[] getBodyFilters() {
        final List<String> array = new ArrayList<>();
        array.add("all");

        final RealmResults<Body> bodies = Application.getRealm().where(Body.class)
                .findAllSorted("name");

        for (Body body: bodies) {
            if(!array.contains(body.name)) {
                array.add(body.name);
            }
        }

        int i = 0;
        String[] dataArray = new String[array.size()];

        for(String str : array) {
            dataArray[i] = str;
            i++;
        }

        return dataArray;
    }

    /**
     * brand is not checked here, and setDefault leaves it unchanged too.
     */
    public static boolean isNonDefault() {
        return !sortBy.equals(sortByDefault) ||
                !sortDir.equals(sortDirDefault) ||
                !status.equals(statusDefault) ||
                !body.equals(bodyDefault);
    }

    public static void setDefault() {
        sortBy = sortByDefault;
        sortDir = sortDirDefault;
        status = statusDefault;
        body = bodyDefault;
    }

    public enum Type {
        SORT,
        FILTER
    }

}
