/*
 * ScarAdapterBase.show calls show through MainThread.post, so it runs on the main thread.
 */
package ads;

import android.app.Activity;

/** A loaded ad that can be shown on an activity. */
public interface ScarAd {
    void show(Activity activity);
}
