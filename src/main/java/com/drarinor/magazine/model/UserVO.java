/*
 * Holds a user's profile (id, name, head image, e-mail and invite code), each field with a getter
 * and setter. getCurrentUser rebuilds the logged-in user from the JSON string kept under
 * "userInfo" in the app's preferences. Each call parses a new object, so setters on that object do
 * not change what is stored.
 */
package com.drarinor.magazine.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.drarinor.magazine.util.SharedPreferencesUtil;
import com.drarinor.magazine.util.Utils;

public class UserVO {
    private String userId;
    private String userName;
    private String userHead;
    private String userEmail;
    private String inviteCode;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * 当前登录用户, or null when nobody is logged in. Login stores it under "userInfo".
     */
    public static UserVO getCurrentUser(Context context) {
        String userInfo = SharedPreferencesUtil.getInstance(context).get("userInfo");
        // A missing key and a blank value both mean nobody is logged in, because isEmpty also
        // treats a string of only spaces as empty.
        if (Utils.isEmpty(userInfo)) {
            return null;
        }
        return JSON.parseObject(userInfo, UserVO.class);
    }
}
