/*
 * A bounded ArrayDeque that drops an element from the opposite end whenever addFirst or addLast
 * would exceed maxSize, so the newest entries are kept.
 */
package com.dallalix.vconf.sdk.utils.collection;

import java.util.ArrayDeque;

public class EvictingDeque<E> extends ArrayDeque<E> {

    private final int maxSize;

    public EvictingDeque(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException(
                    String.format("maxSize (%s) must > 0", maxSize));
        }
        this.maxSize = maxSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    @Override
    public void addFirst(E e) {
        if (size() == maxSize) {
            pollLast();
        }
        super.addFirst(e);
    }

    @Override
    public void addLast(E e) {
        if (size() == maxSize) {
            pollFirst();
        }
        super.addLast(e);
    }

    public E peekSecondLast(){
        if (size() < 2){
            return null;
        }

        // Removes the last two elements and re-offers them in their original order; size is two
        // below its old value at that point, so nothing is evicted.
        E last = this.pollLast();
        E x = this.pollLast();

        this.offerLast(x);
        this.offerLast(last);

        return x;
    }

    public boolean isFull(){
        return size() == maxSize;
    }
}
