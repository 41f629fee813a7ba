/*
 * Carries one history row as delivered, with the amount, date and time as strings and the status
 * as an int, plus an optional list of bets. It is Serializable, so a row and its bets can be
 * passed in an Intent or Bundle, which needs GameDetailsResponse to be Serializable as well.
 */
package com.solrinex.nintyyx.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One transaction history row. gameDetailList is set only for bet rows (button_status "1").
 */
public class StatementModel implements Serializable {

    String id;
    String name;
    String addAmt;
    String description;
    /**
     * 0 to 4; the statement row's icon follows it.
     */
    int status;
    String date;
    String time;
    String comment;
    /**
     * Kept as a string, so it must be compared with "1", not with the number 1.
     */
    String button_status;
    ArrayList<GameDetailsResponse> gameDetailList;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddAmt() {
        return addAmt;
    }

    public void setAddAmt(String addAmt) {
        this.addAmt = addAmt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getButton_status() {
        return button_status;
    }

    public void setButton_status(String button_status) {
        this.button_status = button_status;
    }

    /**
     * Returns null for any row where the list was never set, so callers must check for null before
     * looping.
     */
    public ArrayList<GameDetailsResponse> getGameDetailList() {
        return gameDetailList;
    }

    public void setGameDetailList(ArrayList<GameDetailsResponse> gameDetailList) {
        this.gameDetailList = gameDetailList;
    }
}
