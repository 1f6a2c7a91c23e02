/*
 * Mutable holder for an e-mail login: the address, the verification code and a user source string,
 * each set through its own setter. Any field left unset stays null.
 */
package com.drarinor.magazine.model;

public class EmailLoginParam {
    private String email;
    private String verCode;
    private String userSource;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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
