// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): the body of a Xiaomi login request.
package com.xinqidian.adcommon.login;

public class LoginRequestBody {
    private String session;
    private String userId;
    private String appCode;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }
}
