// Stand-in for the QQ sign-in SDK (com.tencent), which no registry serves. QQ sign-in is not
// available here: every call answers its listener with an error, and no identity is made up.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        Tencent.notAvailable(listener);
    }
}
