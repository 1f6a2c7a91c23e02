// Stand-in for the QQ sign-in SDK (com.tencent), which no registry serves. QQ sign-in is not
// available here: every call answers its listener with an error, and no identity is made up.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
