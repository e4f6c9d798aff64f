/*
 * Holds one scheduled notification's content and timing, and converts it to and from Java
 * serialization bytes. to and from map those bytes one-to-one onto a String through ISO-8859-1,
 * which covers all 256 byte values. The string can therefore pass through an Intent extra and
 * decode back to the same bytes. Every field, activityClass included, must stay serializable for
 * writeObject to succeed.
 */
package cc.fenrenix.code.MyNotificationUtil;

import android.app.Activity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 定时通知的内容，可序列化为字符串经 Intent 传递
 */
public class NotifyObject implements Serializable {
    /**
     * NotificationUtil uses this value both as the notification id and as the PendingIntent
     * request code.
     */
    public Integer type;
    /**
     * Each positive entry schedules its own alarm. firstTime applies only when this list is empty.
     */
    public List<Long> times = new ArrayList<Long>();
    public Long firstTime;// 没有 times 时使用的通知时间
    public int icon;
    public String title;
    public String content;
    public String subText;
    public Class<? extends Activity> activityClass;
    public String skuId;
    public String TAObaoURL;

    public static byte[] toBytes(NotifyObject notifyObject) throws IOException {
        ByteArrayOutputStream bos=new ByteArrayOutputStream();
        // create an object output stream from the output stream so we can send an object through it
        ObjectOutputStream out=new ObjectOutputStream(bos);
        out.writeObject(notifyObject);
        out.close();
        byte[] resultBytes=bos.toByteArray();
        bos.close();
        return resultBytes;
    }
    public static NotifyObject from(String notifyObject) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bis = new ByteArrayInputStream(notifyObject.getBytes(StandardCharsets.ISO_8859_1));
        ObjectInputStream ois = new ObjectInputStream(bis);
        // The cast succeeds only if the bytes came from writing a NotifyObject, as to and toBytes
        // do.
        NotifyObject c = (NotifyObject) ois.readObject();
        ois.close();
        bis.close();
        return c;
    }

    public static String to(NotifyObject notifyObject) throws IOException {
        ByteArrayOutputStream bos=new ByteArrayOutputStream();
        // create an object output stream from the output stream so we can send an object through it
        ObjectOutputStream out=new ObjectOutputStream(bos);
        out.writeObject(notifyObject);
        // Closing the object stream flushes its buffered data into bos, so toByteArray returns the
        // complete stream.
        out.close();
        byte[] resultBytes=bos.toByteArray();
        // ISO-8859-1 turns each byte into exactly one char, so from can recover the same bytes
        // with getBytes in that charset.
        String res =  new String(resultBytes, StandardCharsets.ISO_8859_1);
        bos.close();
        return res;
    }
}
