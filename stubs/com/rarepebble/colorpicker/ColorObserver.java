// Stand-in for the colour picker library's ColorObserver (see ObservableColor).
package com.rarepebble.colorpicker;

public interface ColorObserver {
    void updateColor(ObservableColor observableColor);
}
