package com.elririo.srclass.pages

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The row at position i of the list, laying the list out tall enough to hold it if need be. */
fun RecyclerView.row(i: Int): View {
    findViewHolderForAdapterPosition(i)?.let { return it.itemView }
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 6000)
    return findViewHolderForAdapterPosition(i)!!.itemView
}
