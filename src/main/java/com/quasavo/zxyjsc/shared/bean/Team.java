/*
 * Holds one page of team members, plus counts for the whole team that sit in ex rather than in
 * each member.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the team (family) member list, with the active and total member counts.
 */
public class Team implements Serializable {
    public List<DatasEntity> datas;
    public ExEntity ex;

    /**
     * One team member.
     */
    public static class DatasEntity implements Serializable {
        public String memberId;
        public String headImage;
        public String nickName;
        public String phone;
        public String inviteCode;
        public int grade;
        public String gradeStr;
        public int active;
        public long currMonthSaleMoney;
    }

    /**
     * Member counts of the whole team.
     */
    public static class ExEntity implements Serializable {
        /**
         * These cover the whole team, so they can be larger than the number of members in datas on
         * one page.
         */
        public int activeCount;
        public int totalCount;
    }
}
