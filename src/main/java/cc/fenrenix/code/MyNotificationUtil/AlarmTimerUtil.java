/*
 * Schedules wake-up alarms that start a service through a PendingIntent carrying the given extras,
 * and cancels such alarms. A PendingIntent is matched by request code and action, not by extras.
 * So cancelAlarmTimer must get the same id and action that setAlarmTimer used.
 */
package cc.fenrenix.code.MyNotificationUtil;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**
 * 设置一个定时后执行service，在这里设置了通知，这个利用了AlarmManager服务
 *
 * 使用的是Service，数据以Intent传进去
 */
public class AlarmTimerUtil {
    public static void setAlarmTimer(Context context, int id, long timeInMillis, String actionName, Map<String, Serializable> data){
        Intent intent = new Intent();
        intent.setAction(actionName);
        if(data != null){
            Set<String> keySet = data.keySet();
            for (String key : keySet) {
                Serializable value = data.get(key);
                intent.putExtra(key, value);
            }
        }
        // Because extras don't count in matching, scheduling again with the same id and action
        // replaces the earlier alarm rather than adding a second one.
        PendingIntent pi = PendingIntent.getService(context, id, intent, 0);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // 设定秒级精度定时通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Each branch uses the most precise call its API level offers. From M onward the exact
            // alarm also fires while the device is idle in Doze.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The same PendingIntent also serves as the alarm-clock show intent, which the system
            // uses when the user taps the upcoming-alarm indicator.
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(timeInMillis, pi), pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pi);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pi);
        }
    }

    public static void cancelAlarmTimer(Context context, String action, int id){
        Intent intent = new Intent();
        intent.setAction(action);
        PendingIntent pi = PendingIntent.getService(context, id, intent, 0);// 请求码和action须与设置定时时一致才能取消
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }

}
