package com.solrinex.nintyyx.Model;

import java.io.Serializable;

/**
 * One saved UPI account of the check bank answer. type is 1 Google Pay, 2 PhonePe, 3 Paytm.
 */
public class UPIModel implements Serializable {

    int type;
    String name;
    String number;
    /**
     * The company image name, appended to Constent.IMG_URL.
     */
    String image;
    /**
     * True when the answer's status is 1.
     */
    boolean status;
    /**
     * Whether the row's radio button is the chosen one.
     */
    boolean checked;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
