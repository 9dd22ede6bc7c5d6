// Stands in for MPAndroidChart (com.github.mikephil.charting.charts.BarChart): a view that draws the bars it is given.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData

/**
 * Draws the data's bars from the axis minimum up, value labels on the enabled y axes, the x
 * labels above or below the plot as xAxis.position says, and the grid lines asked for. It does
 * not zoom or scroll: the touch settings are accepted and have no effect.
 */
class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var data: BarData? = null
    val description = Description()
    val legend = Legend()
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gridPaint = Paint().apply { color = Color.LTGRAY }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textSize = 10 * resources.displayMetrics.density
    }

    fun setTouchEnabled(enabled: Boolean) {}

    fun setPinchZoom(enabled: Boolean) {}

    fun setDoubleTapToZoomEnabled(enabled: Boolean) {}

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val entries = data?.dataSet?.entries.orEmpty()
        if (entries.isEmpty()) {
            textPaint.textAlign = Paint.Align.CENTER
            canvas.drawText("No chart data available.", width / 2f, height / 2f, textPaint)
            return
        }
        val half = data!!.barWidth / 2
        val minX = entries.minOf { it.x } - half
        val maxX = entries.maxOf { it.x } + half
        val minY = axisLeft.axisMinimum ?: minOf(0f, entries.minOf { it.y })
        val maxY = maxOf(entries.maxOf { it.y }, minY + 1f)
        val line = textPaint.textSize * 1.5f
        val left = paddingLeft + if (axisLeft.isEnabled) line * 2 else 0f
        val right = width - paddingRight - if (axisRight.isEnabled) line * 2 else 0f
        val bottomLabels = xAxis.position == XAxis.XAxisPosition.BOTTOM
        val top = paddingTop + if (bottomLabels) line / 2 else line
        val bottom = height - paddingBottom - if (bottomLabels) line else line / 2
        fun px(x: Float) = left + (x - minX) / (maxX - minX) * (right - left)
        fun py(y: Float) = bottom - (y - minY) / (maxY - minY) * (bottom - top)

        for (i in 0..5) {
            val value = minY + (maxY - minY) * i / 5
            val y = py(value)
            if (axisLeft.drawGridLines) canvas.drawLine(left, y, right, y, gridPaint)
            if (axisLeft.isEnabled) {
                textPaint.textAlign = Paint.Align.RIGHT
                canvas.drawText(axisLeft.valueFormatter.getFormattedValue(value), left - 4, y, textPaint)
            }
            if (axisRight.isEnabled) {
                textPaint.textAlign = Paint.Align.LEFT
                canvas.drawText(axisRight.valueFormatter.getFormattedValue(value), right + 4, y, textPaint)
            }
        }
        barPaint.color = data!!.dataSet.color
        textPaint.textAlign = Paint.Align.CENTER
        val labelY = if (bottomLabels) bottom + line else top - line / 3
        for (e in entries) {
            if (xAxis.drawGridLines) canvas.drawLine(px(e.x), top, px(e.x), bottom, gridPaint)
            // Bars run from the axis minimum up to the value, so when values are negative every
            // bar starts at the lowest value, whereas MPAndroidChart draws bars from zero, with
            // negative bars going down.
            canvas.drawRect(px(e.x - half), py(maxOf(e.y, minY)), px(e.x + half), py(minY), barPaint)
            if (xAxis.isEnabled) canvas.drawText(xAxis.valueFormatter.getFormattedValue(e.x), px(e.x), labelY, textPaint)
        }
    }
}
