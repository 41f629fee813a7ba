/*
 * Serializable entry with the same shape as AndarAModel: a selection flag, a jantriText label and
 * a bet amount, which can go into Intents or Bundles.
 */
package com.solrinex.nintyyx.Model;

import java.io.Serializable;

public class BahaBModel implements Serializable {

    /**
     * isSelect defaults to false, and betNum stays null until setBetNum is called.
     */
    boolean isSelect;
    String jantriText;
    Double betNum;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getJantriText() {
        return jantriText;
    }

    public void setJantriText(String jantriText) {
        this.jantriText = jantriText;
    }

    public Double getBetNum() {
        return betNum;
    }

    public void setBetNum(Double betNum) {
        this.betNum = betNum;
    }
}
