/*
 * On any broadcast it receives, schedules an inexact repeating wake-up alarm that starts now and
 * sends an explicit broadcast to MyReceiver about every REPEAT_TIME. The alarm intent carries no
 * location extra, so MyReceiver only runs its GPS check for it.
 */
package com.go.router.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class MyScheduleReceiver extends BroadcastReceiver {
    private static MyScheduleReceiver mReceiver = null;
    /**
     * In milliseconds: 1000 * 5 = 5000, five seconds.
     */
    private static final long REPEAT_TIME = 1000 * 5;

    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmManager service = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, MyReceiver.class);
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0, so each
        // receive replaces the alarm instead of adding one.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, i,
                PendingIntent.FLAG_CANCEL_CURRENT);
        Calendar cal = Calendar.getInstance();
        service.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                cal.getTimeInMillis(), REPEAT_TIME, pending);
    }

    public static BroadcastReceiver getInstance() {
        if (mReceiver == null) {
            mReceiver = new MyScheduleReceiver();
        }
        return mReceiver;
    }
}
