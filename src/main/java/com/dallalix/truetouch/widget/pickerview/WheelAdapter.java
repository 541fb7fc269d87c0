/*
 * Maps wheel indexes to evenly spaced integers from min to max and back again, with a step of 1
 * unless one is given.
 */
package com.dallalix.truetouch.widget.pickerview;

/**
 * Wheel adapter for an integer range with a fixed step
 */
public class WheelAdapter implements WheelBaseAdapter {

    private int minValue;
    private int maxValue;
    private int stepValue;

    public WheelAdapter(int min, int max) {
        this.minValue = min;
        this.maxValue = max;
        this.stepValue = 1;
    }

    public WheelAdapter(int min, int max, int step) {
        this.minValue = min;
        this.maxValue = max;
        this.stepValue = step;
    }

    @Override
    public Object getItem(int index) {
        // Indexes outside the range yield 0.
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index * stepValue;
        }
        return 0;
    }

    @Override
    public int getItemsCount() {
        // Integer division drops a partial last step, so (0, 45, 15) gives 4 items (0, 15, 30,
        // 45), and (0, 50, 15) also gives 4.
        return (maxValue - minValue) / stepValue + 1;
    }

    public int getStepValue(){
        return stepValue;
    }

    @Override
    public int indexOf(Object o) {
        try {
            // A null or non-Integer argument throws inside the cast and yields -1.
            return ((Integer) o - minValue) / stepValue;
        } catch (Exception e) {
            return -1;
        }
    }
}
