/*
 * Keeps at most one tip dialog in the static tipDialog, and each new tip first dismisses the one
 * before it. A tip that is not a loading tip posts its own dismissal to the main looper after 1500
 * ms, but that only fires while it is still the current tip. The message dialog and the confirm
 * dialog are not tracked here; their own buttons close them.
 */
package com.drarinor.magazine.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Shows one tip dialog at a time; dismissDialog() closes it. A tip that is not a loading tip
 * closes itself after 1.5 s.
 */
public class DialogUtil {

    private static Dialog tipDialog;

    public static void showTipDialog(Context context, String message, int iconType) {
        dismissDialog();
        final Dialog dialog = new QMUITipDialog.Builder(context)
                .setIconType(iconType)
                .setTipWord(message)
                .create();
        tipDialog = dialog;
        dialog.show();
        if (iconType != QMUITipDialog.Builder.ICON_TYPE_LOADING) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Identity check. For example, tip A posts its timer, then tip B replaces A at 1
                // s. At 1.5 s tipDialog is B, so A's timer leaves B showing.
                if (tipDialog == dialog) {
                    dismissDialog();
                }
            }, 1500);
        }
    }

    public static void showLoading(Context context) {
        showTipDialog(context, "加载中...", QMUITipDialog.Builder.ICON_TYPE_LOADING);
    }

    public static void dismissDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
            // Cleared so a second call finds nothing to dismiss.
            tipDialog = null;
        }
    }

    public static void showResultDialog(Context context, String message, String title) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .addAction("确定", (dialog, index) -> dialog.dismiss())
                .create()
                .show();
    }

    public static void showConfirmCancelDialog(Context context, String title, String message,
                                               QMUIDialogAction.ActionListener listener) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    // The listener runs after the dialog is dismissed, and gets the same dialog
                    // and button index.
                    dialog.dismiss();
                    listener.onClick(dialog, index);
                })
                .create()
                .show();
    }
}
