/*
 * Mutable holder for a third-party login request: the auth type, the open id, the user's name and
 * head image, and the user source. It can be filled in one step through the five-argument
 * constructor, or field by field through the setters after the empty constructor.
 */
package com.drarinor.magazine.model;

public class ThirdLoginParam {
    private String authType;
    private String openId;
    private String userName;
    private String userHead;
    private String userSource;

    /**
     * Leaves every field null until its setter is called.
     */
    public ThirdLoginParam() {
    }

    /**
     * The five strings map to fields by position only, so two swapped arguments still compile but
     * land in the wrong fields.
     */
    public ThirdLoginParam(String authType, String openId, String userName, String userHead, String userSource) {
        this.authType = authType;
        this.openId = openId;
        this.userName = userName;
        this.userHead = userHead;
        this.userSource = userSource;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getUserSource() {
        return userSource;
    }

    public void setUserSource(String userSource) {
        this.userSource = userSource;
    }
}
