// Stand-in for the QQ sign-in SDK (com.tencent), which no registry serves. QQ sign-in is not
// available here: every call answers its listener with an error, and no identity is made up.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return errorMessage + ": " + errorDetail;
    }
}
