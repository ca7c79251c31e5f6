/*
 * Loads a list of promoted apps from a remote service, caches it as JSON under "json_string" in
 * the "user" preferences, and shows it in a three-column grid inside the collapsing app bar of
 * MainActivity. The context passed in must be a MainActivity, because initViews casts it to find
 * views and check connectivity. initViews must run first: it binds the views, sets prefs, builds
 * the grid layout manager, and then compares two stored version numbers to choose between a
 * network fetch and the cached list. Both the success and failure paths of fetchPromos end in
 * showCachedPromos. That method either fills the grid or, when there is nothing to show, shrinks
 * the promo area away and stops the app bar from being dragged.
 */
package app.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.VersionService;

import common.PromoAdapter;
import common.PromoApp;
import common.PromoResponse;

import com.dalrovia.android.MainActivity;
import com.dalrovia.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class CrossPromoLoader {
    /**
     * Every view and layout field stays null until initViews binds it, so showCachedPromos and the
     * fetch callback depend on initViews having run.
     */
    public Context context;
    public Toolbar toolbar;
    public DisplayMetrics displayMetrics;
    public AppBarLayout appBarLayout;
    public CollapsingToolbarLayout collapsingLayout;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    public List<PromoApp> promoList;
    public View toolbarView;
    public TextView titleView;
    /**
     * Holds the last value read from the "fbOutDoingVersion" preference; both initViews and the
     * fetch callback overwrite it.
     */
    public int remoteVersion;
    public SharedPreferences prefs;

    public CrossPromoLoader(Context context) {
        this.context = context;
    }

    /**
     * Runs asynchronously through the enqueued call, so the grid is filled later on the callback
     * rather than when this method returns.
     */
    public final void fetchPromos() {
        VersionService.getApi().getPromoApps().enqueue(new Callback<PromoResponse>() {
            @Override
            public void onFailure(Call<PromoResponse> call, Throwable t) {
                // With no response, the grid falls back to whatever JSON an earlier successful
                // fetch cached, or to the empty layout if none exists.
                showCachedPromos();
            }

            @Override
            public void onResponse(Call<PromoResponse> call, Response<PromoResponse> response) {
                if (response.isSuccessful()) {
                    Log.e("Success", "Success");
                    int serverVersion = response.body().getVersion();
                    promoList = response.body().getApps();
                    Gson gson = new Gson();
                    String json = gson.toJson(promoList);
                    SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("json_string", json);
                    remoteVersion = preferences.getInt("fbOutDoingVersion", 0);
                    // A server version of 3 against a stored 5 records 5 as
                    // "server_version_photo", so the next initViews sees 5 == 5 and reads from the
                    // cache. A server version of 7 leaves the key unchanged, so a stored 0 there
                    // still triggers another fetch.
                    if (serverVersion <= remoteVersion) {
                        editor.putInt("server_version_photo", remoteVersion);
                    }
                    // commit writes synchronously, so the JSON is already saved when
                    // showCachedPromos reads it back two lines later.
                    editor.commit();
                    // The grid is made visible first; showCachedPromos can still hide it again if
                    // the setting is "0" or the cached JSON is empty.
                    recyclerView.setVisibility(View.VISIBLE);
                    showCachedPromos();

                }
            }
        });
    }

    /**
     * Edits the given list in place and drops every entry whose package name matches this app's,
     * ignoring case, so the app never promotes itself.
     */
    public final void removeOwnApp(List<PromoApp> newList) {
        // Walks backwards, so a removal never shifts an entry that is still to be checked.
        for (int i = newList.size() - 1; i >= 0; i--) {
            if (newList.get(i).getPackageName().equalsIgnoreCase(context.getPackageName())) {
                newList.remove(i);
            }
        }
    }

    public void initViews() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Each lookup depends on the activity's layout already being inflated; a missing id gives
        // null and a later call on it fails.
        toolbarView = ((MainActivity) context).findViewById(R.id.toolbarView);
        appBarLayout = ((MainActivity) context).findViewById(R.id.appBarLayout);
        collapsingLayout = ((MainActivity) context).findViewById(R.id.collapsingLayout);
        titleView = ((MainActivity) context).findViewById(R.id.trMorerelative);
        toolbar = ((MainActivity) context).findViewById(R.id.toolbar);
        displayMetrics = new DisplayMetrics();
        ((MainActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.recyclerView = ((MainActivity) context).findViewById(R.id.recycler_view_crosspromtions);
        // When online the collapsing title is simply disabled. When offline the grid is shown at
        // once and the bar is sized to the screen height divided by 1.7, which gives 1129 px on a
        // 1920 px display.
        if (((MainActivity) context).isOnline()) {
            collapsingLayout.setTitleEnabled(false);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = collapsingLayout.getLayoutParams();
            // This local variable hides the displayMetrics field and reads the metrics from
            // resources instead of the window manager.
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            layoutParams.height = (int) (displayMetrics.heightPixels / 1.7f);
            collapsingLayout.setLayoutParams(layoutParams);
            collapsingLayout.setBackgroundResource(R.drawable.white);
            collapsingLayout.setCollapsedTitleGravity(Gravity.CENTER);
        }

        layoutManager = new GridLayoutManager(context, 3);
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        int serverVersion = preferences.getInt("server_version_photo", 0);
        remoteVersion = preferences.getInt("fbOutDoingVersion", 0);
        Log.e("TAG", "crosPrm_Server_photo " + serverVersion);
        Log.e("TAG", "fbphotoVersiono " + remoteVersion);

        // A fetch happens when "server_version_photo" was never stored (0) or is below
        // "fbOutDoingVersion". Stored values of 2 and 3 fetch, while 3 and 3 use the cache.
        if (serverVersion == 0 || serverVersion < remoteVersion) {
            Log.e("TAG", "Load cross");
            fetchPromos();
        } else {
            showCachedPromos();
            Log.e("TAG", "get saved cross");
        }


    }


    /**
     * Needs prefs, layoutManager and the bound views from initViews, because it reads prefs before
     * anything else.
     */
    public final void showCachedPromos() {

        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String promoJson = "";
        String json = sharedPreferences.getString("json_string", "");
        String crossPromoValue = prefs.getString("crosspromo_home", "0");
        Log.e("TAG888", "Crosspromo_Home: " + crossPromoValue);
        // The cached promos are only used when the setting is not "0"
        switch (crossPromoValue) {
            case "0":
                break;
            default:
                promoJson = json;
        }
        Log.e("TAG", "inside Crosspromo_Home json : " + promoJson);
        try {
            // Nothing to show: the grid, title and toolbar view are hidden and the bar is
            // stretched to full screen height. A drag callback that always returns false then
            // stops the user from collapsing it.
            if (promoJson.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                collapsingLayout.setBackgroundResource(R.drawable.white);
                ViewGroup.LayoutParams layoutParams = collapsingLayout.getLayoutParams();
                layoutParams.height = context.getResources().getDisplayMetrics().heightPixels;
                collapsingLayout.setLayoutParams(layoutParams);
                collapsingLayout.setTitleEnabled(false);
                toolbarView.setVisibility(View.GONE);
                // The cast assumes the app bar sits in a CoordinatorLayout with an
                // AppBarLayout.Behavior attached; any exception from it is caught by the outer
                // try.
                CoordinatorLayout.LayoutParams appBarParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

                ((AppBarLayout.Behavior) appBarParams.getBehavior()).setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return false;
                    }
                });
            } else {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // PromoApp objects rather than raw maps.
                Type type = new TypeToken<List<PromoApp>>() {
                }.getType();
                promoList = gson.fromJson(promoJson, type);
                try {
                    // Filtering happens on the freshly parsed list, so the cached JSON still
                    // contains this app's own entry.
                    removeOwnApp(promoList);
                    PromoAdapter promoAdapter = new PromoAdapter(context, promoList);
                    recyclerView.setAdapter(promoAdapter);
                    recyclerView.setLayoutManager(layoutManager);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
