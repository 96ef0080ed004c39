/*
 * Holds a setting result as a list of DetailElement objects, a list of DeviceFaultElement objects
 * and an int code; the getters and setters store and return the same references, with no checks or
 * copying.
 */
package com.mm.android.mobilecommon.entity.arc.mode;

import java.util.List;

public class ArcSetModeBean {

    /**
     * Null until setDetail is called, so check it before iterating.
     */
    private List<DetailElement> detail;

    private List<DeviceFaultElement> deviceFault;
    //设置结果
    private int armResult;

    public List<DetailElement> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailElement> detail) {
        this.detail = detail;
    }

    public List<DeviceFaultElement> getDeviceFault() {
        return deviceFault;
    }

    public void setDeviceFault(List<DeviceFaultElement> deviceFault) {
        this.deviceFault = deviceFault;
    }

    public int getArmResult() {
        return armResult;
    }

    public void setArmResult(int armResult) {
        this.armResult = armResult;
    }
}
