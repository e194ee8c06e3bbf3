/*
 * Dialog button handler that closes the dialog whichever button was pressed, and does nothing
 * more.
 */
package com.tencent.cosdk.module.auth;

import android.content.DialogInterface;

/**
 * Closes the guide dialog that logoutFinishedAction shows when the channel cannot switch account.
 */
class LogoutGuideClickListener implements DialogInterface.OnClickListener {
    LogoutGuideClickListener(COSDKAuth auth) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
