/*
 * Serializable pair of a bet numbers string and a bet amount. The accessors are named getNumbers,
 * setNumbers, getAmount and setAmount, but they read and write the fields bet_numbers and
 * bet_money.
 */
package com.solrinex.nintyyx.Model;

import java.io.Serializable;

public class CrossDataModel implements Serializable {

    Double bet_money;
    String bet_numbers;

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
