// Stand-in for the colour picker library's ObservableColor (com.rarepebble:colorpicker, not
// served): the colour a ColorPickerView holds, handed to its observers.
package com.rarepebble.colorpicker;

import java.util.ArrayList;
import java.util.List;

public class ObservableColor {

    private final List<ColorObserver> observers = new ArrayList<>();
    private int color;

    public int getColor() {
        return color;
    }

    void setColor(int color) {
        this.color = color;
        for (ColorObserver observer : observers) {
            observer.updateColor(this);
        }
    }

    void addObserver(ColorObserver observer) {
        observers.add(observer);
    }
}
