/*
 * Feeds touch events to a GestureDetector and turns qualifying flings into one of four direction
 * strings passed to onSwipe. The inner listener picks the direction from the larger axis of
 * movement, and onTouch returns whether the detector used the event.
 */
package com.elririo.srclass.screens.TestSeries.touchListenor

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Reports horizontal and vertical flings on a view to onSwipe as "left", "right", "top" or
 * "bottom".
 */
class OnSwipeTouchListener(context: Context, val onSwipe: (String) -> Unit) : View.OnTouchListener {
    private val gestureDetector = GestureDetector(context, GestureListener())

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    fun onSwipeLeft() = onSwipe("left")
    fun onSwipeRight() = onSwipe("right")
    fun onSwipeTop() = onSwipe("top")
    fun onSwipeBottom() = onSwipe("bottom")

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        // A fling must go more than 100 pixels, at more than 100 pixels a second, along its main
        // axis.
        private val swipeThreshold = 100
        private val swipeVelocityThreshold = 100

        // Returning true here lets the detector see the rest of the gesture.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Without the start event there is no distance to measure, so the fling goes
            // unreported.
            if (e1 == null) return false
            val diffX = e2.x - e1.x
            val diffY = e2.y - e1.y
            // The larger axis wins, so a move of -150 in x and 40 in y at -500 px/s sideways is a
            // left swipe; an equal x and y take the vertical branch.
            if (abs(diffX) > abs(diffY)) {
                if (abs(diffX) > swipeThreshold && abs(velocityX) > swipeVelocityThreshold) {
                    if (diffX > 0) onSwipeRight() else onSwipeLeft()
                    return true
                }
            } else if (abs(diffY) > swipeThreshold && abs(velocityY) > swipeVelocityThreshold) {
                if (diffY > 0) onSwipeBottom() else onSwipeTop()
                return true
            }
            // A fling too short or too slow along its axis is neither reported nor consumed.
            return false
        }
    }
}
