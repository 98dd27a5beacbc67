/*
 * Holds the one loading dialog shared by all requests; cancelDialogForLoading dismisses it only if
 * it is showing, and always forgets it.
 */
package com.eltator.gamesdk.net.http;

import android.app.Dialog;

public class LoadingDialog {
    /** The loading dialog that the HTTP layer shows while a request runs, if any. */
    static Dialog loadingDialog;

    public static void cancelDialogForLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
