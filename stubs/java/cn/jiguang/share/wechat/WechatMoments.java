// Stand-in for JShare (cn.jiguang.share), a share service SDK: nothing is sent. The WechatMoments share target.
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.Platform;

public class WechatMoments extends Platform {
    public static final String Name = "WechatMoments";

    @Override
    public String getName() {
        return Name;
    }
}
