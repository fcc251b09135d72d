/* Stand-in for WheelPicker's WheelItem (not served by any registry): one entry of a wheel, shown by its text. */
package com.aigestudio.wheelpicker.model;

public class WheelItem {

    private final String text;

    public WheelItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
