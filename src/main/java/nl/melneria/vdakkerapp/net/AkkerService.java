/*
 * Declares a Retrofit GET on the relative path mobile; Gson maps its JSON objects array into
 * Occasion instances.
 */
package nl.melneria.vdakkerapp.net;

import java.util.List;

import nl.melneria.vdakkerapp.models.Occasion;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AkkerService {
    @GET("mobile")
    Call<ObjectsResult> getObjects();


    class ObjectsResult {
        public List<Occasion> objects;
    }
}
