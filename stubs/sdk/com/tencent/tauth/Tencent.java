// Stand-in for the QQ sign-in SDK (com.tencent), which no registry serves. QQ sign-in is not
// available here: every call answers its listener with an error, and no identity is made up.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Answers the listener on the main thread, after the caller has shown its progress dialog.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        notAvailable(listener);
        return 0;
    }

    public static void notAvailable(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(new UiError(-1, "QQ登录不可用", "此版本不提供QQ登录")));
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken);
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public boolean isSessionValid() {
        return qqToken.getAccessToken() != null && qqToken.getOpenId() != null;
    }

    public QQToken getQQToken() {
        return qqToken;
    }
}
