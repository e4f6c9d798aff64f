/*
 * Turns NotifyObjects into alarms, shows one as a system notification when its alarm fires, and
 * clears everything scheduled. notifyByAlarm serializes each object into Intent extras and numbers
 * the alarms from 1 upward, storing the highest number in SharedPreferences. AlarmService later
 * decodes the payload and calls notifyByAlarmByReceiver, which has notifyMsg build a notification
 * for the running API level. clearAllNotifyMsg reads the stored maximum to cancel alarms 1 through
 * max, so it depends on notifyByAlarm having recorded that value.
 */
package cc.fenrenix.code.MyNotificationUtil;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 通过 AlarmManager 定时发送通知的工具
 */
public class NotificationUtil {

    private static final String TAG = "NotificationUtil";

    /**
     * Each object gets one alarm per positive entry in times, or a single alarm at firstTime when
     * times is empty. Example, iterating in this order: an object with times [t1, 0, t2] gets ids
     * 1 and 2 (0 is skipped), then an object with empty times and firstTime f gets id 3.
     */
    public static void notifyByAlarm(Context context, Map<Integer, NotifyObject> noifyObjects){
        // 启动秒级定时
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The counter restarts at 0 on every call, so a later call reuses ids 1, 2 and so on and
        // replaces alarms scheduled earlier under those ids.
        int id = 0;
        for (Integer integer : noifyObjects.keySet()) {
            if(! noifyObjects.containsKey(integer))break;

            NotifyObject notifyObject = noifyObjects.get(integer);
            // A null value ends the whole loop, so objects after it in key iteration order are not
            // scheduled.
            if(notifyObject == null)break;

            if(notifyObject.times.size() > 0){
                for (Long time : notifyObject.times) {
                    if(time <= 0)continue;
                    try {
                        Map<String, Serializable> data = new HashMap<>();
                        // Only KEY_NOTIFY is read back by AlarmService. It carries the entire
                        // object as an ISO-8859-1 string from NotifyObject.to.
                        data.put("KEY_NOTIFY_ID", notifyObject.type);
                        data.put("KEY_NOTIFY", NotifyObject.to(notifyObject));
                        // The prefix increment gives the first alarm id 1, which matches the
                        // cancel loop in clearAllNotifyMsg that starts at 1. If NotifyObject.to
                        // throws, it does so before ++id runs, so a failed object uses up no id.
                        AlarmTimerUtil.setAlarmTimer(context, ++id, time, "TIMER_ACTION", data);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }else if(notifyObject.firstTime > 0){
                try {
                    Map<String, Serializable> data = new HashMap<>();
                    data.put("KEY_NOTIFY_ID", notifyObject.type);
                    data.put("KEY_NOTIFY", NotifyObject.to(notifyObject));
                    AlarmTimerUtil.setAlarmTimer(context, ++id, notifyObject.firstTime, "TIMER_ACTION", data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        SharedPreferences sp = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  sp.edit();
        // Records the last id used. When nothing was scheduled this is 0, which makes the cancel
        // loop in clearAllNotifyMsg run zero times.
        editor.putInt("KEY_MAX_ALARM_ID", id);
        // commit writes synchronously, so the value is stored before this method returns.
        editor.commit();
    }
    /**
     * The object's type becomes both the notification id and the PendingIntent request code.
     * Objects sharing a type therefore replace each other's notification.
     */
    public static void notifyByAlarmByReceiver(Context context, NotifyObject notifyObject){
        if(context == null || notifyObject == null)return;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 执行通知
        notifyMsg(context, notifyObject, notifyObject.type, System.currentTimeMillis(), notificationManager);
    }

    /**
     * Builds a notification that opens activityClass, picking a builder by API level, and posts it
     * under id. The when argument only gates posting: values of 0 or less return early, and the
     * shown timestamp is always the current time.
     */
    private static void notifyMsg(Context context, NotifyObject notifyObject, int id, long when, NotificationManager notificationManager) {
        if(context == null || notifyObject == null) return;

        if(notificationManager == null){
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if(when <= 0){
            return;
        }
        Intent intent = new Intent(context, notifyObject.activityClass);//点击通知之后打开的页面
        // Extras are added only for non-blank values, so the opened activity finds no skuId or url
        // key when they are empty.
        if(notifyObject.skuId != null && notifyObject.skuId.trim().length() > 0){
            intent.putExtra("skuId", notifyObject.skuId);
        }
        if(notifyObject.TAObaoURL != null && notifyObject.TAObaoURL.trim().length() > 0){
            intent.putExtra("url", notifyObject.TAObaoURL);
        }
        String note = notifyObject.content;
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same id.
        // Tapping an older notification with this id then opens the latest skuId and url.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder;
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e("执行这里了吗", "执行这里了吗执行这里了吗执行这里了吗");
            // When a channel with this id already exists, the system keeps its original
            // importance, lights and vibration. Only its name and description can change on later
            // calls.
            NotificationChannel mChannel = new NotificationChannel("my_channel_01",
                    "notice", NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.setDescription("just show notice");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN);
            mChannel.enableVibration(true);
            mChannel.enableLights(true);
            // 通知震动模式，静音模式不会震动
            long[] vibrate = new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400};
            mChannel.setVibrationPattern(vibrate);
            notificationManager.createNotificationChannel(mChannel);
            // The builder must name the channel created above. On O and later a notification whose
            // channel id doesn't exist is not shown.
            Notification.Builder tmp_builder = new Notification.Builder(context, "my_channel_01");// Create a Notification
            tmp_builder.setAutoCancel(true).setContentIntent(pendingIntent)
                    .setContentTitle(notifyObject.title)
                    .setContentText(notifyObject.content)
                    .setOngoing(false)
                    .setSmallIcon(notifyObject.icon)
                    .setWhen(System.currentTimeMillis());
            if(notifyObject.subText != null && notifyObject.subText.trim().length() > 0){
                tmp_builder.setSubText(notifyObject.subText);
            }

            notification = tmp_builder.build();
            tmp_builder.setDefaults(Notification.DEFAULT_SOUND);// 默认铃声
            tmp_builder.setDefaults(Notification.DEFAULT_LIGHTS);// 默认指示灯
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This branch runs only below O, where channels don't exist, so the builder takes no
            // channel id.
            builder = new NotificationCompat.Builder(context);
            //通知栏标题
            builder.setContentTitle(notifyObject.title)
                    //通知栏内容
                    .setContentText(note)
                    //顶部状态栏小图标
                    .setSmallIcon(notifyObject.icon)
                    //通知内容的点击事件，如果没有这个设置则不会有点击事件
                    .setContentIntent(pendingIntent)
                    //设置为true，点击之后让通知栏内容消失（重要）
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setWhen(System.currentTimeMillis());

            builder.setDefaults(Notification.DEFAULT_SOUND);// 默认铃声
            builder.setDefaults(Notification.DEFAULT_LIGHTS);// 默认指示灯
            if(notifyObject.subText != null && notifyObject.subText.trim().length() > 0){
                builder.setSubText(notifyObject.subText);//设置提示文字
            }
            notification = builder.build();

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // This branch covers API 16 through 22, since API 23 and later already took the M
            // branch.
            Notification.Builder tmp_builder = new Notification.Builder(context);// Create a Notification
            tmp_builder.setAutoCancel(true).setContentIntent(pendingIntent)
                    .setContentTitle(notifyObject.title)
                    .setContentText(note)
                    .setOngoing(false)
                    .setSmallIcon(notifyObject.icon)
                    .setWhen(System.currentTimeMillis());
            tmp_builder.setDefaults(Notification.DEFAULT_SOUND);// 默认铃声
            tmp_builder.setDefaults(Notification.DEFAULT_LIGHTS);// 默认指示灯
            if(notifyObject.subText!=null && notifyObject.subText.trim().length() > 0){
                tmp_builder.setSubText(notifyObject.subText);//设置提示文字
            }
            notification = tmp_builder.build();
        }
        // Below JELLY_BEAN no branch builds a notification, so it stays null and nothing is
        // posted.
        if(notification != null)
        notificationManager.notify(id, notification);
    }


    // 取消所有通知以及已设置的定时，并清掉SharedPreferences中记录的最大定时id
    public static void clearAllNotifyMsg(Context context){
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();// 从系统中取消所有通知

            SharedPreferences sp = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE);
            int maxId = sp.getInt("KEY_MAX_ALARM_ID", 0);
            // Uses the same "TIMER_ACTION" action that was used when scheduling, because only a
            // matching id and action cancels an alarm. For example, a stored 3 cancels ids 1, 2
            // and 3.
            for (int i = 1; i <=  maxId ; i++) {
                AlarmTimerUtil.cancelAlarmTimer(context, "TIMER_ACTION", i);
            }
            // The key is removed only after every cancel has run. An exception earlier leaves it
            // in place, so a later call can cancel again.
            sp.edit().remove("KEY_MAX_ALARM_ID").commit();
        }catch (Exception e){
            Log.e(TAG, "取消通知失败", e);
        }
    }
    private static void playNotificationRing(Context context) {
        // Resolves the user's default notification sound and plays it once as a Ringtone.
        Uri mNotificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(context, mNotificationUri);
        ringtone.play();
    }
    private static void playNotificationVibrate(Context context) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = new long[] { 0, 180, 80, 120 };
        // The pattern waits 0 ms, vibrates 180, pauses 80 and vibrates 120. A repeat index of -1
        // plays it only once.
        v.vibrate(pattern, -1);
    }
}
