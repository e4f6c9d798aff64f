/*
 * Read-only holder for the response shape. The member sits under data, reached with getData(), and
 * its head image, nickname and invite code are exposed through getters only, with no setters.
 */
package cc.fenrenix.code.bean;

import java.io.Serializable;

/**
 * Response with the user's co-founder (联创): avatar, nickname and invite code.
 */
public class LcMemberBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The co-founder member.
     */
    public static class DataBean implements Serializable {
        private String headImage;
        private String nickName;
        private String inviteCode;

        public String getHeadImage() {
            return headImage;
        }

        public String getNickName() {
            return nickName;
        }

        public String getInviteCode() {
            return inviteCode;
        }
    }
}
