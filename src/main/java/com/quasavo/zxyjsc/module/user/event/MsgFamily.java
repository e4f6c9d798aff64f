/*
 * Carries filter values from one screen to another. The action is fixed when the event is built,
 * while directly, keyword and fmailyType are set afterwards and read 0, null and 0 when left
 * unset.
 */
package com.quasavo.zxyjsc.module.user.event;

import java.io.Serializable;

/**
 * Sticky EventBus event with the filters of the team pages: action 1 for the member list, 4 for
 * the order list; directly 1 for direct members only; a keyword; and the ranking type (fmailyType)
 * of the hot-sale pages.
 */
public class MsgFamily implements Serializable {
    /**
     * It can be set only through the constructor, so one event object always stands for one
     * action.
     */
    private int action;
    private int directly;
    private String keyword;
    private int fmailyType;

    public MsgFamily(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public int getDirectly() {
        return directly;
    }

    public void setDirectly(int directly) {
        this.directly = directly;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getFmailyType() {
        return fmailyType;
    }

    public void setFmailyType(int fmailyType) {
        this.fmailyType = fmailyType;
    }
}
