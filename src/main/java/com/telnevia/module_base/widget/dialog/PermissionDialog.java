package com.telnevia.module_base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

public class PermissionDialog extends Dialog {
    public PermissionDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallow the back key so the dialog cannot be dismissed with it
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }

        // Every other key goes to the default Dialog handling.
        return super.onKeyDown(keyCode, event);
    }
}
