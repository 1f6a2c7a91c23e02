/*
 * Mutable holder for a profile change: the id of the user to update and the new e-mail address to
 * store for that user.
 */
package com.drarinor.magazine.model;

public class UpdateUserParam {
    private String userId;
    private String userEmail;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }
}
