/*
 * Stand-in for com.contrarywind.adapter.WheelAdapter (Android-PickerView's WheelView, not served
 * here): the items a WheelView shows.
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
