// Stand-in for JShare (cn.jiguang.share), a share service SDK: nothing is sent. The Wechat share target.
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.Platform;

public class Wechat extends Platform {
    public static final String Name = "Wechat";

    @Override
    public String getName() {
        return Name;
    }
}
