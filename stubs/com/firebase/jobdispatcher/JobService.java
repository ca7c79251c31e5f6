// Stand-in for Firebase JobDispatcher (no Google Play services here): a Service that runs a scheduled job; nothing schedules one.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        // Null here; the library returns a binder.
        return null;
    }
}
