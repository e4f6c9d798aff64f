/*
 * Stores and loads Serializable objects as files in the app's cache directory, one file per key,
 * named by the key's MD5 hash. A single read-write lock is shared by write and read: a writer
 * excludes other writers and all readers, while reads may run together. Failures are logged and
 * turn into a no-op or a null result rather than being thrown. time reports a file's modification
 * time and takes no lock.
 */
package cc.fenrenix.code.util;

import android.util.Log;

import com.facebook.common.util.SecureHashUtil;
import com.quasavo.zxyjsc.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class CacheUtil {
    private static final String PATH = "/Cache/ZXCache/";
    private static final ReentrantReadWriteLock LOCK = new ReentrantReadWriteLock();

    /**
     * 保存缓存
     * @param key       键
     * @param o         缓存对象
     */
    public static void write(String key, Serializable o) {
        ReentrantReadWriteLock.WriteLock lock = LOCK.writeLock();
        lock.lock();
        try {
            File path = MyApplication.getInstance().getCacheDir();
            // Gives up silently if the cache directory is missing and cannot be created.
            if(!path.exists() && !path.mkdirs()) return;
            // Hashing turns any key into a fixed-length file name. The same key always maps to the
            // same file, so a second write replaces the first.
            File file = new File(path, SecureHashUtil.makeMD5Hash(key));
            if(file.exists() || file.createNewFile()) {
                // Opening the stream truncates an existing file, so the old object is fully
                // overwritten.
                FileOutputStream ops = new FileOutputStream(file);
                ObjectOutputStream oos = new ObjectOutputStream(ops);
                oos.writeObject(o);
                oos.close();
                ops.close();
            }
        } catch (IOException e) {
            Log.e("CacheUtil", e.getMessage());
        } finally {
            lock.unlock();
        }
    }

    /**
     * 通过key读取缓存
     * @param key       键
     * @return          对象
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T read(String key) {
        ReentrantReadWriteLock.ReadLock lock = LOCK.readLock();
        lock.lock();
        try {
            File path = MyApplication.getInstance().getCacheDir();
            File file = new File(path, SecureHashUtil.makeMD5Hash(key));
            // A key that was never written, or whose file was cleared with the cache, reads as
            // null.
            if(!file.exists()) return null;
            FileInputStream ips = new FileInputStream(file);
            ObjectInputStream ois = new ObjectInputStream(ips);
            Object o = ois.readObject();
            ois.close();
            ips.close();
            // The cast to T is unchecked, so a wrong expected type fails at the caller's use of
            // the result, not here.
            return (T) (Serializable) o;
        } catch (ClassNotFoundException e) {
            Log.e("CacheUtil", e.getMessage());
        } catch (ClassCastException e) {
            Log.e("CacheUtil", e.getMessage());
        } catch (IOException e) {
            Log.e("CacheUtil", e.getMessage());
        } finally {
            lock.unlock();
        }
        return null;
    }

    /**
     * 获取缓存时间
     * @param key       键
     * @return          毫秒
     */
    public static long time(String key) {
        File path = MyApplication.getInstance().getCacheDir();
        File file = new File(path, SecureHashUtil.makeMD5Hash(key));
        if(!file.exists()) return 0L;
        // Epoch milliseconds of the last write, or 0 when nothing is cached under the key.
        return file.lastModified();
    }

}
