/*
 * Pairs a user id with an article's dirId; both are set in the constructor and only read
 * afterwards.
 */
package com.drarinor.magazine.model;

public class CollectVo {
    private String userId;
    private Integer dirId;

    public CollectVo(String userId, Integer dirId) {
        this.userId = userId;
        this.dirId = dirId;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getDirId() {
        return dirId;
    }
}
