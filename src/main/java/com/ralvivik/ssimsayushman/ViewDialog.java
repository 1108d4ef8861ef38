/*
 * Shows a message dialog by handing the activity and message to Utils.showdialogbox.
 */
package com.ralvivik.ssimsayushman;

import android.app.Activity;

public class ViewDialog {
    public void showDialog(Activity activity, String msg) {
        Utils.showdialogbox(activity, msg);
    }
}
