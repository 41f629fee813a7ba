package com.solrinex.nintyyx.Model;

import java.io.Serializable;

/**
 * One Open Play or A/B entry. Serializable. The accessors are named Numbers and Amount but read
 * and write bet_numbers and bet_money, the names Gson gives the GAME_BET bet list.
 */
public class OpenPlayModel implements Serializable {

    String bet_numbers;
    /**
     * Boxed Double, so getAmount returns null until it is set.
     */
    Double bet_money;

    public String getNumbers() {
        return bet_numbers;
    }

    public void setNumbers(String numbers) {
        this.bet_numbers = numbers;
    }

    public Double getAmount() {
        return bet_money;
    }

    public void setAmount(Double amount) {
        this.bet_money = amount;
    }
}
