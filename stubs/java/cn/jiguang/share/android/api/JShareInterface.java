// Stand-in for JShare (cn.jiguang.share), a share service SDK: nothing is sent. No share client counts as installed, and every share fails.
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

public class JShareInterface {
    /** The error code every share reports: the share service is not available. */
    public static final int ERROR_NOT_AVAILABLE = 40001;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private JShareInterface() {
    }

    public static boolean isClientValid(String platformName) {
        return false;
    }

    /** Reports onError to the listener on the main thread; nothing is sent. */
    public static void share(final String platformName, ShareParams params, final PlatActionListener listener) {
        if (listener == null) return;
        final Platform platform = platform(platformName);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, Platform.ACTION_SHARE, ERROR_NOT_AVAILABLE,
                        new UnsupportedOperationException("share service not available: " + platformName));
            }
        });
    }

    private static Platform platform(final String name) {
        if (QQ.Name.equals(name)) return new QQ();
        if (QZone.Name.equals(name)) return new QZone();
        if (Wechat.Name.equals(name)) return new Wechat();
        if (WechatMoments.Name.equals(name)) return new WechatMoments();
        if (SinaWeibo.Name.equals(name)) return new SinaWeibo();
        return new Platform() {
            @Override
            public String getName() {
                return name;
            }
        };
    }
}
