/*
 * Pairs a reward amount, held as a long, with a CurrencySelection; the constructor stores both as
 * given and the getters return them.
 */
package model;

import bean.CurrencySelection;

public class CurrencyModel
{
    public long rewardAmount;

    public CurrencySelection currencySelection;

    public CurrencyModel(long rewardAmount,
                         CurrencySelection currencySelection)
    {
        this.rewardAmount = rewardAmount;
        this.currencySelection = currencySelection;
    }

    public CurrencySelection getCurrencySelection()
    {
        return currencySelection;
    }

    public long getRewardAmount()
    {
        return rewardAmount;
    }
}
