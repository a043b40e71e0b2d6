package com.telnonix.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.telnonix.listener.DialogClickListener;
import com.telnonix.listener.OptionDialogClickListener;
import com.telnonix.photoeditor.Constants;

/**
 * Shows the app's dialogs and reports their buttons to the listener given: the rating dialog to a
 * DialogClickListener, the notification option dialog to an OptionDialogClickListener.
 */
public class AppExceptionHandling {

    private Context mContext;
    private DialogClickListener mDialogClickListener;
    private OptionDialogClickListener mOptionDialogClickListener;

    /**
     * The form every screen keeps; no rule reads the flag.
     */
    public AppExceptionHandling(Context context, DialogClickListener dialogClickListener, boolean isActivity) {
        mContext = context;
        mDialogClickListener = dialogClickListener;
    }

    public AppExceptionHandling(Context context, DialogClickListener dialogClickListener) {
        this(context, dialogClickListener, true);
    }

    public AppExceptionHandling(Context context, OptionDialogClickListener optionDialogClickListener) {
        mContext = context;
        mOptionDialogClickListener = optionDialogClickListener;
    }

    /**
     * Rate us, Cancel and OK report rateUsClick, cancelClick and okClick.
     */
    public void showAlertDialog(String title, String message) {
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Rate us", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialogClickListener.rateUsClick();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialogClickListener.cancelClick();
                    }
                })
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialogClickListener.okClick();
                    }
                })
                .show();
    }

    /**
     * A single choice of On (position 0) and Off (position 1), with the current choice checked.
     * Each pick reports optionSelect; OK and Cancel report okClick and cancelClick.
     */
    public void showOptionDialog(boolean on) {
        new AlertDialog.Builder(mContext)
                .setTitle(Constants.notifDialogTitle)
                .setCancelable(false)
                .setSingleChoiceItems(new String[]{"On", "Off"}, on ? 0 : 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mOptionDialogClickListener.optionSelect(which);
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mOptionDialogClickListener.okClick();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mOptionDialogClickListener.cancelClick();
                    }
                })
                .show();
    }
}
