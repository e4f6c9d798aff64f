/*
 * Receives callbacks from the imported push SDK's message service and writes each one to the log
 * under the "receiver" tag. None of the six callbacks shows a notification, starts a screen or
 * stores anything. Arguments are logged as received, so null values appear as the text "null".
 */
package cc.fenrenix.code.util;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public class MyMessageIntentService extends AliyunMessageIntentService {

    public static final String REC_TAG = "receiver";
    private static final String TAG = "MyMessageIntentService";

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.i(REC_TAG, "收到一条推送通知 ： " + title + ", summary:" + summary);
    }


    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // Only the message's title and content are read; its other fields are ignored.
        Log.i(REC_TAG, "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    @Override
    protected void onNotificationOpened(Context context, String s, String s1, String s2) {
        Log.i(REC_TAG, "onNotificationOpened ：  : " + s + " : " + s1 + " : -----" + s2);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String s, String s1, String s2) {
        Log.i(REC_TAG, "onNotificationClickedWithNoAction ：  : " + s + " : " + s1 + " : " + s2);
    }

    @Override
    protected void onNotificationRemoved(Context context, String s) {
        Log.i(REC_TAG, "onNotificationRemoved ： " + s);
    }
    @Override
    protected void onNotificationReceivedInApp(Context context, String s, String s1, Map<String, String> map, int i, String s2, String s3) {
        // Every argument, including the extras map and the int, is written out in order on one log
        // line.
        Log.i(REC_TAG, "onNotificationReceivedInApp ：  : " + s + " : " + s1 + "  "  + map +  " : " + i + " : " + s2 + " : " + s3);
    }
}
