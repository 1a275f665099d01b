/*
 * Builds each API's Retrofit client lazily on first request and caches it per ApiType, so later
 * calls for the same type return the same instance. All clients share one OkHttpClient, parse JSON
 * with Gson and return RxJava 2 observables.
 */
package app.data;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

import api.ApiType;

import app.config.ApiUrls;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out the REST client of each backend API, all under ApiUrls' API root: private/ (calls
 * that need the session cookie), mobile/ and public/.
 */
public final class ContactDetailsRepository {
    private final ApiUrls apiUrls;
    private final Context context;
    private final OkHttpClient httpClient = new OkHttpClient();
    private final Map<ApiType, BeltavelApi> clients = new EnumMap<>(ApiType.class);

    public ContactDetailsRepository(ApiUrls apiUrls, Context context) {
        this.apiUrls = apiUrls;
        this.context = context;
    }

    /**
     * Synchronized so that two threads asking for the same type at once cannot each build a
     * client. The base URL is read only when a client is first built, so a later change in ApiUrls
     * does not reach a cached client.
     */
    public final synchronized BeltavelApi getBeltavelClient(ApiType type) {
        BeltavelApi client = clients.get(type);
        if (client == null) {
            client = new Retrofit.Builder()
                    .baseUrl(apiUrls.getApiBaseUrl() + pathOf(type))
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(BeltavelApi.class);
            clients.put(type, client);
        }
        return client;
    }

    /**
     * Each path ends in a slash, which Retrofit requires of a base URL, so relative endpoints such
     * as animals resolve beneath it.
     */
    private static String pathOf(ApiType type) {
        switch (type) {
            case PRIVATE:
                return "private/";
            case MOBILE_API:
                return "mobile/";
            default:
                return "public/";
        }
    }
}
