/*
 * Keeps match reminders scheduled with AlarmManager. On each start it reloads every saved match
 * from the LitePal table, deletes past matches and sets a wake-up alarm five minutes before each
 * one left. While the service runs, a receiver registered here sets or cancels single alarms on
 * request. Each alarm is a broadcast to MyAlarmReceiver that carries the match in a bundle. All
 * alarms use request code 0, so their PendingIntents are told apart by a data URI built from
 * gameId.
 */
package com.oblatec.ysty.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.oblatec.ysty.modle.bean.Matchs;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 用来处理非本次启动应用所设置的闹铃数据, 1.先取出已经设置提醒的所有赛程，2把要比赛的数据显示出来，点击通知能够进入详情（需要传入赛程ID），
 * 3当过了设置时间以后，就从本地数据库中删除对应场次（赛程）的数据
 */
public class AlarmClockService extends Service {
    /**
     * Assigned in onStartCommand before updateAlarm runs, which depends on that order.
     */
    AlarmManager manager;
    int alarmCount = 0;
    public static final String ACTION_ALARM_CLOCK = "action_board_alarm_clock";         //设置闹钟ACTION
    public static final String ACTION_CANCEL_CLOCK = "action_cancel_board_alarm_clock"; //取消闹钟ACTION
    public static final String EXTRA_ALARM_MATCHS = "extra_alarm_matchs";               //闹钟对应的赛程

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        IntentFilter intentFilter = new IntentFilter(ACTION_ALARM_CLOCK); //接收闹铃设置广播
        intentFilter.addAction(ACTION_CANCEL_CLOCK);  //接收取消闹铃广播
        // Registered on every start command and unregistered once in onDestroy.
        registerReceiver(mBR, intentFilter);
        updateAlarm();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBR);
    }

    private void updateAlarm() {
        List<Matchs> list = DataSupport.findAll(Matchs.class); //取出数据库中的数据
        // With no saved matches there is nothing to schedule.
        if (list == null || list.size() == 0) return;

        for (int i = 0; i < list.size(); i++) {
            int id = list.get(i).gameId;
            long triggerTime = list.get(i).date;
            // Dates are epoch milliseconds; a match whose start time has passed is removed from
            // the database instead of being scheduled.
            if (triggerTime < System.currentTimeMillis()) { //过期的记录将其删除
                list.get(i).delete();
                continue;
            }
            // The gameId in the URI makes each match's PendingIntent distinct, and with
            // FLAG_UPDATE_CURRENT a second schedule for the same match replaces the first.
            Intent intent = new Intent("ELITOR_CLOCK", Uri.parse("content://calendar/calendar_alerts/" + id), this, MyAlarmReceiver.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("homeaway", list.get(i));
            intent.putExtra("bundle", bundle);
            PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Fires 300000 ms before the match, so a match at 20:00 rings at 19:55. For a match
            // starting within five minutes the trigger time has already passed, and AlarmManager
            // delivers it at once.
            manager.set(AlarmManager.RTC_WAKEUP, triggerTime - 1000 * 60 * 5, pi);
        }
    }

    private BroadcastReceiver mBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_ALARM_CLOCK)) { //设置新的闹铃
                Matchs matchs = (Matchs) intent.getSerializableExtra(EXTRA_ALARM_MATCHS);
                long triggerTime = matchs.date;
                int id = matchs.gameId;

                // Needs a positive date and id and a date later than five minutes ago; the extra
                // must hold a Matchs.
                if (triggerTime > 0 && id > 0 && triggerTime > System.currentTimeMillis() - (1000 * 60 * 5)) {//提前5分钟提示

                    AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                    Intent intent1 = new Intent("ELITOR_CLOCK");
                    Uri uri = Uri.parse("content://calendar/calendar_alerts/" + matchs.gameId);
                    intent1.setData(uri);
                    intent1.setClass(AlarmClockService.this, MyAlarmReceiver.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("homeaway", matchs);
                    intent1.putExtra("bundle", bundle);

                    PendingIntent sender = PendingIntent.getBroadcast(AlarmClockService.this, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);

                    // Uses the same five-minute lead as updateAlarm.
                    am.set(AlarmManager.RTC_WAKEUP, matchs.date - 1000 * 60 * 5, sender);

                }
            } else if (intent.getAction().equals(ACTION_CANCEL_CLOCK)) {            //取消闹铃
                AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                Matchs matchs = (Matchs) intent.getSerializableExtra(EXTRA_ALARM_MATCHS);
                int id = matchs.gameId;
                Intent intent1 = new Intent("ELITOR_CLOCK");
                // Rebuilt with the same action, class and data as when it was set; extras are not
                // part of the match, so no bundle is needed to find the alarm.
                intent1.setClass(AlarmClockService.this, MyAlarmReceiver.class);

                Uri uri = Uri.parse("content://calendar/calendar_alerts/" + matchs.gameId);
                intent1.setData(uri);
                // FLAG_NO_CREATE returns null when no matching alarm exists, so cancelling a match
                // that was never scheduled does nothing.
                PendingIntent sender = PendingIntent.getBroadcast(AlarmClockService.this, 0, intent1, PendingIntent.FLAG_NO_CREATE);
                if (sender != null) {
                    am.cancel(sender);
                }
            }
        }
    };
}
