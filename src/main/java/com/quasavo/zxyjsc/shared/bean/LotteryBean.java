/*
 * Data for the lottery screen: lotteryList fills the panel, prizeBean holds the draw rules, and
 * memberFree counts the free draws used today. Comparing memberFree with prizeBean.free gives the
 * free draws left; for example, free 3 and memberFree 1 leave 2.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The points lottery: the prizes on the panel, the draw rules and the free draws used today.
 */
public class LotteryBean implements Serializable {
    public List<list> lotteryList;
    public PrizeBean prizeBean;
    /** Free draws the member has used today. */
    public int memberFree;

    /**
     * One prize cell of the lottery panel.
     */
    public static class list implements Serializable {
        public String prizeName;
        public String prizeImg;
    }

    /**
     * The draw: its id, free draws per day, points per paid draw, and type (0 draws may be paid
     * with points, 1 only free draws).
     */
    public static class PrizeBean implements Serializable {
        public String prizeId;
        public int free;
        public int score;
        public int type;
    }
}
