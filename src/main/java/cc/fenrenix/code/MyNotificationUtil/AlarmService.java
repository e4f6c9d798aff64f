/*
 * Rebuilds a scheduled notification when its alarm fires. It decodes the serialized NotifyObject
 * from the start Intent and passes it to NotificationUtil for display.
 */
package cc.fenrenix.code.MyNotificationUtil;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.IOException;

/**
 * 定时触发后由 AlarmManager 启动的服务，负责发出通知
 */
public class AlarmService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // 取出定时时传入的通知对象(NotifyObject)并发出通知
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The Intent can be null when the system restarts the service, so the extra is read only
        // when an Intent exists.
        String msg = intent != null ? intent.getStringExtra("KEY_NOTIFY") : null;
        if(msg != null && msg.trim().length() != 0){
            // 在这里处理通知
            try {
                NotificationUtil.notifyByAlarmByReceiver(this, NotifyObject.from(msg));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
