package com.solrinex.nintyyx.Model;

import java.io.Serializable;

/**
 * One bet of a statement row's game_details: the game, the number and the money on it.
 */
public class GameDetailsResponse implements Serializable {

    String game_name;
    String number;
    String money;

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
