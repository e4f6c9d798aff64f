/*
 * Holds what an H5 page sends to share a WeChat mini program, read field by field when the share
 * is built. Everything is read-only; shareUrl is the web page used where the mini program cannot
 * open.
 */
package cc.fenrenix.code.bean;

import java.io.Serializable;

/**
 * A WeChat mini-program share sent by an H5 page: fallback URL, program type (0 release, 1 test,
 * 2 preview), original id, path, title, description and cover image URL.
 */
public class shareWX_XCXBean implements Serializable {
    private String shareUrl;
    /**
     * Only 0, 1 and 2 have the meanings listed above; any other value is passed on unchecked.
     */
    private int miniProgramType;
    private String userName;
    private String path;
    private String name;
    private String desc;
    private String thumbUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
