// Stands in for MPAndroidChart (com.github.mikephil.charting.data): the entries, data set and data of a BarChart.
package com.github.mikephil.charting.data

import android.graphics.Color

class BarEntry(val x: Float, val y: Float)

class BarDataSet(val entries: List<BarEntry>, label: String) {
    internal var color = Color.rgb(140, 234, 255)

    fun setColor(color: Int) {
        this.color = color
    }
}

class BarData(val dataSet: BarDataSet) {
    /** In x units: 1 makes neighbouring bars touch. */
    internal var barWidth = 0.85f

    fun setBarWidth(width: Float) {
        barWidth = width
    }
}
