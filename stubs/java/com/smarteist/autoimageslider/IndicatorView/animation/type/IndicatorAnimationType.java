// Stands in for the auto image slider library (com.smarteist.autoimageslider): how the page indicator moves.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    /** The selected dot is drawn stretched, like a worm. */
    WORM
}
