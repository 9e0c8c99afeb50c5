/*
 * Implemented by objects that supply a name string through getItemName.
 */
package com.telnevia.module_base.widget.dialog;

public interface ItemDecoration {
    String getItemName();
}
