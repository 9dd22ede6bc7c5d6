/*
 * Takes seeded tests through the free-tests menu, TestSeriesViewer2 and TestSolution, and checks
 * scoring, saved results, the dashboard, the countdown, duration text and how the repository
 * fetches a large question set. The qualifier fixes the screen size, and the first test's swipe
 * uses coordinates inside it. take() opens a test and waits for the first question. palette()
 * opens the question-grid dialog. savedResult() takes the newest result document from the server.
 * Some tests change seeded documents or a system property before they sign in, so the app reads
 * the changed values.
 */
package com.elririo.srclass.testseries

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.GridLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elririo.srclass.R
import com.elririo.srclass.constants.ApiConstants3
import com.elririo.srclass.host.AppHost
import com.elririo.srclass.material.doc
import com.elririo.srclass.material.open
import com.elririo.srclass.material.row
import com.elririo.srclass.material.rows
import com.elririo.srclass.host.AppHost.signedInHome
import com.elririo.srclass.material.tab
import com.elririo.srclass.material.text
import com.elririo.srclass.material.texts
import com.elririo.srclass.repository.SMRepository
import com.elririo.srclass.screens.TestSeries.TestSeriesViewer2
import com.elririo.srclass.screens.TestSeries.TestSolution
import com.elririo.srclass.screens.home.HomeActivity
import com.github.mikephil.charting.charts.BarChart
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Seeded tests: "Mechanics Mock Test 1" (q1, q2 stored, ext:q101 from the questions API; right
 * answers 2, 1, 1; 1 mark, 0.25 off for a wrong one) and "Algebra Quiz" (q3, q4), both demo.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TestSeriesTest {
    private val c = ApiConstants3()

    @Before fun start() { AppHost.startServer() }
    @After fun stop() { AppHost.server.stop() }

    /**
     * Declared on Activity so the same helpers work on both the viewer and the solution screen.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    private fun savedResult() = AppHost.server.documents(c.DATABASE_ID, c.TEST_Result_Collection_ID).last()

    /** Opens a free test from the menu and waits for its first question. */
    private fun take(home: HomeActivity, title: String): TestSeriesViewer2 {
        home.open(R.id.menu_free_tests).findViewById<RecyclerView>(R.id.smRec).row(title).performClick()
        val viewer = AppHost.follow() as TestSeriesViewer2
        // Questions load asynchronously, and an empty position text means none is shown yet.
        AppHost.waitUntil { viewer.text(R.id.testQuesPos).isNotEmpty() }
        return viewer
    }

    private fun palette(viewer: TestSeriesViewer2): GridLayout {
        viewer.tap(R.id.testPalette)
        // Runs the pending fragment transaction so the palette dialog exists before ShadowDialog
        // is asked for the latest one.
        viewer.supportFragmentManager.executePendingTransactions()
        return ShadowDialog.getLatestDialog().findViewById(R.id.qv_grid)
    }

    /** Background of an option of TestSolution: the drawable it was set from. */
    private fun TestSolution.marks() = listOf(R.id.opt1Container, R.id.opt2Container, R.id.opt3Container, R.id.opt4Container)
        .map { shadowOf(findViewById<View>(it).background).createdFromResId }

    @Test
    fun takeATestAndSubmitIt() {
        val viewer = take(signedInHome(), "Mechanics Mock Test 1")
        // The 10:00 timer comes from the test's duration; option 2 of question 1 reads "Newton".
        assertEquals(listOf("1/3", "10:00", "Newton"), listOf(viewer.text(R.id.testQuesPos), viewer.text(R.id.testTimer), viewer.text(R.id.testOpt2)))
        // Option 2 is question 1's right answer, which earns 1 mark.
        viewer.tap(R.id.testOpt2)
        val t = SystemClock.uptimeMillis()
        // A synthetic leftward drag at y = 600: down at x = 350, move to 250, up at 50, 20 ms
        // apart. A 300 px swipe moves on to question 2.
        for ((i, x) in listOf(350f, 250f, 50f).withIndex()) {
            val action = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)[i]
            viewer.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x, 600f, 0))
        }
        assertEquals("2/3", viewer.text(R.id.testQuesPos))
        // Question 2's right answer is 1, so choosing option 2 costs 0.25.
        viewer.tap(R.id.testOpt2)
        // Palette cells are 0-based, so cell 2 jumps to question 3, which is left unanswered.
        palette(viewer).getChildAt(2).performClick()
        assertEquals(listOf("3/3", "mass and velocity"), listOf(viewer.text(R.id.testQuesPos), viewer.text(R.id.testOpt1)))
        viewer.tap(R.id.testPrev)
        assertEquals("2/3", viewer.text(R.id.testQuesPos))
        // Submits from question 2 and confirms with the positive button of the dialog.
        viewer.tap(R.id.testSubmit)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val solution = AppHost.follow() as TestSolution
        val saved = savedResult()
        // The score is 1 - 0.25 + 0 = 0.75 out of 3 one-mark questions.
        assertEquals(listOf(0.75, 3.0), listOf(saved.getDouble("score"), saved.getDouble("totalMarks")))
        // The unanswered API question is stored with an empty option, keeping qids and options
        // aligned by index.
        assertEquals("""["q1","q2","ext:q101"] ["2","2",""]""", "${saved.getJSONArray("qids")} ${saved.getJSONArray("options")}")
        // The result document's id is passed to the solution screen as testResultId.
        assertEquals(saved.getString("\$id"), solution.intent.getStringExtra("testResultId"))
        AppHost.waitUntil { solution.text(R.id.quesPos).isNotEmpty() }
        assertEquals("Score:0.75/3", solution.text(R.id.timerr))
    }

    /** A test whose questions API fails is not opened with its stored questions alone. */
    @Test
    fun failedQuestionsApiFailsTheTest() {
        // Points the questions API at a path the server does not serve, before the test is opened.
        System.setProperty("questions.api.url", AppHost.server.endpoint() + "/missing")
        signedInHome().open(R.id.menu_free_tests).findViewById<RecyclerView>(R.id.smRec).row("Mechanics Mock Test 1").performClick()
        val viewer = AppHost.follow()
        AppHost.waitUntil { viewer.text(R.id.testStatus).isNotEmpty() }
        // The expected outcome is the load-failure status text and not a viewer running on the two
        // stored questions.
        assertEquals(viewer.getString(R.string.test_load_failed), viewer.text(R.id.testStatus))
    }

    /** Question 1 is seen and left blank, question 2 never seen: both are saved blank and score nothing. */
    @Test
    fun countdownSubmitsAtZeroWithBlankAndUnvisitedQuestions() {
        val viewer = take(signedInHome(), "Algebra Quiz")
        val cells = palette(viewer)
        // Question 1 was shown on opening, so it has the visited colour; question 2 has the
        // not-visited colour.
        assertEquals(listOf(R.color.qv_visited, R.color.qv_not_visited).map { ContextCompat.getColor(viewer, it) },
            (0..1).map { (cells.getChildAt(it).background as ColorDrawable).color })
        // The palette is dismissed before the clock moves, so the viewer itself handles the
        // submission.
        ShadowDialog.getLatestDialog().dismiss()
        // idleFor moves the main looper's clock ten minutes ahead and runs the countdown's posted
        // work, which reaches zero within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        assertEquals("00:00", viewer.text(R.id.testTimer))
        val solution = AppHost.follow() as TestSolution
        val saved = savedResult()
        // Both answers are saved as empty options and score 0.0.
        assertEquals("0.0 [\"\",\"\"]", "${saved.getDouble("score")} ${saved.getJSONArray("options")}")
        AppHost.waitUntil { solution.text(R.id.quesPos).isNotEmpty() }
        // With nothing chosen, only option 2 gets border3 and the rest border1.
        assertEquals(listOf(R.drawable.border1, R.drawable.border3, R.drawable.border1, R.drawable.border1), solution.marks())
    }

    @Test
    fun dashboardChartsResultsAndOpensTheirSolutions() {
        val dash = signedInHome().tab(R.id.nav_dashboard)
        val rows = dash.findViewById<RecyclerView>(R.id.recPrevRes).rows()
        // Only the first three texts of each row are compared: title, score and time.
        assertEquals(listOf(listOf("Mechanics Mock Test 1", "Score: 1.75", "Time: 1 min 35 sec"), listOf("Algebra Quiz", "Score: 2.0", "Time: 1 min 0 sec")),
            rows.map { it.texts().take(3) })
        // The bars are percentages: 1.75 of 3 marks gives 175/3 ≈ 58.33, and 2.0 gives 100.
        assertEquals(listOf(175f / 3, 100f), dash.findViewById<BarChart>(R.id.barChart).data!!.dataSet.entries.map { it.y })
        rows[0].performClick()
        val solution = AppHost.follow() as TestSolution
        AppHost.waitUntil { solution.text(R.id.quesPos).isNotEmpty() }
        assertEquals(listOf("Score:1.75", "1/3"), listOf(solution.text(R.id.timerr), solution.text(R.id.quesPos)))
        // border3 marks question 1's right answer, option 2.
        assertEquals(listOf(R.drawable.border1, R.drawable.border3, R.drawable.border1, R.drawable.border1), solution.marks())
        solution.tap(R.id.nextBtn)
        // On question 2, border3 moves to its right answer, option 1, and option 3 gets border4.
        assertEquals(listOf(R.drawable.border3, R.drawable.border1, R.drawable.border4, R.drawable.border1), solution.marks())
        // The solution HTML is prefixed with the question number, as in "2). ".
        assertEquals("2). <p>g ≈ 9.8 m/s².</p>", shadowOf(solution.findViewById<WebView>(R.id.solView)).lastLoadDataWithBaseURL.data)
        solution.tap(R.id.nextBtn)
        // On the last question the next button reads Exit; going back turns it into Next again.
        assertEquals(listOf("3/3", "Exit", "mass and velocity"), listOf(solution.text(R.id.quesPos), solution.text(R.id.nextBtn), solution.text(R.id.qOpt1)))
        solution.tap(R.id.prevBtn)
        assertEquals("Next", solution.text(R.id.nextBtn))
        solution.tap(R.id.nextBtn)
        // From question 2, the first tap reaches question 3 and the second, now Exit, finishes the
        // screen.
        solution.tap(R.id.nextBtn)
        assertTrue(solution.isFinishing)
    }

    @Test
    fun dashboardWithoutResultsOffersTheDemoTests() {
        // A user without results is given a name before signing in.
        AppHost.server.user("user_new").put("name", "Neha")
        val dash = signedInHome("user_new").tab(R.id.nav_dashboard)
        val rows = dash.findViewById<RecyclerView>(R.id.recFreeTest).rows()
        assertEquals(listOf("Mechanics Mock Test 1", "Algebra Quiz"), rows.map { it.text(R.id.title) })
        // isShown is true only when the view and all its ancestors are visible.
        assertTrue(dash.findViewById<View>(R.id.noTestReport).isShown)
        assertFalse(dash.findViewById<View>(R.id.summary_cont).isShown)
    }

    /** 150 stored ids go out as 100 and 50 and come back whole, in order. */
    @Test
    fun testDetailsFetchMoreThan100StoredQuestions() {
        val repo = SMRepository(RuntimeEnvironment.getApplication())
        // 150 ids, bq100 to bq249.
        val ids = (100 until 250).map { "bq$it" }
        val test = runBlocking {
            for (id in ids) repo.database.createDocument(c.DATABASE_ID, c.Ques_COLLECTION_ID, id,
                mapOf("ques" to id, "options" to listOf("a", "b"), "correct_answer" to "1"))
            repo.database.createDocument(c.DATABASE_ID, c.TEST_COLLECTION_ID, "test_big", mapOf("title" to "Big", "questions" to ids))
            repo.getTestDetails("test_big")
        }
        // Compares the whole list, so a lost, repeated or reordered question fails.
        assertEquals(ids, test.data!!.questions.map { it.id })
    }

    /** From 60 minutes the list and the countdown read in hours. */
    @Test
    fun durationReadsInMinutesBelowAnHour() {
        // 59 minutes sits just below the hour and 60 exactly on it; both values are written before
        // sign-in.
        doc(c.TEST_COLLECTION_ID, "test_mech_demo").put("duration", 59)
        doc(c.TEST_COLLECTION_ID, "test_alg_demo").put("duration", 60)
        val home = signedInHome()
        val rows = home.open(R.id.menu_free_tests).findViewById<RecyclerView>(R.id.smRec).rows()
        // 59 reads as "59 Mins", while 60 switches to hours as "1 hr 0 min".
        assertEquals(listOf("3 Ques | 59 Mins", "2 Ques | 1 hr 0 min"), rows.map { it.text(R.id.desc) })
        // The countdown for 60 minutes starts as hours, minutes and seconds: "1:00:00".
        assertEquals("1:00:00", take(home, "Algebra Quiz").text(R.id.testTimer))
    }
}
