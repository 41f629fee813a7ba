package com.solrinex.nintyyx.Model;

import java.io.Serializable;

/**
 * One entry of the add money details' payment_accounts: a provider and its UPI number.
 */
public class PaymentAcModel implements Serializable {

    String id;
    String name;
    String upiNum;
    String qrImg;
    /**
     * The provider's image name, appended to Constent.IMG_URL.
     */
    String upiProImg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpiNum() {
        return upiNum;
    }

    public void setUpiNum(String upiNum) {
        this.upiNum = upiNum;
    }

    public void setQrImg(String qrImg) {
        this.qrImg = qrImg;
    }

    public String getUpiProImg() {
        return upiProImg;
    }

    public void setUpiProImg(String upiProImg) {
        this.upiProImg = upiProImg;
    }
}
