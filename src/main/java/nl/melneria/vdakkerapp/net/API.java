/*
 * Wraps two Retrofit clients that share one Gson instance: one fetches the occasion list and the
 * other fetches the contact data. Each fetch runs asynchronously and reports to a listener. A null
 * body or a NullPointerException is sent to the listener's error method. updateOccasions builds on
 * the occasion fetch and, inside one Realm write transaction, upserts the fetched occasions, keeps
 * local favorite flags, replaces the SyncStatus timestamp, and deletes or marks occasions the
 * server no longer returns. Its listener's complete runs only after the commit.
 */
package nl.melneria.vdakkerapp.net;

import android.support.annotation.NonNull;
import android.util.Log;
import android.util.SparseIntArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.Date;
import java.util.List;

import nl.melneria.vdakkerapp.Application;
import nl.melneria.vdakkerapp.listeners.OnComplete;
import nl.melneria.vdakkerapp.listeners.OnContactDataReceived;
import nl.melneria.vdakkerapp.listeners.OnOccasionDataReceived;
import nl.melneria.vdakkerapp.models.Occasion;
import nl.melneria.vdakkerapp.models.SyncStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class API {
    AkkerService service;
    DataService dataService;

    Retrofit retrofit;
    Retrofit retrofitData;

    public API() {
        // Both clients parse date strings with the pattern yyyy-MM-dd HH:mm:ss; a JSON date in
        // another shape fails conversion, and Retrofit reports that through onFailure.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();

        // Retrofit requires base URLs to end in "/"; relative paths such as "mobile" resolve
        // against them. The system properties api.url and data.url point them elsewhere.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.url", "https://api.dealer.example/api/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        retrofitData = new Retrofit.Builder()
                .baseUrl(System.getProperty("data.url", "https://www.dealer.example/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        service = retrofit.create(AkkerService.class);
        dataService = retrofitData.create(DataService.class);
    }

    private void getOccasions(final OnOccasionDataReceived response) {
        service.getObjects().enqueue(new Callback<AkkerService.ObjectsResult>() {
            @Override
            public void onResponse(@NonNull Call<AkkerService.ObjectsResult> call, @NonNull Response<AkkerService.ObjectsResult> objectsResultResponse) {
                try {
                    AkkerService.ObjectsResult objectsResult = objectsResultResponse.body();

                    // Retrofit leaves body() null for non-2xx responses, so HTTP errors reach the
                    // listener's error method here as well.
                    if(objectsResult == null) {
                        onFailure(call, new Throwable("No results found"));
                        return;
                    }

                    response.response(objectsResult.objects);
                } catch (NullPointerException e) {
                    Log.e("DEALER", e.getMessage());
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(@NonNull Call<AkkerService.ObjectsResult> call, Throwable t) {
                response.error(t);
            }
        });
    }

    /**
     * Handles a null body the same way as the occasion fetch; the whole DataResult goes to the
     * listener, and any of its fields that Gson found no key for stays null.
     */
    public void getContactDetails(final OnContactDataReceived response) {
        dataService.getData().enqueue(new Callback<DataService.DataResult>() {
            @Override
            public void onResponse(Call<DataService.DataResult> call, Response<DataService.DataResult> dataResultResponse) {
                try {
                    DataService.DataResult dataResult = dataResultResponse.body();

                    if(dataResult == null) {
                        onFailure(call, new Throwable("No data received"));
                        return;
                    }

                    response.response(dataResult);
                } catch(NullPointerException e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<DataService.DataResult> call, Throwable t) {
                response.error(t);
            }
        });
    }

    public void updateOccasions(final OnComplete onCompleteListener) {
        // The fetch goes through the shared instance from Application.getAPI() rather than this
        // object, so it uses that instance's clients.
        Application.getAPI().getOccasions(new OnOccasionDataReceived() {
            public void response(List<Occasion> newOccasions) {
                Application.getRealm().beginTransaction();

                try {
                    Integer[] ids = new Integer[newOccasions.size()];

                    // Favorites are read before any upsert because copyToRealmOrUpdate overwrites
                    // the stored object's fields with the incoming object's values.
                    RealmResults<Occasion> favoriteOccasions = Application.getRealm().where(Occasion.class).findAll();
                    // Maps id to favorited_at; for example, a stored favorite 7 with favorited_at
                    // 1200 becomes the entry 7 → 1200.
                    SparseIntArray favorites = new SparseIntArray();

                    for(Occasion o : favoriteOccasions) {
                        if(o.favorite) {
                            favorites.put(o.id, o.favorited_at);
                        }
                    }

                    int i = 0;

                    for(Occasion o : newOccasions) {
                        // ids collects every fetched id for the two pruning queries below; it is
                        // an Integer array because RealmQuery.in takes boxed values.
                        ids[i] = o.id;

                        o.realmId = o.id;

                        // The code checks indexOfKey rather than get alone, because get returns 0
                        // for a missing id and so can't tell it apart from a stored 0.
                        if(favorites.indexOfKey(o.id) >= 0) {
                            // This occasion was favorite before update.
                            // Keep it favorite and copy favorite date

                            o.favorite = true;
                            o.favorited_at = favorites.get(o.id);
                        }

                        o.createSearchString();

                        Application.getRealm().copyToRealmOrUpdate(o);
                        i++;
                    }


                    // Set newest timestamp
                    Application.getRealm().where(SyncStatus.class).findAll().deleteAllFromRealm();

                    SyncStatus syncStatus = Application.getRealm().createObject(SyncStatus.class);
                    // last_update is stored in whole seconds; for example, a getTime() of
                    // 1,500,250 ms gives 1500.
                    syncStatus.last_update = (int)((new Date()).getTime() / 1000);
                    Application.getRealm().insert(syncStatus);


                    // Remove occasions that are not favorite and are no longer in the result set.
                    // Realm refuses an empty in(): with no ids, no occasion is in the result set.
                    RealmQuery<Occasion> removed = Application.getRealm().where(Occasion.class)
                            .equalTo("favorite", false);
                    // Example: with stored non-favorites 3 and 4 and fetched ids {3}, only 4 is
                    // deleted; with no fetched ids, every non-favorite is deleted.
                    if(ids.length > 0) removed = removed.not().in("id", ids);
                    removed.findAll().deleteAllFromRealm();

                    // Mark favorite realm occasions that are no longer returned.
                    // We have to keep these in local storage.

                    RealmQuery<Occasion> vanished = Application.getRealm().where(Occasion.class)
                            .equalTo("favorite", true);
                    // Favorites missing from the fetch are kept but get deleted = 1; after an
                    // empty fetch, every favorite is marked.
                    if(ids.length > 0) vanished = vanished.not().in("id", ids);
                    for(Occasion occasion : vanished.findAll()) {
                        occasion.deleted = 1;
                    }

                    // The commit comes before complete(), so the listener sees the updated data.
                    Application.getRealm().commitTransaction();
                } catch(RuntimeException e) {
                    // A failed update is undone, so the Realm is not left in a write transaction.
                    Application.getRealm().cancelTransaction();
                    // Because the exception is rethrown, a failed write calls neither complete()
                    // nor error().
                    throw e;
                }

                onCompleteListener.complete();
            }

            // Network, HTTP and parse failures of the fetch arrive here without any transaction
            // being opened.
            public void error(Throwable e) {
                onCompleteListener.error(e);
            }
        });

    }

}
