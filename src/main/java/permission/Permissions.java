/*
 * A small builder over Dexter. check stores the activity and permission stores the names. listener
 * then sends the request and turns Dexter's report into name lists for a PermissionCallback.
 * permission must be called before listener, since listener sends whatever names are stored.
 */
package permission;

import android.app.Activity;
import android.util.Log;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Permissions.check(activity).permission(...).listener(callback) asks for the permissions through
 * Dexter and reports the answer to the callback.
 */
public class Permissions {

    public Activity activity;
    public String[] permissions;

    public Permissions(Activity activity) {
        this.activity = activity;
    }

    public static Permissions check(Activity activity) {
        return new Permissions(activity);
    }

    /**
     * A second call replaces the earlier names rather than adding to them.
     */
    public Permissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Starts the request. A rationale request is continued at once, so the system dialog shows.
     */
    public void listener(final PermissionCallback callback) {
        Dexter.withActivity(activity)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Granted names are collected first and always sent, even as an empty
                        // list. For example, camera granted and storage denied gives
                        // onResult([camera], false), then onDeniedPermanently([storage], false),
                        // with true only if storage was permanently denied.
                        List<String> granted = new ArrayList<>();
                        for (PermissionGrantedResponse response : report.getGrantedPermissionResponses()) {
                            granted.add(response.getPermissionName());
                        }
                        Log.d("Permissions", "granted " + granted);
                        callback.onResult(granted, report.areAllPermissionsGranted());

                        // Skipping the second call when nothing was denied means
                        // onDeniedPermanently never receives an empty list.
                        if (!report.getDeniedPermissionResponses().isEmpty()) {
                            List<String> denied = new ArrayList<>();
                            for (PermissionDeniedResponse response : report.getDeniedPermissionResponses()) {
                                denied.add(response.getPermissionName());
                            }
                            Log.d("Permissions", "denied " + denied);
                            callback.onDeniedPermanently(denied, report.isAnyPermissionPermanentlyDenied());
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                        // Dexter holds the request until the token is continued or cancelled, so
                        // this call is what lets a report arrive at all.
                        token.continuePermissionRequest();
                    }
                }).check();
    }
}
