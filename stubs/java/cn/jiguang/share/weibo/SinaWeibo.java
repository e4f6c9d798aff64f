// Stand-in for JShare (cn.jiguang.share), a share service SDK: nothing is sent. The SinaWeibo share target.
package cn.jiguang.share.weibo;

import cn.jiguang.share.android.api.Platform;

public class SinaWeibo extends Platform {
    public static final String Name = "SinaWeibo";

    @Override
    public String getName() {
        return Name;
    }
}
