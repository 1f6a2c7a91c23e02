// Stand-in for the QQ sign-in SDK (com.tencent), which no registry serves. QQ sign-in is not
// available here: every call answers its listener with an error, and no identity is made up.
package com.tencent.connect.auth;

public class QQToken {
    private String accessToken;
    private String openId;

    public QQToken(String appId) {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
