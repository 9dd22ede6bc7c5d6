// Stands in for the auto image slider library (com.smarteist.autoimageslider): how a new slide comes in.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    /** The new slide grows from three quarters of its size while it fades in. */
    DEPTHTRANSFORMATION
}
