/*
 * Immutable pair of a user id and a magazine id; the tests build one and pass it to addSubscribe
 * for that user.
 */
package com.drarinor.magazine.model;

public class SubscribeVo {
    private String userId;
    private Integer magId;

    public SubscribeVo(String userId, Integer magId) {
        this.userId = userId;
        this.magId = magId;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getMagId() {
        return magId;
    }
}
