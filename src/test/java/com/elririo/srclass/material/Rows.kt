package com.elririo.srclass.material

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elririo.srclass.R
import com.elririo.srclass.constants.ApiConstants3
import com.elririo.srclass.home.laidOut
import com.elririo.srclass.host.AppHost
import com.elririo.srclass.screens.home.HomeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/** Test helpers of the material and test-series tests: seeded documents, menus, rows. */
/** A seeded document as the stand-in server holds it; changing it changes what the app reads. */
internal fun doc(collection: String, id: String): JSONObject =
    AppHost.server.document(ApiConstants3().DATABASE_ID, collection, id)

/** Opens a fragment from the options menu and gives its view. */
internal fun HomeActivity.open(menuId: Int): View {
    shadowOf(this).clickMenuItem(menuId)
    return shown()
}

/** Opens a tab of the bottom navigation and gives its view. */
internal fun HomeActivity.tab(navId: Int): View {
    findViewById<BottomNavigationView>(R.id.home_bottom_nav).selectedItemId = navId
    return shown()
}

private fun HomeActivity.shown(): View {
    supportFragmentManager.executePendingTransactions()
    return supportFragmentManager.findFragmentById(R.id.home_container)!!.requireView()
}

/** Waits for rows, lays the list out and gives each row's view. */
internal fun RecyclerView.rows(): List<View> {
    AppHost.waitUntil { (adapter?.itemCount ?: 0) > 0 }
    laidOut()
    return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
}

internal fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** The texts shown in a view and its children, in order. */
internal fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> listOf()
}

/** The row showing this text. */
internal fun RecyclerView.row(text: String): View = rows().first { text in it.texts() }
