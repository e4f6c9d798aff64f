/*
 * Reads an installed package's code, data and cache sizes and writes them to the log. getpkginfo
 * calls PackageManager's hidden getPackageSizeInfo through reflection and passes a binder
 * observer. The observer's callback arrives on a binder thread. It wraps the PackageStats in a
 * Message for the static Handler, which formats each size with formatFileSize and logs the text.
 */
package com.quasavo.zxyjsc.shared.util;

import android.app.Activity;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.reflect.Method;

public class PkgSizeInfoUtils {

    public static void getpkginfo(String packageName,Activity activity){

        PackageManager pkManager =activity.getPackageManager();
        PkgSizeObserver observer = new PkgSizeObserver();
        // Any failure, such as the method not existing on the running platform, is swallowed, so
        // no callback and no log follow.
        try {
            // 通过反射机制获得该隐藏函数
            Method getPackageSizeInfo = pkManager.getClass().getMethod("getPackageSizeInfo", String.class,
                    IPackageStatsObserver.class);
            // 调用该函数，并且给其分配参数 ，待调用流程完成后会回调PkgSizeObserver类的函数
            getPackageSizeInfo.invoke(pkManager, packageName,
                    observer);
        } catch (Exception e) {
        }

    }

    // aidl文件形成的Binder机制
    static class PkgSizeObserver extends IPackageStatsObserver.Stub {
        /***
         * 回调函数，
         *
         * @param pStatus
         *            ，返回数据封装在PackageStats对象中
         * @param succeeded
         *            代表回调成功
         */
        public void onGetStatsCompleted(PackageStats pStatus, boolean succeeded) {

            // what = 1 is the only value handleMessage acts on.
            Message msg = mHandler.obtainMessage(1);
            Bundle data = new Bundle();
            data.putParcelable("PackageStats", pStatus);
            msg.setData(data);
            mHandler.sendMessage(msg);
        }
    }

    private static final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    String info = "";
                    PackageStats stats = msg.getData()

                            .getParcelable("PackageStats");

                    // With null stats the log line is empty.
                    if (stats != null) {

                        info += "应用程序大小: " + formatFileSize(stats.codeSize);
                        info += "\n数据大小: " + formatFileSize(stats.dataSize);
                        info += "\n缓存大小: " + formatFileSize(stats.cacheSize);

                    }

                    Log.e("AAA",info);

                    break;
            }
        }

    };


    /**
     * 转换文件大小,保留到小数点后两位 formatFileSize
     */

    public static String formatFileSize(long fileLength) {

        // Picks the largest unit of 1024 that the length reaches, then cuts the float text to two
        // decimals without rounding. Example: 1536 gives 1.5, whose text 1.5000 is cut to 1.50KB;
        // 500 gives 500B.
        String fileSizeStr = "";

        if (fileLength >= (1024 * 1024 * 1024)) {

            float ff = (float) fileLength / (1024 * 1024 * 1024);

            int fik = String.valueOf(ff).indexOf(".");
            // Appending "000" guarantees at least two digits after the point before the substring
            // cut.
            fileSizeStr = String.valueOf(ff + "000").substring(0, fik + 3);

            fileSizeStr = fileSizeStr + "GB";

        } else if (fileLength >= (1024 * 1024)) {

            float ff = (float) fileLength / (1024 * 1024);

            int fik = String.valueOf(ff).indexOf(".");
            fileSizeStr = String.valueOf(ff + "000").substring(0, fik + 3);
            fileSizeStr = fileSizeStr + "MB";

        } else if (fileLength >= 1024) {

            float ff = (float) fileLength / 1024;

            int fik = String.valueOf(ff).indexOf(".");

            fileSizeStr = String.valueOf(ff + "000").substring(0, fik + 3);

            fileSizeStr = fileSizeStr + "KB";

        } else if (fileLength < 1024)

            fileSizeStr = +fileLength + "B";

        return fileSizeStr;

    }


}
