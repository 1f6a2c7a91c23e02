// Stand-in for the Xiaomi account OAuth SDK (com.xiaomi.account.openauth), which no registry
// serves. Xiaomi sign-in is not available here: every result is an XMAuthericationException.
package com.xiaomi.account.openauth;

import android.accounts.OperationCanceledException;

import java.io.IOException;

public interface XiaomiOAuthFuture<V> {
    /**
     * Blocks until the result is known; call it off the main thread.
     */
    V getResult() throws IOException, OperationCanceledException, XMAuthericationException;
}
