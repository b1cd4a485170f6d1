/*
 * Pairs a float speed with its display text and a selected flag. All three are set only by the
 * constructor, and the class has no setters.
 */
package com.qualerel.data;

public class SpeedControlItem {

    private float speed;
    private String speedAsString;
    private boolean selected;

    public SpeedControlItem(float speed, String speedAsString, boolean selected){
        this.speed = speed;
        this.speedAsString = speedAsString;
        this.selected = selected;
    }

    public float getSpeed() {
        return speed;
    }

    public String getSpeedAsString(){
        return speedAsString;
    }

    public boolean isSelected() {
        return selected;
    }
}
