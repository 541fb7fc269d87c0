package com.dallalix.truetouch.widget.pickerview;

/**
 * The Wheel adapter
 *
 */
public interface WheelBaseAdapter<T> {
    /**
     * item 的长度
     *
     * @return the items count
     */
    int getItemsCount();

    /**
     * item 的单位
     *
     * @return the step value
     */
    int getStepValue();

    /**
     * Get an item to show on the wheel
     *
     * @param index the item index
     * @return the item
     */
    T getItem(int index);

    /**
     * Get item index in the adapter
     *
     * @param o the item
     * @return the item index
     */
    int indexOf(T o);
}
