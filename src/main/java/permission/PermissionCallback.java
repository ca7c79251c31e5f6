/*
 * Permissions.listener calls onResult once per answer and onDeniedPermanently only when the denied
 * list is not empty. The flag passed with the denied list can therefore be false.
 */
package permission;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Answer to a Permissions request. onResult always comes with the granted names;
 * onDeniedPermanently follows when any permission was denied, with the denied names.
 */
public interface PermissionCallback {
    void onResult(@NonNull List<String> list, boolean allGranted);

    void onDeniedPermanently(@NonNull List<String> list, boolean anyPermanentlyDenied);
}
