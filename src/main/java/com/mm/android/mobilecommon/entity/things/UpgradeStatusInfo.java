package com.mm.android.mobilecommon.entity.things;

import java.io.Serializable;

public class UpgradeStatusInfo implements Serializable {
    private String percent;
    private String status;
    private String version;

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
