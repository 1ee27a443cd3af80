/*
 * Raises a simulated incoming call for the caller stored in the "degersakla" preferences. On
 * Android 10 and later it posts a high-priority call notification whose full-screen intent opens
 * finaly, with the stored name and number in a custom layout. On older versions it starts finaly
 * directly, holding a wake lock and a disabled keyguard in static fields. In both cases serisi is
 * started to play the ringtone unless the "sesdurum" flag is false.
 */
package com.sybeto.programicall;

import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.os.Build;
import android.os.PowerManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public class reviewrelese extends BroadcastReceiver {
    private SharedPreferences sharedpreferences;
    static Ringtone ringtone;
    // Held below API 29 until finaly is destroyed, which releases the wake lock and re-enables the
    // keyguard.
    static PowerManager.WakeLock wl;
    static KeyguardManager.KeyguardLock kl;
    @Override
    public void onReceive(Context context, Intent intent) {
       
        // The same preferences file the caller-picking screen writes to.
        sharedpreferences = context.getApplicationContext().getSharedPreferences("degersakla", Context.MODE_PRIVATE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CharSequence name = "com.sybeto.programicall"+"_notification_name";
            String id = "com.sybeto.programicall"+"_notification_id";
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only on the first call and reused after that; once a channel
            // exists, its importance cannot be changed from code.
            if (notificationManager.getNotificationChannel(id) == null) {
                NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(mChannel);
            }
            RemoteViews collapsedView = new RemoteViews(context.getPackageName(),
                    R.layout.remotes);
            // These fallback texts appear when no caller has been stored by yenicagripage.
            collapsedView.setTextViewText(R.id.textView7,sharedpreferences.getString("arayanadi","İncoming Call"));
            collapsedView.setTextViewText(R.id.textView8,sharedpreferences.getString("arayanno","+09 555 658 984"));

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, id);
            mBuilder.setSmallIcon(R.drawable.icon)
                    .setContentTitle(sharedpreferences.getString("arayanadi","İncoming Call"))
                    .setContentText(sharedpreferences.getString("arayanno","+09 555 658 984"))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .setFullScreenIntent(openScreen(1, context), true)
                    .setAutoCancel(true)
                    .setOngoing(true)
                    .setContent(collapsedView);
            // The fixed id 1 means a repeated broadcast replaces the current notification instead
            // of stacking a new one.
            notificationManager.notify(1, mBuilder.build());
            // A missing "sesdurum" key counts as true, so the sound plays unless it was turned off
            // explicitly.
            if (sharedpreferences.getBoolean("sesdurum",true)) {
                context.startService(new Intent(context, serisi.class));
            }
        }
        else{
            // On older versions the activity is started directly. A partial wake lock keeps the
            // CPU running, and the keyguard is disabled so finaly appears over the lock screen,
            // both until finaly is destroyed.
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"Güç:Düğmesi");
            wl.acquire();
            Intent intent1 = new Intent(context, finaly.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            kl = km.newKeyguardLock("keyguard");
            kl.disableKeyguard();
            if (sharedpreferences.getBoolean("sesdurum",true)) {
                context.startService(new Intent(context, serisi.class));
            }
        }
    }

    /**
     * Request code 0 together with FLAG_UPDATE_CURRENT means each call returns the same
     * PendingIntent, with its "id" extra replaced; here it is always 1.
     */
    private PendingIntent openScreen(int id, Context context) {
        Intent intent = new Intent(context, finaly.class);
            intent.putExtra("id", id);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    
}
