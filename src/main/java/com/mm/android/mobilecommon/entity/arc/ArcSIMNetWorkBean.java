/*
 * Holds cellular network settings as one overall switch plus four ArcSIMBean slots. Each slot is a
 * nested static holder for an enable flag, APN, auth mode, credentials and dial number. Neither
 * this class nor the nested one implements Serializable, unlike the other holders in this package.
 */
package com.mm.android.mobilecommon.entity.arc;

public class ArcSIMNetWorkBean {

    private boolean allEnable;//上报时一个SIM卡的开关

    /**
     * simBean and the three numbered slots are independent fields. Setting one leaves the others
     * untouched, and each is null until set.
     */
    private ArcSIMBean simBean;

    private ArcSIMBean sim1Bean;
    private ArcSIMBean sim2Bean;
    private ArcSIMBean sim3Bean;

    public boolean isAllEnable() {
        return allEnable;
    }

    public void setAllEnable(boolean allEnable) {
        this.allEnable = allEnable;
    }

    public ArcSIMBean getSimBean() {
        return simBean;
    }

    public void setSimBean(ArcSIMBean simBean) {
        this.simBean = simBean;
    }

    public ArcSIMBean getSim1Bean() {
        return sim1Bean;
    }

    public void setSim1Bean(ArcSIMBean sim1Bean) {
        this.sim1Bean = sim1Bean;
    }

    public ArcSIMBean getSim2Bean() {
        return sim2Bean;
    }

    public void setSim2Bean(ArcSIMBean sim2Bean) {
        this.sim2Bean = sim2Bean;
    }

    public ArcSIMBean getSim3Bean() {
        return sim3Bean;
    }

    public void setSim3Bean(ArcSIMBean sim3Bean) {
        this.sim3Bean = sim3Bean;
    }

    /**
     * Declared static, so instances can exist without an outer ArcSIMNetWorkBean and hold no
     * reference to one.
     */
    public static class ArcSIMBean {

        private boolean enable;
        private String apn;
        private String authMode;//@enum none,pap,chap
        private String userName;
        /**
         * Kept as a plain String and returned unchanged by getPassword. The class does not
         * transform it.
         */
        private String password;
        private String dailNumber;//拨号号码

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public String getApn() {
            return apn;
        }

        public void setApn(String apn) {
            this.apn = apn;
        }

        public String getAuthMode() {
            return authMode;
        }

        public void setAuthMode(String authMode) {
            this.authMode = authMode;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getDailNumber() {
            return dailNumber;
        }

        public void setDailNumber(String dailNumber) {
            this.dailNumber = dailNumber;
        }
    }
}
