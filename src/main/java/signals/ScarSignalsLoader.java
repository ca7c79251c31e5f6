/*
 * Declares two calls, each reporting back through an InitializationListener: initialize with a
 * debugging flag, and collect signals for one format and load config.
 */
package signals;

import android.content.Context;

import ads.AdLoadConfig;

/** Initializes the ads SDK and collects the signals for a format; ScarAdapterBase hands on to it. */
public interface ScarSignalsLoader {
    void initialize(Context context, boolean enableDebugging, InitializationListener listener);

    void collectSignals(Context context, String format, AdLoadConfig config, InitializationListener listener);
}
