/*
 * Mutable holder for a phone-number login request: the phone number, the verification code sent to
 * it and the user source, each set and read through its own setter and getter.
 */
package com.drarinor.magazine.model;

public class PhoneLoginParam {
    private String phoneNumber;
    private String verCode;
    private String userSource;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getUserSource() {
        return userSource;
    }

    public void setUserSource(String userSource) {
        this.userSource = userSource;
    }
}
