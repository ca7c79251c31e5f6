// Stand-in for Firebase JobDispatcher (no Google Play services here): the job a JobService is given.
package com.firebase.jobdispatcher;

public interface JobParameters {
}
