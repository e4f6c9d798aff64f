// Stand-in for JShare (cn.jiguang.share), a share service SDK: nothing is sent. The QZone share target.
package cn.jiguang.share.qqmodel;

import cn.jiguang.share.android.api.Platform;

public class QZone extends Platform {
    public static final String Name = "QZone";

    @Override
    public String getName() {
        return Name;
    }
}
