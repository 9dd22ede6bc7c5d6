/*
 * Drives the app's live-class screens under Robolectric against a local server that AppHost starts
 * before each test and stops after it, then checks the rows, toasts and intents the app produces.
 * Each test signs in through AppHost and reaches the live list from the Home grid's "Live Classes"
 * row or from the Live tab, then taps rows. Tests that change seeded documents through doc() or
 * the repository do so before signing in, so the app reads the changed data. One test also sets
 * the process-wide default time zone and puts it back in a finally block.
 */
package com.elririo.srclass.material

import com.elririo.srclass.host.AppHost.signedInHome
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.elririo.srclass.R
import com.elririo.srclass.YoutubePlayerScreen
import com.elririo.srclass.constants.ApiConstants3
import com.elririo.srclass.host.AppHost
import com.elririo.srclass.repository.SMRepository
import java.util.TimeZone
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * The seed's three live classes of the physics course: one scheduled, one running, one ended.
 * user_asha bought the course until 2099 ("crs_physics12::2099-12-31"); user_ravi owns all ("*").
 */
@RunWith(RobolectricTestRunner::class)
class MaterialLiveTest {
    /**
     * Ids come from ApiConstants3, so doc() and AppHost.server.documents() address the same
     * database and collections the app reads.
     */
    private val c = ApiConstants3()

    /**
     * Each start is paired with the stop below, so every test runs against a server begun for it
     * alone.
     */
    @Before fun start() { AppHost.startServer() }
    @After fun stop() { AppHost.server.stop() }

