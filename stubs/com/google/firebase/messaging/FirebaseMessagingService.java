// Stand-in for Firebase's messaging service: c receives a message, d a new token.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import push.PushMessage;

public class FirebaseMessagingService extends Service {

    public void c(PushMessage message) {
    }

    public void d(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
