package com.vellelin.snail.adp.module.passport;

import android.content.Context;

import com.vellelin.snail.adp.module.LocalSpUtil;

/**
 * The user's coins as stored on the device.
 */
public class AccountService {

    public AccountService(Context context) {
    }

    /**
     * Takes the price from the stored coins and returns what is left. With too few coins it
     * returns the negative shortfall and changes nothing.
     */
    public int costCoin(String price) {
        int left = toInt(LocalSpUtil.getGoldCoin()) - toInt(price);
        if (left >= 0) {
            LocalSpUtil.setGoldCoin(String.valueOf(left));
        }
        return left;
    }

    /**
     * Adds the amount to the stored coins and returns the new total.
     */
    public int addCoin(String amount) {
        int total = toInt(LocalSpUtil.getGoldCoin()) + toInt(amount);
        LocalSpUtil.setGoldCoin(String.valueOf(total));
        return total;
    }

    private int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
