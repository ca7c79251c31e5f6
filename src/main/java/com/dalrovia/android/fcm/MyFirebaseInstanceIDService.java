/*
 * Receives Firebase Cloud Messaging registration token updates and only logs each new token under
 * the NEW_TOKEN tag.
 */
package com.dalrovia.android.fcm;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("NEW_TOKEN",token);
    }
}
