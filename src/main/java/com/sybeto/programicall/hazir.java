/*
 * Starts the simulated call when its broadcast arrives. On API 29 and up, it posts a
 * high-importance call-category notification with id 1, whose full-screen intent opens finalyi,
 * instead of starting the activity directly. On older versions, it takes a wake lock, starts
 * finalyi in a new task and disables the keyguard, keeping both in static fields for
 * finalyi.onDestroy to undo. Either path starts the serisi service when sesdurum is true, which is
 * the default.
 */
package com.sybeto.programicall;

import android.app.KeyguardManager;
import android.app.Notification;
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

public class hazir extends BroadcastReceiver {
	static Ringtone ringtone=null;
	// Held below API 29 until finalyi is destroyed, which releases the wake lock and re-enables the
	// keyguard.
	static PowerManager.WakeLock wl;
	static KeyguardManager.KeyguardLock keyguardLock;
	private SharedPreferences sharedpreferences;
	@Override
	public void onReceive(Context context,Intent intent){
		sharedpreferences=context.getApplicationContext().getSharedPreferences("degersakla", Context.MODE_PRIVATE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			NotificationManager notificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The channel id and name come from the application id. The channel is created only
			// when it does not exist yet, so later broadcasts reuse it.
			String NOTIFICATION_CHANNEL_ID = BuildConfig.APPLICATION_ID + "_notification_id";
			String CHANNEL_NAME = BuildConfig.APPLICATION_ID + "_notification_name";
			if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
				NotificationChannel notificationChannel =new NotificationChannel(NOTIFICATION_CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
				notificationManager.createNotificationChannel(notificationChannel);
			}
			RemoteViews remoteViews =new RemoteViews(context.getPackageName(), R.layout.remotes);
			// When no caller was saved, the fixed default name and number strings are shown.
			remoteViews.setTextViewText(R.id.textView7, sharedpreferences.getString("arayanadi","İncoming Call"));
			remoteViews.setTextViewText(R.id.textView8, sharedpreferences.getString("arayanno","+09 555 658 984"));

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
			builder
					.setSmallIcon(R.drawable.icon)
					.setContentTitle(sharedpreferences.getString("arayanadi","İncoming Call"))
					.setContentText(sharedpreferences.getString("arayanno","+09 555 658 984"))
					.setPriority(Notification.PRIORITY_HIGH)
					.setCategory(Notification.CATEGORY_CALL)
					.setFullScreenIntent(openScreen(1,context),true)
					.setAutoCancel(true)
					.setOngoing(true)
					.setContent(remoteViews);
			// Id 1 is the one finalyi cancels when opened with a nonzero "id" extra.
			notificationManager.notify(1, builder.build());

			if(sharedpreferences.getBoolean("sesdurum",true)){
				context.startService(new Intent(context, serisi.class));
			}

		} else {
			//Receiverimiza Uyanma emri olusturduk
			PowerManager pm=(PowerManager) context.getSystemService(Context.POWER_SERVICE);
			//noinspection deprecation
			wl=pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Güç:Düğmesi");
			// Acquired with no timeout; finalyi releases it when it is destroyed.
			wl.acquire();
			//Acivity baslatmamiz gerekli
			Intent intent1=new Intent(context,finalyi.class);
			// Starting an activity from a receiver's Context needs FLAG_ACTIVITY_NEW_TASK.
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent1);
			//Ekran kilidini devre dışı bıraktık
			KeyguardManager keyguardManager= (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
			keyguardLock=keyguardManager.newKeyguardLock("keyguard");
			// Disables the keyguard for the whole device until finalyi re-enables it.
			keyguardLock.disableKeyguard();
			if(sharedpreferences.getBoolean("sesdurum",true)){
				context.startService(new Intent(context, serisi.class));
			}
		}
	}
	/**
	 * Request code 0 with FLAG_UPDATE_CURRENT makes each call reuse the same PendingIntent and
	 * replace its "id" extra.
	 */
	private PendingIntent openScreen(int id, Context context) {
		Intent intent = new Intent(context, finalyi.class);
		intent.putExtra("id", id);
		return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
}
