package com.briviro.videosongs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shown on start when a connection is reported; OK dismisses it.
 */
public class DisclaimerDialog extends AlertDialog {

    public DisclaimerDialog(Context context) {
        super(context);
        setTitle("Disclaimer");
        setMessage("We are not hosting any videos in our server. All the content shown in the application is available in free domain. We do not own the copyrights of the songs.");
        setButton(BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
    }
}
