package com.solsatra.android2d.AutoUpdate;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Asks to confirm that the update be cancelled: the prompt is its title, and UpdateDialog sets its
 * two buttons (confirm the cancel, continue the download).
 */
public class ConfirmDialog extends AlertDialog
{
    public ConfirmDialog(Context context)
    {
        super(context);
    }
}
