/*
 * Serializable holder for one phone entry: its slot index, the number, and the lists of SMS and
 * call event types, with plain accessors and no checks.
 */
package com.mm.android.mobilecommon.entity.arc;

import java.io.Serializable;
import java.util.List;

public class ArcPhoneBean implements Serializable{

    private int index;  //表示哪个电话
    private String phoneNum;   //电话
    /**
     * Both event-type lists are stored and returned as the same reference, and each is null until
     * set.
     */
    private List<String> smsEventType;
    private List<String> callEventType;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public List<String> getSmsEventType() {
        return smsEventType;
    }

    public void setSmsEventType(List<String> smsEventType) {
        this.smsEventType = smsEventType;
    }

    public List<String> getCallEventType() {
        return callEventType;
    }

    public void setCallEventType(List<String> callEventType) {
        this.callEventType = callEventType;
    }
}
