/*
 * Holds five string settings under upper-case names, with a getter and setter for each; values
 * come back exactly as set and are null until set.
 */
package com.cyvivio.app.main.user.bean;

public class AppConfigBean {

    /**
     * Switch-like entries such as PAY_SWITCH and CODE_LOGIN are kept as raw strings, with no
     * parsing into booleans here.
     */
    private String PAY_SWITCH;
    private String CODE_LOGIN;
    private String H5_SERVER;
    private String SOFT_TEACH_LINK;
    private String K_QUOTA_LINK;

    public String getPAY_SWITCH() {
        return PAY_SWITCH;
    }

    public void setPAY_SWITCH(String PAY_SWITCH) {
        this.PAY_SWITCH = PAY_SWITCH;
    }

    public String getCODE_LOGIN() {
        return CODE_LOGIN;
    }

    public void setCODE_LOGIN(String CODE_LOGIN) {
        this.CODE_LOGIN = CODE_LOGIN;
    }

    public String getH5_SERVER() {
        return H5_SERVER;
    }

    public void setH5_SERVER(String H5_SERVER) {
        this.H5_SERVER = H5_SERVER;
    }

    public String getSOFT_TEACH_LINK() {
        return SOFT_TEACH_LINK;
    }

    public void setSOFT_TEACH_LINK(String SOFT_TEACH_LINK) {
        this.SOFT_TEACH_LINK = SOFT_TEACH_LINK;
    }

    public String getK_QUOTA_LINK() {
        return K_QUOTA_LINK;
    }

    public void setK_QUOTA_LINK(String k_QUOTA_LINK) {
        this.K_QUOTA_LINK = k_QUOTA_LINK;
    }
}
