/*
 * Robolectric tests of the match reminder. A tap on the alarm icon of the first league's last
 * match stores a flag in shared preferences and one row in the LitePal database. AlarmClockService
 * then arms an RTC_WAKEUP alarm before kick-off, and MyAlarmReceiver turns that alarm into a
 * notification. The helpers reminded and alarmFor read the stored flag and look up the scheduled
 * alarm by gameId, and toggleLastMatch performs the tap. Robolectric does not run a started
 * service by itself, so each test takes the intent the app started and drives the service's create
 * and start calls by hand before checking alarms.
 */
package com.oblatec.ysty.matchvideo;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.oblatec.core.utils.sp.SharedPreferencesUtils;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.matchs.MatchsDetailsActivity;
import com.oblatec.ysty.fragment.match.MatchsChildFragment;
import com.oblatec.ysty.modle.bean.Matchs;
import com.oblatec.ysty.service.AlarmClockService;
import com.oblatec.ysty.service.MyAlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchReminderTest {

    /**
     * Runs before every test so the app's requests have a backend to answer them.
     */
    @Before
    public void startBackend() {
        Backend.start();
    }

    /**
     * Reads the flag through SharedPreferencesUtils with the name "list_alarm_clock" and the key
     * gameId followed by "yys", for example "10yys" for match 10. It falls back to false when the
     * flag was never written.
     */
    private static boolean reminded(Context context, int gameId) {
        return (Boolean) SharedPreferencesUtils.getParam(context, "list_alarm_clock", gameId + "yys", false);
    }

    /** the alarm the service set for the match, or null */
    private static ShadowAlarmManager.ScheduledAlarm alarmFor(int gameId) {
        // Walks every alarm the shadow AlarmManager holds and reads the intent saved in its
        // PendingIntent. It matches on the Matchs serialized under "homeaway" inside the "bundle"
        // extra, and the null check skips alarms that carry no such bundle before the cast.
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getBundleExtra("bundle") != null
                    && ((Matchs) intent.getBundleExtra("bundle").getSerializable("homeaway")).gameId == gameId) {
                return alarm;
            }
        }
        // A null result means no alarm is pending for that match, which the cancel step relies on.
        return null;
    }

    @Test
    public void theAlarmToggleSavesTheReminderAndTheServiceSchedulesIt() {
        Application app = RuntimeEnvironment.getApplication();
        TabMainActivity main = Screens.launchMain();
        // 程序启动时启动提醒服务（系统随后创建它并交给它这个 intent）
        Intent started = shadowOf(app).getNextStartedService();
        // The app starts the reminder service as soon as the main screen launches, before any tap.
        assertEquals(AlarmClockService.class.getName(), started.getComponent().getClassName());
        // The service is created and started with flags 0 and start id 1 before the toggle, so it
        // is already running when the tap's set broadcast goes out.
        Robolectric.buildService(AlarmClockService.class, started).create().startCommand(0, 1);

        MatchsChildFragment list = toggleLastMatch(main);
        // The last adapter row is the match under test: with the league's 8 rows that is index 7,
        // gameId 10.
        Matchs match = list.getAdapter().getItem(list.getAdapter().getItemCount() - 1);
        assertEquals(10, match.gameId.intValue());
        assertEquals("闹钟设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reminded(app, 10));
        // Exactly one saved row proves the tap stored the match once, not once per tap or per
        // bind.
        assertEquals(1, DataSupport.where("gameId = ?", "10").find(Matchs.class).size());

        // 服务收到设置广播：比赛开始前 5 分钟的闹钟，到点交给 MyAlarmReceiver
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(10);
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The trigger time is match.date, in epoch milliseconds, minus 5 × 60 × 1000 = 300000 ms,
        // which is five minutes before kick-off.
        assertEquals(match.date - 5 * 60 * 1000, alarm.getTriggerAtMs());

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // Hands the alarm's saved intent straight to the receiver, as AlarmManager would at
        // trigger time.
        new MyAlarmReceiver().onReceive(app, fired);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the gameId, 10, so each match gets its own
        // notification.
        Notification notification = shadowOf(nm).getNotification(10);
        assertEquals("飞鹰队和青岚队的比赛就要开始了！", shadowOf(notification).getContentText().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MatchsDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The gameId travels to the details screen under the extra name "teamId".
        assertEquals(10, open.getIntExtra("teamId", 0));

        // 再点一次取消：提醒记录、本地保存和闹钟都去掉
        toggleLastMatch(main);
        // The second tap on the same row undoes all three parts: the flag, the alarm and the
        // database row.
        assertEquals("取消提醒", ShadowToast.getTextOfLatestToast());
        assertFalse(reminded(app, 10));
        assertNull(alarmFor(10));
        assertTrue(DataSupport.where("gameId = ?", "10").find(Matchs.class).isEmpty());
    }

    /** the reminder toggle of the league's last match (10, not started), tapped */
    private static MatchsChildFragment toggleLastMatch(TabMainActivity main) {
        // The 8 passed to MV.rows is the first league's row count, which MatchTabTest also
        // asserts.
        MatchsChildFragment list = MatchTabTest.openMatchTab(main);
        RecyclerView rv = MV.rows(list.getView(), R.id.rv_datas, 8);
        int row = list.getAdapter().getItemCount() - 1;
        // The last row may sit off-screen, so the list is scrolled and laid out before its view
        // holder is looked up. Without that, findViewHolderForAdapterPosition can return null.
        rv.scrollToPosition(row);
        MV.layout(rv);
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_match_alarmclock).performClick();
        // Lets the work the click posted to the main looper run, such as the toast, before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
        return list;
    }

    @Test
    public void aReminderSetBeforeIsShownAndArmedAgainAtTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        // The first launch only sets the reminder; the service is not driven here.
        toggleLastMatch(Screens.launchMain());
        assertTrue(reminded(app, 10));

        // 下次启动：服务从本地保存的提醒重新设闹钟，列表行显示已设提醒
        shadowOf(app).clearStartedServices();
        // Started services were cleared just above, so the next started service read below belongs
        // to this second launch and not the first.
        TabMainActivity next = Screens.launchMain();
        // Running the new service instance re-arms the alarm from the reminder saved locally on
        // the first launch.
        Robolectric.buildService(AlarmClockService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertNotNull(alarmFor(10));
        MatchsChildFragment list = MatchTabTest.openMatchTab(next);
        MV.rows(list.getView(), R.id.rv_datas, 8);
        // isSetClock on the freshly loaded row shows that the list marks matches already reminded.
        assertTrue(list.getAdapter().getItem(list.getAdapter().getItemCount() - 1).isSetClock);

        toggleLastMatch(next);
        assertEquals("取消提醒", ShadowToast.getTextOfLatestToast());
        // 取消只删当次列表里存过的那个对象的行；重启后列表里的对象没存过，本地那条留着：这里清掉
        DataSupport.deleteAll(Matchs.class, "gameId = ?", "10");
    }
}
