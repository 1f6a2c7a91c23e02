/*
 * Both values are set once in the constructor and afterwards only read through getters.
 */
package com.drarinor.magazine.model;

/**
 * Activates another user's invite code for userId.
 */
public class ActiveUserParam {
    private String userId;
    private String inviteCode;

    public ActiveUserParam(String userId, String inviteCode) {
        this.userId = userId;
        this.inviteCode = inviteCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getInviteCode() {
        return inviteCode;
    }
}
