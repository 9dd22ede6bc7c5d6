package com.elririo.srclass.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elririo.srclass.R
import com.elririo.srclass.host.AppHost
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/* Steps the home and course tests share: sign-in start, menus, lists laid out, rows tapped. */

/** HomeActivity as the launcher reaches it for a seeded user, its loads finished. */
fun signedInHome(user: String = "user_asha"): FragmentActivity =
    AppHost.signedInHome(user).also { AppHost.settle() }

/** Picks an item of HomeActivity's options menu, or of its bottom navigation. */
fun Activity.menu(id: Int) {
    findViewById<Toolbar>(R.id.home_toolbar).menu.performIdentifierAction(id, 0)
    AppHost.settle(500)
}

fun Activity.nav(id: Int) {
    findViewById<BottomNavigationView>(R.id.home_bottom_nav).selectedItemId = id
    AppHost.settle(500)
}

/** Opens a screen with this intent (as a notification or another screen would) and lets it load. */
fun open(intent: Intent): Activity {
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().get().also { AppHost.settle() }
}

/** Opens the next screen the app starts, once loaded. */
fun next(): Activity = AppHost.follow().also { AppHost.settle() }

/** The next screen started (null when none was), without opening it. */
fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** The list with its rows laid out. */
fun Activity.rec(id: Int): RecyclerView = findViewById<RecyclerView>(id).laidOut()

/** Lays the list out 1080 px wide and 6000 px tall, so that its rows are bound. */
fun RecyclerView.laidOut(): RecyclerView = apply {
    measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(6000, MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 6000)
}

fun RecyclerView.row(i: Int): View = findViewHolderForAdapterPosition(i)!!.itemView

fun RecyclerView.text(i: Int, id: Int) = row(i).findViewById<TextView>(id).text.toString()

fun RecyclerView.texts(id: Int) = (0 until adapter!!.itemCount).map { text(it, id) }

/** Taps row i and returns the screen it starts (null when it starts none). */
fun RecyclerView.tap(i: Int): Intent? {
    row(i).performClick()
    return started()
}

fun Intent.screen(): String = component!!.className
