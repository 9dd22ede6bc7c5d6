/*
 * Builds a dialog with one numbered, coloured cell per question state and hands the index of the
 * tapped cell back to the caller. The state list is read only while the dialog is built, so later
 * changes show the next time the palette opens.
 */
package com.elririo.srclass.screens.TestSeries.popup

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.GridLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import com.elririo.srclass.R

/**
 * Palette of the test's questions. questionsStates holds one state per question, in order:
 * 0 not visited, 1 visited but not answered, 2 answered. Tapping a number dismisses the dialog
 * and calls onPick with that question's 0-based index.
 */
class AlertQuizViewer(val questionsStates: ArrayList<Int>, val onPick: (Int) -> Unit) :
    AppCompatDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val view = LayoutInflater.from(ctx).inflate(R.layout.popup_quiz_viewer, null)
        val grid = view.findViewById<GridLayout>(R.id.qv_grid)
        // Cell size and margin come from dimension resources in pixels, and width equals height,
        // so every cell is square.
        val size = resources.getDimensionPixelSize(R.dimen.qv_cell_size)
        val margin = resources.getDimensionPixelSize(R.dimen.qv_cell_margin)
        for ((i, state) in questionsStates.withIndex()) {
            val cell = TextView(ctx)
            cell.text = "${i + 1}"
            cell.gravity = Gravity.CENTER
            // Dark text sits on the not-visited colour; visited and answered cells get white text.
            cell.setTextColor(ContextCompat.getColor(ctx, if (state == 0) R.color.textDark else android.R.color.white))
            cell.setBackgroundColor(
                ContextCompat.getColor(
                    ctx, when (state) {
                        2 -> R.color.qv_answered
                        1 -> R.color.qv_visited
                        else -> R.color.qv_not_visited
                    }
                )
            )
            val params = GridLayout.LayoutParams()
            params.width = size
            params.height = size
            params.setMargins(margin, margin, margin, margin)
            grid.addView(cell, params)
            cell.setOnClickListener {
                // The dialog is dismissed before onPick runs, so the chosen question shows without
                // the palette over it.
                dismiss()
                onPick(i)
            }
        }
        return AlertDialog.Builder(requireActivity()).setView(view).create()
    }
}
