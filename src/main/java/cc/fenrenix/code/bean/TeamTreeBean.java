/*
 * Stores a member id, several monthly achievement figures, two money figures and a list of
 * integers behind private fields. The fields have plain getters and setters, with no checks or
 * derived values.
 */
package cc.fenrenix.code.bean;

import java.util.List;

public class TeamTreeBean {
    /**
     * The fields are private, so Gson fills them by reflection rather than through the setters.
     */
    private String memberId;
    private int monthAchivement;
    private int monthMeAchivement;
    private int monthOneAchivement;
    private int tramMoney;
    private int conditionMoney;
    private List<Integer> beans;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getMonthAchivement() {
        return monthAchivement;
    }

    public void setMonthAchivement(int monthAchivement) {
        this.monthAchivement = monthAchivement;
    }

    public int getMonthMeAchivement() {
        return monthMeAchivement;
    }

    public void setMonthMeAchivement(int monthMeAchivement) {
        this.monthMeAchivement = monthMeAchivement;
    }

    public int getMonthOneAchivement() {
        return monthOneAchivement;
    }

    public void setMonthOneAchivement(int monthOneAchivement) {
        this.monthOneAchivement = monthOneAchivement;
    }

    public int getTramMoney() {
        return tramMoney;
    }

    public void setTramMoney(int tramMoney) {
        this.tramMoney = tramMoney;
    }

    public int getConditionMoney() {
        return conditionMoney;
    }

    public void setConditionMoney(int conditionMoney) {
        this.conditionMoney = conditionMoney;
    }

    public List<Integer> getBeans() {
        return beans;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getBeans.
     */
    public void setBeans(List<Integer> beans) {
        this.beans = beans;
    }
}
