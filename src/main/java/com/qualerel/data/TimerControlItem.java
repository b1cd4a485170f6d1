/*
 * Pairs an int value with its display text and a selected flag. All three fields are final, so
 * changing the selection means building new items.
 */
package com.qualerel.data;

public class TimerControlItem {

    private final int value;
    private final String stringValue;
    private final boolean selected;

    public TimerControlItem(int value, String stringValue, boolean selected){
        this.value = value;
        this.stringValue = stringValue;
        this.selected = selected;
    }

    public int getValue() {
        return value;
    }

    public String getStringValue(){
        return stringValue;
    }

    public boolean isSelected() {
        return selected;
    }
}
