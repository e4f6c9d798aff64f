/*
 * Records where a new comment goes: the post and comment positions, whether it is public or a
 * reply, and whom it answers.
 */
package com.quasavo.zxyjsc.module.circle.bean;

public class CommentConfig {
    public enum Type {PUBLIC("public"), REPLY("reply");
        private final String value;
        private Type(String value) {
            this.value = value;
        }
    }
    public int circlePosition;
    public int commentPosition;
    public Type commentType;
    public User replyUser;
    public String replyName;




    @Override
    public String toString() {
        // If replyUser is null, an empty string is printed instead.
        String s =  replyUser!=null?replyUser.toString():"";
        return "circlePosition = "+circlePosition+"; commentPosition = "+commentPosition+"; commentType ＝ "+commentType+"; replyUser = "+s;
    }
}
