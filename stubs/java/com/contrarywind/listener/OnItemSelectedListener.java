/*
 * Stand-in for com.contrarywind.listener.OnItemSelectedListener (Android-PickerView's WheelView, not
 * served here): told the index a wheel stopped on.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