    @Test
    fun liveClassesShowRunningFirstAndEachStateOnTap() {
        // The current default zone is kept so the finally block can restore it; without that,
        // later tests in the same JVM would go on formatting times in UTC.
        val zone = TimeZone.getDefault()
        // The expected dates and the scheduled text with its clock time are formatted in the
        // default zone, so pinning UTC keeps those strings fixed wherever the test runs.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            signedInHome().findViewById<RecyclerView>(R.id.recHomeCat7).row("Live Classes").performClick()
            val rec = AppHost.follow().findViewById<RecyclerView>(R.id.recV2)
            // Each row is compared by every text it shows, in view order. The running class comes
            // first although its date is neither the earliest nor the latest, so the order is by
            // state and not by date.
            assertEquals(listOf(
                listOf("Live: Mechanics Revision", "06 November 2026", "\uD83D\uDD34 Live is running"),
                listOf("Live: Kinematics Marathon", "07 November 2026", "Live End: Watch Recorded"),
                listOf("Live: Optics Doubt Session", "05 November 2026",
                    "\uD83D\uDDD3\uFE0F Live will be scheduled At 01 January 2099, 10:00 AM")
            ), rec.rows().map { it.texts() })
            // Row 2 is the scheduled class: the test expects a toast and no intent for it.
            rec.rows()[2].performClick()
            assertEquals("Live Not Started Yet", ShadowToast.getTextOfLatestToast())
            rec.rows()[1].performClick()
            // The ended class opens with chatOn false. The default passed here is true, so a
            // missing extra fails the assertion instead of passing.
            assertFalse(AppHost.nextIntent().getBooleanExtra("chatOn", true))
            rec.rows()[0].performClick()
            val running = AppHost.nextIntent()
            // The running class opens YoutubePlayerScreen with chatOn true. The default is false
            // for the same reason as above.
            assertEquals(YoutubePlayerScreen::class.java.name, running.component!!.className)
            assertTrue(running.getBooleanExtra("chatOn", false))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun liveTabOpensTheRunningClassWithItsComments() {
        // Signs in as the user whose purchase list holds "*", which per the class comment owns
        // every course.
        val rec = signedInHome("user_ravi").tab(R.id.nav_live).findViewById<RecyclerView>(R.id.recV)
        rec.row("Live: Mechanics Revision").performClick()
        val player = AppHost.follow() as YoutubePlayerScreen
        val comments = player.findViewById<RecyclerView>(R.id.ytComments)
        assertEquals(listOf(listOf("Asha Verma", "Please explain free body diagrams again."),
            listOf("Ravi Kumar", "Will this session be recorded?")), comments.rows().map { it.texts() })
        player.findViewById<EditText>(R.id.ytCommentText).setText("Yes, it is recorded.")
        player.findViewById<Button>(R.id.ytSend).performClick()
        // Sending is asynchronous, so the test waits for the third comment. The new comment is
        // then expected at position 0, so the list puts the newest comment first.
        AppHost.waitUntil { comments.adapter!!.itemCount == 3 }
        assertEquals(listOf("Ravi Kumar", "Yes, it is recorded."), comments.rows()[0].texts())
        // The server's last comment document is taken as the one just posted. It must carry the
        // signed-in user as uid and the running class's id as vid.
        val saved = AppHost.server.documents(c.DATABASE_ID, c.COMMENTS_COL_ID).last()
        assertEquals(listOf("user_ravi", "live_during"), listOf(saved.getString("uid"), saved.getString("vid")))
    }

    /** A class that starts while its row is shown opens on the next tap. */
    @Test
    fun classStartingWhileShownOpensOnTap() {
        // Starting six seconds ahead keeps the row in its scheduled state when first shown. The
        // sleep ends 100 ms after the start, and maxOf(0, ...) keeps it from going negative if
        // setup already took longer. For example, if 2000 ms have passed since start was set, the
        // sleep is 6000 + 100 - 2000 = 4100 ms.
        val start = System.currentTimeMillis() + 6000
        // startingDate is written in epoch milliseconds, before sign-in, so the list reads the
        // moved start.
        doc(c.VID_COLLECTION_ID, "live_before").put("startingDate", start)
        signedInHome().findViewById<RecyclerView>(R.id.recHomeCat7).row("Live Classes").performClick()
        val row = AppHost.follow().findViewById<RecyclerView>(R.id.recV2).row("Live: Optics Doubt Session")
        assertTrue(row.texts()[2].contains("scheduled"))
        Thread.sleep(maxOf(0, start + 100 - System.currentTimeMillis()))
        // The same row view is tapped without reloading the list. A true chatOn means the state is
        // decided at tap time and not when the row was bound.
        row.performClick()
        assertTrue(AppHost.nextIntent().getBooleanExtra("chatOn", false))
    }

    /** Published courses past the server's page of 25 still bring their live classes. */
    @Test
    fun liveClassOfTheTwentySixthPublishedCourseIsListed() {
        // The courses are written through the app's own repository database. Added to the seeded
        // physics course, they push crs_extra25 past a page of 25 published courses.
        val db = SMRepository(RuntimeEnvironment.getApplication()).database
        for (i in 1..25) db.createDocument(c.DATABASE_ID, c.CSES_COLLECTION_ID, "crs_extra$i",
            mapOf("title" to "Extra $i", "isPublished" to true, "subjects" to listOf<String>()))
        // Moves the running class onto the last extra course, so it appears only if later pages
        // are read.
        doc(c.VID_COLLECTION_ID, "live_during").put("cid", "crs_extra25")
        val rec = signedInHome("user_ravi").tab(R.id.nav_live).findViewById<RecyclerView>(R.id.recV)
        // row() uses first { }, which throws if no row shows this title, so the lookup itself is
        // the assertion.
        rec.row("Live: Mechanics Revision")
    }

    /** A purchase past its date no longer opens the course's live classes. */
    @Test
    fun expiredPurchaseLocksTheLiveClasses() {
        // Replaces the purchase list with one entry of the form course id, "::", expiry date,
        // where the date is already past.
        doc(c.PCID_COURSE_COLLECTION_ID, "9876543210").put("pcid", JSONArray(listOf("crs_physics12::2020-01-31")))
        val rec = signedInHome().tab(R.id.nav_live).findViewById<RecyclerView>(R.id.recV)
        // Every row, whatever its state, is expected to give the purchase toast on tap.
        for (row in rec.rows()) {
            row.performClick()
            assertEquals("Please Purchase This Course", ShadowToast.getTextOfLatestToast())
        }
    }
}
