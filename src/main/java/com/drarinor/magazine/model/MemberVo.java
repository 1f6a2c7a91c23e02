package com.drarinor.magazine.model;

/**
 * Membership of a user. Only memberState 2 is a paid, valid membership.
 */
public class MemberVo {
    private Integer memberState;
    private String expireTime;

    public Integer getMemberState() {
        return memberState;
    }

    public void setMemberState(Integer memberState) {
        this.memberState = memberState;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }
}
