/*
 * Plays the device's default ringtone as a started service. The Ringtone is kept in a static field
 * shared across starts, so a later start or onDestroy can stop the one already playing.
 */
package com.sybeto.programicall;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.IBinder;
import android.provider.Settings;

public class serisi extends Service{
    static Ringtone ringtone;
    @Override
    public IBinder onBind (Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int mStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        // The ring stream's current level is copied onto the music stream.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mStreamVolume, AudioManager.FLAG_VIBRATE);
        try {
            // When the ring volume is zero, nothing is played and the command still returns
            // normally.
            if (audioManager.getStreamVolume(AudioManager.STREAM_RING)!=0){
                // A second start replaces the ringtone, so the one already playing is stopped first.
                if (ringtone!=null) {
                    ringtone.stop();
                }
                // If no default ringtone is found for TYPE_RINGTONE, the Settings default ringtone
                // URI is tried instead.
                if (RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)) != null) {
                    ringtone = RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                }
                else{
                    ringtone = RingtoneManager.getRingtone(getApplicationContext(), Settings.System.DEFAULT_RINGTONE_URI);
                }
                ringtone.play();
            }
        }
        catch (Exception e) {
            // Errors are only printed, so a failure to play leaves the service running in silence.
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public void onDestroy() {
        if (ringtone!=null) {
            ringtone.stop();
        }
    }
}
