// Stand-in for JShare (cn.jiguang.share), a share service SDK: nothing is sent. The QQ share target.
package cn.jiguang.share.qqmodel;

import cn.jiguang.share.android.api.Platform;

public class QQ extends Platform {
    public static final String Name = "QQ";

    @Override
    public String getName() {
        return Name;
    }
}
