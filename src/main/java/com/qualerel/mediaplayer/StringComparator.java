/*
 * Compares strings in natural order, or reversed when constructed with false.
 */
package com.qualerel.mediaplayer;

import java.util.Comparator;

public class StringComparator implements Comparator<String> {
    private boolean orderASC;

    public StringComparator(boolean order_ASC) {
        this.orderASC = order_ASC;
    }

    @Override
    public int compare(String v1, String v2) {
        int ret = 0;
        try {
            if (orderASC) {
                ret = v1.compareTo(v2);
            } else {
                // Negating the natural result reverses the order.
                ret = 0 - v1.compareTo(v2);
            }
        } catch (NullPointerException e) {
            // Reached when either argument is null: nulls sort before any string in both
            // directions, because this branch ignores orderASC.
            if (v1 == null) {
                ret = (v2 == null) ? 0 : -1;
            } else if (v2 == null) {
                ret = 1;
            }
        }
        return ret;
    }
}
