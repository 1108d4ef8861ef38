/*
 * Holds the service endpoint URLs, all built from one base address, plus small static helpers for
 * connectivity checks, alert dialogs, string truncation and numeric parsing.
 */
package com.ralvivik.ssimsayushman;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

public class Utils {
    public static final String URL="https://api.example/autoservice/";
    public static final String URL_REGISTER = URL+"registration";
    public static final String URL_GETAYUSHMAN = URL+"getayushmandata";
    public static final String URL_GETCASHLESS = URL+"getcashlesstype";
    public static final String URL_APPLYFORCLAIMS = URL+"applyforclaims";
    public static final String URL_GETFACILITY = URL+"getfacilitydata";
    /**
     * Reads the active network from ctx and, when there is none or it is neither connected nor
     * connecting, shows an alert on act before returning false; callers only use the result to
     * decide whether to go on.
     */
    public static Boolean isNetworkConnected(Context ctx, Activity act) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        Boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        // Both buttons just dismiss the dialog, so Ok and No behave the same.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
            }
            }
        };
        if( !isConnected ) {
            AlertDialog.Builder builder = new AlertDialog.Builder(act);
            builder.setTitle("Network Error");
            builder.setMessage("You don't have internet connectivity, Please check your network?").setPositiveButton("Ok", dialogClickListener).setNegativeButton("No", dialogClickListener).show();
        }
        return isConnected;
    }
    /**
     * Shows msg in an alert with a single Ok button that only closes it.
     */
    public static void showdialogbox(Activity act, String msg){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle("Alert");
        builder.setMessage(msg).setPositiveButton("Ok", dialogClickListener).show();
    }

    /**
     * Cuts value to length characters and appends three dots, so the result can be three longer
     * than length: truncate("abcdef", 3) gives "abc...". A null value throws.
     */
    public static String truncate(String value, int length)
    {
        if (value.length() > length)
            value = value.substring(0, length)+"...";

        return value;
    }
    /**
     * Accepts anything Double.parseDouble accepts, such as "12.5", "1e3" or "NaN"; a null str
     * throws NullPointerException, which is not caught here.
     */
    public static boolean isNumeric(String str)
    {
        try
        {
            Double.parseDouble(str);
        }
        catch(NumberFormatException nfe)
        {
            return false;
        }
            return true;
    }
    public static void hideDefaultKeyboard(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
