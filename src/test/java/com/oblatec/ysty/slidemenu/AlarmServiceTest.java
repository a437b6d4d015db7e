/*
 * These tests cover match reminders in `AlarmClockService`, which the launcher starts. A broadcast
 * carrying a `Matchs` sets an RTC_WAKEUP alarm five minutes before kickoff, and firing that alarm
 * posts a notification whose id is the match's gameId. The cancel broadcast removes the alarm
 * again, even when it carries a fresh `Matchs` with the same fields. Matches saved in LitePal
 * before the service starts are scheduled again, and past ones are deleted. The table is emptied
 * before each test, so saved rows come only from the test itself.
 */
package com.oblatec.ysty.slidemenu;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.modle.bean.Matchs;
import com.oblatec.ysty.service.AlarmClockService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** match reminders: the launcher starts AlarmClockService, which takes the reminder toggles' broadcasts */
@RunWith(RobolectricTestRunner.class)
public class AlarmServiceTest {

    private Application app;

    @Before
    public void startBackend() {
        Backend.start();
        // The application is used both to send the reminder broadcasts and to reach the alarm and
        // notification managers' shadows.
        app = RuntimeEnvironment.getApplication();
        // the LitePal stand-in keeps its database open across tests of one run
        DataSupport.deleteAll(Matchs.class);
    }

    private static Matchs match(int gameId, long date) {
        // Each test builds a new `Matchs` with the same gameId and date instead of reusing one, so
        // cancelling cannot depend on object identity.
        Matchs matchs = new Matchs();
        matchs.gameId = gameId;
        matchs.date = date;
        matchs.type = "football";
        matchs.leftTeamName = "青岚队";
        matchs.rightTeamName = "赤焰队";
        return matchs;
    }

    /** the service as the launcher started it */
    private AlarmClockService serviceStartedByTheLauncher() {
        Screens.launchMain();
        // The launcher only asks for the service to start, so the service is built from that
        // recorded intent and taken through create and start command. Whatever either callback
        // sets up is then in place before a test sends anything.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the launcher started no service", started);
        assertEquals(AlarmClockService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(AlarmClockService.class, started).create().startCommand(0, 1).get();
    }

    @Test
    public void aReminderToggleSetsAnAlarmThatNotifies() {
        serviceStartedByTheLauncher();
        // The match kicks off one hour (3,600,000 ms) from now, so the alarm is due at kickoff
        // minus 300,000 ms.
        long kickoff = System.currentTimeMillis() + 3600000;
        // 与 MatchsAdapter 的提醒按钮发出的广播相同
        app.sendBroadcast(new Intent(AlarmClockService.ACTION_ALARM_CLOCK)
                .putExtra(AlarmClockService.EXTRA_ALARM_MATCHS, match(7, kickoff)));
        // The receiver the service registered runs only when the main looper is idled.
        ShadowLooper.idleMainLooper();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(kickoff - 5 * 60000, alarm.triggerAtTime);

        fire(alarm);
        // Match 7's reminder is posted under notification id 7, and its text names both teams.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals("青岚队和赤焰队的比赛就要开始了！", shadowOf(shown).getContentText().toString());

        // 取消提醒
        app.sendBroadcast(new Intent(AlarmClockService.ACTION_CANCEL_CLOCK)
                .putExtra(AlarmClockService.EXTRA_ALARM_MATCHS, match(7, kickoff)));
        ShadowLooper.idleMainLooper();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void remindersOfAnEarlierRunAreSetAgainAndPastOnesDropped() {
        long kickoff = System.currentTimeMillis() + 3600000;
        // One saved match is an hour ahead and one ended a minute ago. Both are in the table
        // before the service starts, so only its startup can handle them.
        match(8, kickoff).save();
        match(9, System.currentTimeMillis() - 60000).save();
        serviceStartedByTheLauncher();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(kickoff - 5 * 60000, alarm.triggerAtTime);
        // After startup only the future match remains: the past one got no alarm and its row was
        // deleted.
        assertEquals(1, DataSupport.findAll(Matchs.class).size());
        fire(alarm);
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(8));

        // 取消提醒 finds the restored alarm too
        app.sendBroadcast(new Intent(AlarmClockService.ACTION_CANCEL_CLOCK)
                .putExtra(AlarmClockService.EXTRA_ALARM_MATCHS, match(8, kickoff)));
        ShadowLooper.idleMainLooper();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        try {
            // Sending the alarm's PendingIntent stands for the alarm going off; a checked failure
            // is rethrown as an `AssertionError` so the test fails.
            alarm.operation.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The broadcast that the alarm delivered is handled on the main looper, which is idled
        // here.
        ShadowLooper.idleMainLooper();
    }
}
