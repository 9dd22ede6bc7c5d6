package com.elririo.srclass.pages

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elririo.srclass.home.laidOut

/** The row at position i of the list, laying the list out if need be. */
fun RecyclerView.row(i: Int): View =
    (findViewHolderForAdapterPosition(i) ?: laidOut().findViewHolderForAdapterPosition(i)!!).itemView
