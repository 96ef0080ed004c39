/*
 * Gson-mapped holder for the JSON produced by decryptInfo after AES decryption; the SV and Check
 * keys fill the matching fields, and DecryptDataSourceImpl reads SV.
 */
package com.mm.android.phone.me.checkTool.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DecodeResultInfo implements Serializable {
    @SerializedName("SV")
    private String SV;
    @SerializedName("Check")
    private String Check;

    public String getCheck() {
        return Check;
    }

    public void setCheck(String check) {
        this.Check = check;
    }

    public String getSV() {
        return SV;
    }

    public void setSV(String SV) {
        this.SV = SV;
    }


}
