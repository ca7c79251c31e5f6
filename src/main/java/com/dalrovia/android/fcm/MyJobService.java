package com.dalrovia.android.fcm;

import android.util.Log;

import com.firebase.jobdispatcher.JobService;

import k4.h_2;

public class MyJobService extends JobService {
    @Override
    public boolean c(h_2 job) {
        Log.d("MyJobService", "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean d(h_2 job) {
        return false;
    }
}
