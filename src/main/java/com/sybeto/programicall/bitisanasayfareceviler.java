package com.sybeto.programicall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Alarm receiver that finaly and finalyi set 8 s after a call ends: it opens the main page again.
 */
public class bitisanasayfareceviler extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intent1 = new Intent(context, MainActivity.class);
        // A receiver's context is not an activity and has no task, so starting an activity from it
        // needs NEW_TASK.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
    }
}
