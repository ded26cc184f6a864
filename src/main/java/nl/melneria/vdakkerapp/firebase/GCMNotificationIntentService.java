/*
 * Turns each incoming Firebase message that carries an "occasionId" data entry into a system
 * notification for that occasion, and drops messages without one. The id is looked up through
 * Occasion.findOccasion, and only the foundOccasion callback builds anything. That callback posts
 * a custom layout holding the message's title and body, whose tap opens MainActivity. It then has
 * Glide load the occasion thumbnail into the same posted notification.
 */
package nl.melneria.vdakkerapp.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import nl.melneria.vdakkerapp.MainActivity;
import nl.melneria.vdakkerapp.R;
import nl.melneria.vdakkerapp.listeners.OnOccasionFound;
import nl.melneria.vdakkerapp.models.Occasion;

public class GCMNotificationIntentService extends FirebaseMessagingService {
    public GCMNotificationIntentService() {
        super();
    }

    @Override
    public void onMessageReceived(final RemoteMessage message) {
        // Data values are strings, so a value that is not a decimal integer makes Integer.valueOf
        // below throw NumberFormatException.
        final String occasionId = message.getData().get("occasionId");

        if(occasionId == null) {
            return;
        }

        Occasion.findOccasion(Integer.valueOf(occasionId), new OnOccasionFound() {
            @Override
            public void foundOccasion(Occasion occasion) {
                Intent notificationIntent = new Intent(GCMNotificationIntentService.this, MainActivity.class);
                notificationIntent.putExtra("notificationId", "0");
                // Both extras are Strings, so the receiver must read them with getStringExtra;
                // occasionId is the raw message text, not the parsed int.
                notificationIntent.putExtra("occasionId", occasionId);
                // With CLEAR_TOP plus SINGLE_TOP, a running MainActivity in the task is reused and
                // receives the intent through onNewIntent rather than a second copy being stacked.
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 0 with FLAG_UPDATE_CURRENT makes all notifications share one
                // PendingIntent whose extras are overwritten, so a tap opens the most recently
                // received occasionId.
                PendingIntent intent = PendingIntent.getActivity(GCMNotificationIntentService.this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                final NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                final RemoteViews rv = new RemoteViews(GCMNotificationIntentService.this.getPackageName(), R.layout.notification_occasion);

                // This fallback title, and no body, stay when getNotification() returns null and
                // the catch below swallows the NullPointerException.
                String title = "VD AKKER";
                String body = null;

                try {
                    title = message.getNotification().getTitle();
                    body = message.getNotification().getBody();
                } catch (NullPointerException exception) { }

                rv.setTextViewText(R.id.title, title);
                rv.setTextViewText(R.id.message, body);

                // Without a thumbnail URL the image view is removed from the layout, and the Glide
                // load further down is skipped too.
                if(occasion.thumbnail_url == null) {
                    rv.setViewVisibility(R.id.thumbnail, View.GONE);
                }

                Notification.Builder builder = new Notification.Builder(GCMNotificationIntentService.this);

                // setCustomContentView exists from API 24; older releases need the deprecated
                // setContent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    builder.setCustomContentView(rv);
                } else {
                    builder.setContent(rv);
                }

                Notification notification = builder.setContentTitle(title)
                        .setContentText(body)
                        .setContentIntent(intent)
                        .setSmallIcon(R.drawable.ic_stat_akker_notification)
                        .build();

                // The fixed ID 0 makes each new occasion replace the previous notification instead
                // of adding another.
                mNotificationManager.notify(0, notification);

                // Holding the same RemoteViews, Notification and ID 0 lets Glide set the bitmap on
                // R.id.thumbnail and re-post under ID 0, updating the notification already shown.
                NotificationTarget notificationTarget = new NotificationTarget(GCMNotificationIntentService.this,
                        R.id.thumbnail,
                        rv,
                        notification,
                        0);

                if(occasion.thumbnail_url != null) {
                    Glide
                            .with(GCMNotificationIntentService.this.getApplicationContext())
                            .asBitmap()
                            .load(occasion.thumbnail_url)
                            .into(notificationTarget);
                }
            }

            @Override
            public void notFound() {

            }
        });
    }
}
