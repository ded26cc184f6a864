/*
 * Declares a Retrofit GET for the contact data. Gson fills DataResult from the JSON, splitting
 * opening hours into garage and showroom lists.
 */
package nl.melneria.vdakkerapp.net;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface DataService {
    @GET("wp-admin/admin-ajax.php?action=app_data")
    Call<DataResult> getData();


    class DataResult {
        public OpeningHours openinghours;
        public String notification;
    }

    class OpeningHours {
        public List<OpeningHourBranche> garage;
        public List<OpeningHourBranche> showroom;
    }

    class OpeningHourBranche {
        /**
         * Gson fills these fields from JSON keys of the same name, so renaming a field stops it
         * from being parsed.
         */
        public List<Integer> days;
        public String from;
        public String to;
    }
}
