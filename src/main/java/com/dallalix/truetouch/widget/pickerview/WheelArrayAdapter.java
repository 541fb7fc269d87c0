/*
 * Serves the items of a list to a wheel one step at a time; the list is kept by reference, so
 * later changes to it show in the wheel.
 */
package com.dallalix.truetouch.widget.pickerview;

import java.util.List;

/**
 * Wheel adapter over a list of items
 */
public class WheelArrayAdapter<T> implements WheelBaseAdapter<T> {

    private final List<T> items;

    public WheelArrayAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int getStepValue() {
        return 1;
    }

    @Override
    public T getItem(int index) {
        // An index outside the list gives null rather than an exception.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int indexOf(T o) {
        return items.indexOf(o);
    }
}
