/*
 * Callback that reports an id, a position and an arbitrary object.
 */
package com.telnevia.module_base.widget.dialog;

public interface DialogListener {
    void dialogCallBack(int id, int position, Object obj);
}
