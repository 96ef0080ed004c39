/*
 * Serializable holder of two string fields, Alg and IV, with plain getters and setters; PswRstBean
 * embeds it as its CryptInfo field.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

public class CryptInfoBean implements Serializable {

    private String Alg;
    private String IV;

    public String getAlg() {
        return Alg;
    }

    public void setAlg(String alg) {
        Alg = alg;
    }

    public String getIV() {
        return IV;
    }

    public void setIV(String IV) {
        this.IV = IV;
    }
}
