/*
 * Holds one game's fields as plain strings with no parsing or checking, and is Serializable so a
 * whole game can travel in an Intent or Bundle. Fields have package access and simple accessors,
 * and nothing is derived from them.
 */
package com.solrinex.nintyyx.Model;

import java.io.Serializable;

/**
 * One game of the game list answer (running_game or upcomming_game). Dates are yyyy-MM-dd,
 * times HH:mm:ss. total_users and total_bid_amount come only with running games.
 */
public class GameListModel implements Serializable {

    String id;
    String gameName;
    /**
     * Date and time are kept apart, so a full start moment is startDate + " " + startTime, which
     * fits the pattern yyyy-MM-dd HH:mm:ss. The end and result pairs combine the same way.
     */
    String startDate;
    String startTime;
    String endDate;
    String endTime;
    String resultDate;
    String resultTime;
    /**
     * Counts and amounts stay strings, so callers must parse them before doing arithmetic. For
     * upcoming games they are never filled and stay null.
     */
    String total_users;
    String total_bid_amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setResultDate(String resultDate) {
        this.resultDate = resultDate;
    }

    public String getResultTime() {
        return resultTime;
    }

    public void setResultTime(String resultTime) {
        this.resultTime = resultTime;
    }

    public String getTotal_users() {
        return total_users;
    }

    public void setTotal_users(String total_users) {
        this.total_users = total_users;
    }

    public String getTotal_bid_amount() {
        return total_bid_amount;
    }

    public void setTotal_bid_amount(String total_bid_amount) {
        this.total_bid_amount = total_bid_amount;
    }
}
