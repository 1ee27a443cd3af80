/*
 * One test: the launch Intent resolves to MainActivity, and each of its two buttons starts its own
 * page.
 */
package com.sybeto.programicall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherOpensMainActivityWhoseButtonsOpenBothPages() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Resolves through the manifest's MAIN/LAUNCHER entry. Without one the result is null and
        // the next line throws a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        main.findViewById(R.id.button1).performClick();
        // getNextStartedActivity removes the Intent it returns, so the second check sees only the
        // second button's start.
        assertEquals(yenicagripage.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.buttonhizliarama).performClick();
        assertEquals(hizliaramalar.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
