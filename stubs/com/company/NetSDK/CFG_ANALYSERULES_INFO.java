package com.company.NetSDK;

/** Stand-in for the device SDK's CFG_ANALYSERULES_INFO structure (no native SDK here): the fields that the app reads and writes. */
public class CFG_ANALYSERULES_INFO implements java.io.Serializable {
    public int nRuleCount;
    public CFG_RULE_INFO[] pRuleBuf;
    public Object[] pIvsRuleBuf;

    public CFG_ANALYSERULES_INFO(int nMaxRuleCount) {
        pRuleBuf = new CFG_RULE_INFO[nMaxRuleCount];
        pIvsRuleBuf = new Object[nMaxRuleCount];
        for (int i = 0; i < nMaxRuleCount; i++) pRuleBuf[i] = new CFG_RULE_INFO();
    }
}
