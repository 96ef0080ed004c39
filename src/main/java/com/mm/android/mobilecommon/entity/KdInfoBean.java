/*
 * Serializable holder of three string fields, Hash, Random and KdAlg, each with a plain getter and
 * setter and no checks.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

/**
 * PswRstBean holds one, so this type must stay Serializable for PswRstBean to serialize.
 */
public class KdInfoBean implements Serializable {

    private String Hash;
    private String Random;
    private String KdAlg;

    public String getHash() {
        return Hash;
    }

    public void setHash(String Hash) {
        this.Hash = Hash;
    }

    public String getRandom() {
        return Random;
    }

    public void setRandom(String Random) {
        this.Random = Random;
    }

    public String getKdAlg() {
        return KdAlg;
    }

    public void setKdAlg(String KdAlg) {
        this.KdAlg = KdAlg;
    }
}
