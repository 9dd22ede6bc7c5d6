package com.elririo.srclass.pages

import com.elririo.srclass.host.AppHost.signedInHome
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import com.elririo.srclass.host.AppHost
import com.elririo.srclass.screens.currentaffairs.CurrentAffairsScreen
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CurrentAffairsTest {
    @Before fun start() { AppHost.startServer() }
    @After fun stop() { AppHost.server.stop() }

    /**
     * The screen as the Home grid's "Current Affairs" tile starts it, once today's items show.
     * AppConfig gives that tile priority 0, so the grid leaves it out; the same intent is sent here.
     */
    private fun open(): CurrentAffairsScreen {
        val home = signedInHome()
        home.startActivity(Intent(home, CurrentAffairsScreen::class.java))
        val screen = AppHost.follow() as CurrentAffairsScreen
        AppHost.waitUntil { screen.totalInd == 1 }
        return screen
    }

    /** Picks the day [daysBack] days before today in the date picker; returns the picker. */
    private fun CurrentAffairsScreen.pick(daysBack: Int): DatePickerDialog {
        binding.dateChooser.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -daysBack) }
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return picker
    }

    private val CurrentAffairsScreen.heading get() = binding.titleTxtv.text.toString()

    /** Taps the button with this label (Previous, Next: wired by android:onClick). */
    private fun CurrentAffairsScreen.tap(label: String) {
        val found = ArrayList<View>()
        binding.root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT)
        found.single { it is Button }.performClick()
    }

    @Test
    fun todaysItemsNextPreviousAndAnotherDay() {
        val screen = open()
        assertEquals("National Science Day celebrated", screen.heading)
        assertEquals(SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(Calendar.getInstance().time),
            screen.binding.dateTxtv.text.toString())
        assertEquals("<p>National Science Day celebrated: key points for exam preparation.</p>",
            shadowOf(screen.binding.wbView).lastLoadDataWithBaseURL.data)
        screen.tap("Next")
        assertEquals("New satellite launched", screen.heading)
        screen.tap("Previous")
        assertEquals("National Science Day celebrated", screen.heading)

        screen.pick(1)
        AppHost.waitUntil { screen.heading == "Budget highlights for education" }
        assertEquals(0, screen.totalInd)
    }

    /** Previous on the first item and Next on the last stay put with their message; an empty day. */
    @Test
    fun navigationStopsAtBothEndsAndAnEmptyDayShowsTheEmptyView() {
        val screen = open()
        screen.tap("Previous")
        assertEquals("No Current Affairs Data", ShadowToast.getTextOfLatestToast())
        assertEquals("National Science Day celebrated", screen.heading)
        screen.tap("Next")
        screen.tap("Next")
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("New satellite launched", screen.heading)

        val picker = screen.pick(3)
        // The picker reaches from today back to seven days before.
        assertTrue(System.currentTimeMillis() - picker.datePicker.maxDate < 60_000)
        assertEquals(7.0, (picker.datePicker.maxDate - picker.datePicker.minDate) / 86_400_000.0, 0.05)
        AppHost.waitUntil { screen.totalInd == -1 }
        assertEquals(View.VISIBLE, screen.binding.nocourseview.visibility)
        assertEquals(View.GONE, screen.binding.mainContainer.visibility)
        assertEquals("No current affairs", screen.heading)
        screen.tap("Next")
        screen.tap("Previous")
        assertEquals(4, ShadowToast.shownToastCount())
    }
}
