/*
 * Declares the promo server's two Retrofit GET calls and a lazily built shared instance. Callers
 * call getApi, then getVersion or getPromoApps, and run the returned Call. Gson turns each body
 * into VersionInfo or PromoResponse.
 */
package api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import common.AdConfig;
import common.PromoResponse;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import version.VersionInfo;

/**
 * The promo server's two JSON files, read relative to AdConfig.API_BASE_URL.
 */
public interface VersionService {

    /**
     * The paths have no leading slash, so they resolve against the base URL's path. The base URL
     * must end in '/' or Retrofit's builder rejects it.
     */
    @GET("version.json")
    Call<VersionInfo> getVersion();

    @GET("promo.json")
    Call<PromoResponse> getPromoApps();

    /**
     * Builds the service on the first call and returns that same one afterwards, so a later
     * change of API_BASE_URL is not picked up. Callbacks are posted to the main looper, so they
     * may touch views.
     */
    static VersionService getApi() {
        if (Holder.api == null) {
            Log.d("VersionService", "build api on " + AdConfig.API_BASE_URL);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(AdConfig.API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
            Holder.api = retrofit.create(VersionService.class);
        }
        return Holder.api;
    }

    /**
     * Keeps the instance getApi builds.
     */
    class Holder {
        public static VersionService api;
    }
}
