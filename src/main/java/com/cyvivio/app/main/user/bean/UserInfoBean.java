/*
 * Mutable holder of the signed-in customer. Gson fills the fields from customerInfo by name, and
 * the app sets the rest through plain setters that store any value given, null or empty included,
 * with no checks. A key absent from the reply leaves its field at the default, 0 for ints and null
 * for strings, so getCustomerId then returns 0.
 */
package com.cyvivio.app.main.user.bean;

/**
 * The signed-in customer, as the login answer's "customerInfo" gives it (Gson), plus what the app
 * keeps beside it: password, session code and login mode (0 password, 1 SMS code).
 */
public class UserInfoBean {
    /**
     * id and customerId are two separate ints, and setting one never changes the other.
     */
    private int id;
    private int customerId;
    private String account;
    private String loginName;
    private String mobile;
    private String nickName;
    private String pic;
    private String pwd;
    private String sessionCode;
    /**
     * Any int is stored; nothing here limits it to the two modes named above.
     */
    private int loginMode;
    private int level;
    private String introduce;
    /**
     * beginDate and endDate are kept as the strings received. Nothing here parses or compares
     * them, so a caller must parse them itself before any date check.
     */
    private String beginDate;
    private String endDate;
    private String orgCode;
    private String platformCode;
    private String registTip;
    private String registerChannel;
    /**
     * An int rather than a boolean, so Gson reads it from a numeric JSON value, and an absent key
     * leaves it at 0.
     */
    private int signAgreement;
    /**
     * Kept as text, so comparing versions needs parsing by the caller: a plain string comparison
     * would rank "1.10" below "1.9".
     */
    private String androidVersion;
    /**
     * Also a plain string, not parsed here.
     */
    private String hxzxEarliestTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getSessionCode() {
        return sessionCode;
    }

    public void setSessionCode(String sessionCode) {
        this.sessionCode = sessionCode;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public String getRegistTip() {
        return registTip;
    }

    public void setRegistTip(String registTip) {
        this.registTip = registTip;
    }

    public String getRegisterChannel() {
        return registerChannel;
    }

    public void setRegisterChannel(String registerChannel) {
        this.registerChannel = registerChannel;
    }

    public int getSignAgreement() {
        return signAgreement;
    }

    public void setSignAgreement(int signAgreement) {
        this.signAgreement = signAgreement;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getHxzxEarliestTime() {
        return hxzxEarliestTime;
    }

    public void setHxzxEarliestTime(String hxzxEarliestTime) {
        this.hxzxEarliestTime = hxzxEarliestTime;
    }
}
