/*
 * Serializable holder for a selectable bet row, with accessors named after its snake_case fields
 * bet_numbers and bet_money.
 */
package com.solrinex.nintyyx.Model;

import java.io.Serializable;

public class HomeJantriModel implements Serializable {

    /**
     * isSelect starts false, and bet_money is a boxed Double that stays null until it is set.
     */
    boolean isSelect;
    String bet_numbers;
    Double bet_money;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getBet_numbers() {
        return bet_numbers;
    }

    public void setBet_numbers(String bet_numbers) {
        this.bet_numbers = bet_numbers;
    }

    public Double getBet_money() {
        return bet_money;
    }

    public void setBet_money(Double bet_money) {
        this.bet_money = bet_money;
    }
}
