package com.solrinex.nintyyx.Model;

import java.io.Serializable;

/**
 * One game's result for a date; number may be empty or "null" before the result is out.
 */
public class ResultModel implements Serializable {

    String id;
    String name;
    String time;
    String number;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
