/*
 * Job handler for Firebase JobDispatcher that only logs when started; returning false from both
 * callbacks means no work continues and nothing is rescheduled.
 */
package com.dalrovia.android.fcm;

import android.util.Log;

import com.firebase.jobdispatcher.JobService;

import com.firebase.jobdispatcher.JobParameters;

public class MyJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters job) {
        Log.d("MyJobService", "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }
}
