package com.telnevia.module_base.widget.listener;

import android.view.View;

/**
 * Told which item of a list was chosen.
 */
public interface OnItemSelectedListener {
    void OnItemSelected(View view, int position);
}
