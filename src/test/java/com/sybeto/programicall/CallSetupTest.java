/*
 * Robolectric tests of the preset-caller page hizliaramalar, the settings page son, the alarms son
 * schedules and the ringing service serisi. The static son.kim selects the receiver son schedules:
 * 0 gives reviewrelese and 1 gives hazir. It must therefore be set before son is built, which the
 * settings helper does before it picks a delay on the spinner. alarmFires goes through the whole
 * chain: save on son, fire the earliest alarm, then return notification 1.
 */
package com.sybeto.programicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Preset callers, call settings, the alarms they set, and the ringing service. */
@RunWith(RobolectricTestRunner.class)
public class CallSetupTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The same preferences file the app writes, read back to check what each page stored.
        prefs = app.getSharedPreferences("degersakla", 0);
    }

    /**
     * Needs an explicit component; an implicit Intent makes this throw a NullPointerException.
     */
    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void presetCallerIsStoredAndOpensSonForHazir() {
        // Reset to 0 first, so kim reading 1 afterwards proves the preset click set it.
        son.kim = 0;
        hizliaramalar page = Robolectric.buildActivity(hizliaramalar.class).setup().get();
        // AppLovin's init completed, so createInterstitialAd ran; its load never fills.
        assertNotNull(ReflectionHelpers.getField(page, "interstitialAd"));
        // imageView2 is the preset caller tapped; its name, number, drawable id and resimdurum are
        // checked below.
        page.findViewById(R.id.imageView2).performClick();
        assertEquals("Polis", prefs.getString("arayanadi", null));
        assertEquals("155", prefs.getString("arayanno", null));
        assertEquals(R.drawable.polis, prefs.getInt("intresm", 0));
        assertTrue(prefs.getBoolean("resimdurum", false));
        assertEquals(1, son.kim);
        assertEquals(son.class.getName(), started(shadowOf(page).getNextStartedActivity()));
        assertTrue(page.isFinishing());

        // A new instance, because the first one has already finished; Back on it must start
        // MainActivity.
        hizliaramalar back = Robolectric.buildActivity(hizliaramalar.class).setup().get();
        back.onBackPressed();
        assertEquals(MainActivity.class.getName(), started(shadowOf(back).getNextStartedActivity()));
    }

    private son settings(int kim, int position) {
        son.kim = kim;
        // The page is made visible so the spinner is laid out before its selection changes.
        son page = Robolectric.buildActivity(son.class).setup().visible().get();
        ((Spinner) page.findViewById(R.id.spinner1)).setSelection(position);
        // The spinner reports a selection through a posted callback, so the main looper is idled
        // before son.zaman is read.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void delayPositionsGiveTheirSeconds() {
        // Index is the spinner position and the value is the delay in seconds: position 4, for
        // example, must give 300.
        int[] seconds = {1, 10, 30, 60, 300, 600, 3600, 18000};
        for (int position = seconds.length - 1; position >= 0; position--) {
            settings(0, position);
            assertEquals(seconds[position], son.zaman);
        }
    }

    @Test
    public void sonSavesSoundAndVibrationAndSetsTheAlarmForItsReceiver() {
        son page = settings(0, 3);
        View root = page.findViewById(android.R.id.content);
        // The root is measured and laid out at 540x960 to check that the save button has a height
        // and ends inside that height.
        root.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 540, 960);
        View button = page.findViewById(R.id.button1);
        assertTrue(button.getHeight() > 0 && button.getBottom() <= 960);
        ((CheckBox) page.findViewById(R.id.checkBox1)).setChecked(true);
        ((CheckBox) page.findViewById(R.id.checkBox2)).setChecked(true);
        long now = System.currentTimeMillis();
        page.findViewById(R.id.button1).performClick();
        assertTrue(prefs.getBoolean("sesdurum", false));
        assertTrue(prefs.getBoolean("titresimdurum", false));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Position 3 is 60 s, so the trigger must be 60000 ms after the click, within 1000 ms.
        assertEquals(60000, alarm.getTriggerAtMs() - now, 1000);
        assertEquals(reviewrelese.class.getName(), started(shadowOf(alarm.operation).getSavedIntent()));
        assertTrue(page.isFinishing());

        // kim 1 makes son schedule hazir instead.
        settings(1, 0).findViewById(R.id.button1).performClick();
        assertEquals(hazir.class.getName(), started(shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent()));

        // Back from son returns to yenicagripage.
        page = settings(0, 0);
        page.onBackPressed();
        assertEquals(yenicagripage.class.getName(), started(shadowOf(page).getNextStartedActivity()));
    }

    private Notification alarmFires(int kim, boolean sound) {
        son page = settings(kim, 0);
        CheckBox ses = page.findViewById(R.id.checkBox1);
        // Checked first, so with sound false the box goes through a real change from checked to
        // unchecked.
        ses.setChecked(true);
        ses.setChecked(sound);
        page.findViewById(R.id.button1).performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Fires the earliest scheduled alarm; idling the looper then runs any work that the
        // receiver posted.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void reviewreleseAlarmPostsTheStoredCallerOpeningFinalyAndRings() {
        prefs.edit().putString("arayanadi", "Ayşe").putString("arayanno", "0555").commit();
        Notification call = alarmFires(0, true);
        assertEquals("Ayşe", call.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("0555", call.extras.getString(Notification.EXTRA_TEXT));
        Intent screen = shadowOf(call.fullScreenIntent).getSavedIntent();
        assertEquals(finaly.class.getName(), started(screen));
        // The screen Intent carries id 1, the same id as the notification.
        assertEquals(1, screen.getIntExtra("id", 0));
        // With sound on, the alarm also starts serisi.
        assertEquals(serisi.class.getName(), started(shadowOf(app).getNextStartedService()));
    }

    @Test
    public void hazirAlarmPostsDefaultTextsOpeningFinalyiAndStaysSilentWhenSoundIsOff() {
        Notification call = alarmFires(1, false);
        assertEquals("İncoming Call", call.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("+09 555 658 984", call.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(finalyi.class.getName(), started(shadowOf(call.fullScreenIntent).getSavedIntent()));
        // With sound off, no service is started at all.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void serisiRingsOnlyWhenTheRingVolumeIsNotZeroAndStopsWhenDestroyed() {
        // Registers a 30 s clip for the default ringtone URI so the shadow MediaPlayer can prepare
        // and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        ServiceController<serisi> service = Robolectric.buildService(serisi.class).create().startCommand(0, 1);
        // serisi.ringtone is static, so the player can be read from the test after startCommand.
        assertTrue(serisi.ringtone.isPlaying());
        service.destroy();
        assertFalse(serisi.ringtone.isPlaying());

        // Cleared first, so null afterwards shows that nothing was created at zero ring volume.
        serisi.ringtone = null;
        audio.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
        Robolectric.buildService(serisi.class).create().startCommand(0, 1);
        assertNull(serisi.ringtone);
    }
}
