/*
 * Holds a feedback text and the sending user's id, set once in the constructor and exposed only
 * through getters.
 */
package com.drarinor.magazine.model;

public class AddFeedbackParam {
    private String userId;
    private String content;

    public AddFeedbackParam(String userId, String content) {
        this.userId = userId;
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }
}
