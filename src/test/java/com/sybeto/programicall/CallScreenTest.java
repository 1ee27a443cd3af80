/*
 * Robolectric tests of the call screens finaly and finalyi and what ending a call must undo. Each
 * test first seeds the "degersakla" preferences the screens read. It then fires a receiver,
 * reviewrelese for finaly or hazir for finalyi, through ring, or through the pre-API-29 path in
 * backWhileRingingOnAnOldPhone. After that it drives the screen with tap: per these tests, the
 * right half answers and the left half ends the call. endCall checks the whole teardown: the
 * process exit, the stopped serisi service, vibration turned off and the 8 s alarm for
 * bitisanasayfareceviler.
 */
package com.sybeto.programicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The call screens finaly and finalyi, opened from the call notification as the alarms post it. */
@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {
    /**
     * Set again before every test, so no test sees another's objects.
     */
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Same file name as the app uses and mode 0 (MODE_PRIVATE), so values put here are the
        // ones the screens read.
        prefs = app.getSharedPreferences("degersakla", 0);
        // The phone rings while locked: the screens ask to dismiss the keyguard.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
    }

    /**
     * Calls the receiver directly and takes the Intent saved in the full-screen PendingIntent of
     * notification id 1. It builds the screen from that Intent, as the system would for a
     * full-screen notification, and finally requires that the screen has cancelled id 1. If the
     * receiver posted nothing under id 1, the fullScreenIntent access throws a
     * NullPointerException.
     */
    private <T extends Activity> T ring(BroadcastReceiver alarm, Class<T> screen) {
        alarm.onReceive(app, new Intent());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = shadowOf(shadowOf(notifications).getNotification(1).fullScreenIntent).getSavedIntent();
        T activity = Robolectric.buildActivity(screen, open).setup().get();
        assertNull(shadowOf(notifications).getNotification(1));
        return activity;
    }

    /**
     * Sends a lone ACTION_UP, with no DOWN before it, to imageView1 at y 10. The x is three
     * quarters or one quarter of the display width: with a width of 320, x is 240 for the right
     * half and 80 for the left.
     */
    private static void tap(Activity screen, boolean rightHalf) {
        int width = screen.getWindowManager().getDefaultDisplay().getWidth();
        long now = SystemClock.uptimeMillis();
        screen.findViewById(R.id.imageView1).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, rightHalf ? width * 3 / 4 : width / 4, 10, 0));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads the top-left pixel of imageView2's bitmap. A ClassCastException here means the screen
     * set something other than a BitmapDrawable.
     */
    private static int middleColour(Activity screen) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageView2)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    private Vibrator vibrator() {
        return (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /** Ends the call with a tap and catches the process's exit, which comes 1.6 s later. */
    private void endCall(Activity screen, boolean rightHalf) throws Exception {
        CountDownLatch exit = new CountDownLatch(1);
        // System.exit now throws instead of ending the test JVM. Both checkPermission overloads do
        // nothing, so other checks, and setting the manager back to null, still pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkPermission(Permission permission, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // Counts down before throwing, so the await below sees the exit even though the
                // throw unwinds the exiting thread.
                exit.countDown();
                throw new SecurityException("exit " + status);
            }
        });
        try {
            tap(screen, rightHalf);
            assertEquals("Arama sonlandırıldı...", text(screen, R.id.textView3));
            // Five seconds leaves ample room over the 1.6 s delay. A false result means exit was
            // never attempted.
            assertTrue(exit.await(5, TimeUnit.SECONDS));
        } finally {
            // Runs in finally, so a failed assertion doesn't leave exit calls blocked for the
            // tests that follow.
            System.setSecurityManager(null);
        }
        assertEquals(serisi.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(shadowOf(vibrator()).isVibrating());
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The trigger time is in wall-clock milliseconds and must lie within 1000 ms of 8000 ms
        // after this check runs.
        assertEquals(8000, alarm.getTriggerAtMs() - System.currentTimeMillis(), 1000);
        assertEquals(bitisanasayfareceviler.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    /**
     * An 8x8 magenta PNG is written to the files dir and named as the caller's picture, so the
     * answered screen can be told apart from one showing the bundled drawable.
     */
    @Test
    public void finalyAnswersWithThePickedPictureAndATapEndsTheCall() throws Exception {
        File picture = new File(app.getFilesDir(), "arayan.png");
        Bitmap magenta = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        magenta.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            magenta.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        prefs.edit().putString("arayanadi", "Ayşe").putString("arayanno", "0555").putBoolean("titresimdurum", true)
                .putBoolean("resimdurum", true).putString("resimyol", picture.getPath()).commit();
        // titresimdurum was stored as true, so the screen must be vibrating while it rings.
        finaly screen = ring(new reviewrelese(), finaly.class);
        assertEquals("Ayşe", text(screen, R.id.textView1));
        assertEquals("0555", text(screen, R.id.textView2));
        assertTrue(shadowOf(vibrator()).isVibrating());

        // Right half answers: the chronometer appears and the middle image becomes the picture.
        tap(screen, true);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chronometer1).getVisibility());
        // Magenta proves the picked file itself was decoded.
        assertEquals(Color.MAGENTA, middleColour(screen));
        // Left half on the answered screen ends the call.
        endCall(screen, false);
    }

    /**
     * resimdurum claims a picture, but its path names a file that is never written.
     */
    @Test
    public void finalyAnswersWithTheBundledPictureWhenThePickedFileIsGone() {
        // As on a phone, a file that is not there decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        prefs.edit().putBoolean("resimdurum", true)
                .putString("resimyol", new File(app.getFilesDir(), "silindi.png").getPath()).commit();
        finaly screen = ring(new reviewrelese(), finaly.class);
        tap(screen, true);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chronometer1).getVisibility());
        // The fallback is checked by matching the first pixel of ustkisim decoded the same way.
        assertEquals(BitmapFactory.decodeResource(app.getResources(), R.drawable.ustkisim).getPixel(0, 0), middleColour(screen));
    }

    /** Below API 29 the alarm starts the screen itself; Back while it rings gives back all it took. */
    private void backWhileRingingOnAnOldPhone(BroadcastReceiver alarm, Class<? extends Activity> screen) throws Exception {
        prefs.edit().putBoolean("titresimdurum", true).commit();
        // SDK_INT is forced to P only around onReceive and restored in finally, so later code and
        // tests see the real level.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            alarm.onReceive(app, new Intent());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        KeyguardManager.KeyguardLock keyguard = ((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("test");
        // The most recent wake lock created in the process, expected to be the receiver's and
        // still held while ringing.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        assertFalse(shadowOf(keyguard).isEnabled());
        // On this path no notification is used: the screen is built from the activity the receiver
        // started itself.
        ActivityController<? extends Activity> call = Robolectric.buildActivity(screen, shadowOf(app).getNextStartedActivity()).setup();
        // The screen's private myThread field is kept so the test can check that the thread has
        // ended after destroy.
        Thread frames = ReflectionHelpers.getField(call.get(), "myThread");
        assertTrue(shadowOf(vibrator()).isVibrating());

        call.get().onBackPressed();
        // Back alone is not enough; the full pause, stop and destroy sequence is run so the checks
        // below cover everything released at the end of the lifecycle.
        call.pause().stop().destroy();
        // Waits up to 2 s; isAlive then being false shows the thread ended rather than the join
        // timing out.
        frames.join(2000);
        assertFalse(frames.isAlive());
        assertFalse(shadowOf(vibrator()).isVibrating());
        assertEquals(serisi.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(wakeLock.isHeld());
        assertTrue(shadowOf(keyguard).isEnabled());
    }

    /**
     * Both receiver and screen pairs run in one test with the same preferences.
     */
    @Test
    public void backWhileRingingStopsTheScreenAndGivesBackWakeLockAndKeyguard() throws Exception {
        backWhileRingingOnAnOldPhone(new reviewrelese(), finaly.class);
        backWhileRingingOnAnOldPhone(new hazir(), finalyi.class);
    }

    @Test
    public void finalyiAnswersWithThePresetCallersDrawable() {
        // finalyi takes its picture from the drawable id in intresm, not from a file path.
        // titresimdurum false must leave the vibrator off.
        prefs.edit().putInt("intresm", R.drawable.polis).putBoolean("titresimdurum", false).commit();
        finalyi screen = ring(new hazir(), finalyi.class);
        assertEquals("GİZLİ NUMARA", text(screen, R.id.textView1));
        assertFalse(shadowOf(vibrator()).isVibrating());
        tap(screen, true);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chronometer1).getVisibility());
        // The expected colour is the first pixel of the polis drawable once answered.
        assertEquals(Color.parseColor("#283593"), middleColour(screen));
    }

    /**
     * The left half ends the call without answering first.
     */
    @Test
    public void finalyiLeftHalfRejectsTheCall() throws Exception {
        prefs.edit().putBoolean("titresimdurum", true).commit();
        endCall(ring(new hazir(), finalyi.class), false);
    }

    /**
     * Each row gives a name, a number, the expected textView1 and the expected textView2. Every
     * row but the last expects the GİZLİ NUMARA text and an empty second line. So by these rows,
     * text is shown only when both values are non-null and the number is not empty, and an empty
     * name then leaves the first line empty.
     */
    @Test
    public void hiddenNumberUnlessBothNameAndNumberAreThere() {
        finaly screen = ring(new reviewrelese(), finaly.class);
        String[][] cases = {{null, null, "GİZLİ NUMARA", ""}, {"", "", "GİZLİ NUMARA", ""},
                {"Ayşe", null, "GİZLİ NUMARA", ""}, {null, "0555", "GİZLİ NUMARA", ""}, {"", "0555", "", "0555"}};
        for (String[] c : cases) {
            screen.textdurum(c[0], c[1]);
            assertEquals(c[2], text(screen, R.id.textView1));
            assertEquals(c[3], text(screen, R.id.textView2));
        }
        tap(screen, true);
    }
}
