/*
 * Holds nineteen integer money and rate figures with no logic. Four of them have a partner ending
 * in Take: monthMeSumMoney, oneTotalMoney, monthTotalSumMoney and monthProfitChainMoney.
 */
package cc.fenrenix.code.bean;

public class PropertBean {
    public int freezeSumMoney;
    public int monthProfitChainMoney;
    public int currMonthPayMoney;
    public int availableMoney;
    public int monthMeSumMoney;
    public int currMonthProfitMoney;
    public int freezeSumWeekMoney;
    public int monthMeSumMoneyTake;
    public int paymentMoney;
    public int yesterdayProfitMoney;
    public int familyReat;
    public int profitSumMoney;
    public int oneTotalMoneyTake;
    public int freezeSumMonthMoney;
    public int teamReat;
    public int oneTotalMoney;
    public int monthTotalSumMoneyTake;
    public int monthTotalSumMoney;
    public int monthProfitChainMoneyTake;
}
