// Stands in for MPAndroidChart (com.github.mikephil.charting.components): the description, legend and axes of a chart.
package com.github.mikephil.charting.components

import com.github.mikephil.charting.formatter.ValueFormatter

open class ComponentBase {
    var isEnabled = true
}

/** The chart draws neither a description nor a legend; both only carry the switch. */
class Description : ComponentBase()

class Legend : ComponentBase()

open class AxisBase : ComponentBase() {
    internal var drawGridLines = true

    /** Null lets the chart start the axis at the smaller of 0 and the lowest value. */
    var axisMinimum: Float? = null

    var valueFormatter: ValueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float) =
            if (value % 1f == 0f) value.toInt().toString() else "%.1f".format(value)
    }

    fun setDrawGridLines(enabled: Boolean) {
        drawGridLines = enabled
    }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP
}

class YAxis : AxisBase()
