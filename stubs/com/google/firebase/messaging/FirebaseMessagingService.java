// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): a bindless Service; whoever
// delivers a push here calls onMessageReceived(RemoteMessage), which the app overrides.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
