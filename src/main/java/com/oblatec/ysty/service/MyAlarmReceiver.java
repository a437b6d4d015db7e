/*
 * Turns a fired match alarm into a system notification that opens the match details screen when
 * tapped.
 */
package com.oblatec.ysty.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.matchs.MatchsDetailsActivity;
import com.oblatec.ysty.modle.bean.Matchs;

public class MyAlarmReceiver extends BroadcastReceiver {

    /**
     * Counter on this receiver instance, increased before each notification.
     */
    private int id = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("xm111", "onReceive");
        // Expects the "bundle" extra holding a Matchs under "homeaway", as AlarmClockService sets
        // it.
        Bundle bundle = intent.getBundleExtra("bundle");
        Matchs homeaway = (Matchs) bundle.get("homeaway");
        id++;
        notifyAlarm(context, id, "提醒", homeaway.leftTeamName + "和" + homeaway.rightTeamName + "的比赛就要开始了！", homeaway);
    }

    public void notifyAlarm(Context context, int id, String title, String content, Matchs homeaway) {
        Intent intent = new Intent(context, MatchsDetailsActivity.class);
        intent.putExtra("teamId", homeaway.gameId);
        intent.putExtra("ballType", homeaway.type);
        intent.putExtra("columnId", homeaway.competionId);
        intent.putExtra("homeaway", homeaway);
        // Using gameId as the request code keeps each match's tap intent separate, so
        // FLAG_UPDATE_CURRENT only refreshes the extras of the same match.
        PendingIntent pi = PendingIntent.getActivity(context, homeaway.gameId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notif = new NotificationCompat.Builder(context).setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(content).setContentTitle(title).setContentIntent(pi).setContentText(content)
                .setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
                .setVibrate(null).build();
        // Posting under gameId means a repeat alarm for a match replaces its earlier notification
        // instead of adding another.
        nm.notify(homeaway.gameId, notif);
        Log.d("xm111", " matchs.gameId" + homeaway.gameId);
    }

}
