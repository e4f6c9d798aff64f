// Stand-in for JShare (cn.jiguang.share), a share service SDK: nothing is sent. A share target and the share types.
package cn.jiguang.share.android.api;

public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 3;
    public static final int ACTION_SHARE = 9;

    public abstract String getName();
}
