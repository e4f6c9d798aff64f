/*
 * One page of the member's customer list: totalRecord counts all customers across pages, while
 * datas holds only this page's entries. ex carries the overall active and total counts. Each
 * entry's grade, active flag and monthly sales in cents describe one customer.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the member's customers ("my family"), with active counts in ex.
 */
public class Family implements Serializable {
    public int totalRecord;
    public List<DatasEntity> datas;
    public ExEntity ex;

    /**
     * One customer.
     */
    public static class DatasEntity implements Serializable {
        public String memberId;
        public String headImage;
        public String nickName;
        public String phone;
        public String inviteCode;
        /** 0 is a visitor. */
        public int grade;
        public String gradeStr;
        /** Non-zero: active this month. */
        public int active;
        /** Cents. */
        public long currMonthSaleMoney;
    }

    /**
     * Active customers out of all of them.
     */
    public static class ExEntity implements Serializable {
        public int totalCount;
        public int activeCount;
    }
}
