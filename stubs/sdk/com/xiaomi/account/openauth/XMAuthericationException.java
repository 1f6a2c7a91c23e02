// Stand-in for the Xiaomi account OAuth SDK (com.xiaomi.account.openauth), which no registry
// serves. Xiaomi sign-in is not available here: every result is an XMAuthericationException.
package com.xiaomi.account.openauth;

public class XMAuthericationException extends Exception {
    public XMAuthericationException(String message) {
        super(message);
    }
}
