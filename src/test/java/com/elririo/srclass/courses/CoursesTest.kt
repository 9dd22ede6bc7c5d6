/*
 * Robolectric tests of course lists, course pages and buying, run against the seeded server that
 * is started before each test and stopped after it. Tests edit course documents through course()
 * before the screens load. They then open MyCourses, the exam viewer or PostCViewer and read rows
 * with the helpers from the home package. Owned rows and for-sale rows use different layouts, and
 * courses() folds each into one string so a whole list is compared at once. Payment goes through
 * PaymentGateway.answer, which a test sets to true only inside try and resets in finally.
 */
package com.elririo.srclass.courses

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elririo.srclass.R
import com.elririo.srclass.YoutubePlayerScreen
import com.elririo.srclass.constants.ApiConstants3
import com.elririo.srclass.home.menu
import com.elririo.srclass.home.next
import com.elririo.srclass.home.open
import com.elririo.srclass.home.rec
import com.elririo.srclass.home.row
import com.elririo.srclass.home.screen
import com.elririo.srclass.home.signedInHome
import com.elririo.srclass.home.started
import com.elririo.srclass.home.tap
import com.elririo.srclass.home.text
import com.elririo.srclass.home.texts
import com.elririo.srclass.host.AppHost
import com.elririo.srclass.payment.PaymentGateway
import com.elririo.srclass.screens.TestSeries.TestSeriesViewer2
import com.elririo.srclass.screens.category.CategoryList
import com.elririo.srclass.screens.courses.BuyCourseActivity
import com.elririo.srclass.screens.courses.MyCourses
import com.elririo.srclass.screens.courses.PostCViewer
import com.elririo.srclass.screens.viewer.PdfViewer1
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import standin.AppwriteServer

@RunWith(RobolectricTestRunner::class)
class CoursesTest {
    /**
     * Holds the database and collection ids that every server lookup here uses.
     */
    private val api = ApiConstants3()
    /**
     * Returns the live server document, so a put on it changes what the app reads on its next
     * fetch.
     */
    private fun course(id: String) = AppHost.server.document(api.DATABASE_ID, api.CSES_COLLECTION_ID, id)

    @Before fun start() { AppHost.startServer() }
    @After fun stop() { AppHost.server.stop() }

    /** Course names with the row kind: "+" owned (CoursesItem3), "₹price" for sale (CoursesItem2). */
    private fun RecyclerView.courses() = (0 until adapter!!.itemCount).map {
        // A row with course_name uses the owned layout; when that view is missing, the null falls
        // through the elvis to the price layout. For example, owned Physics gives "Physics Class
        // 12 +" and Maths for sale gives "Maths Class 12 ₹1499".
        val owned = row(it).findViewById<TextView>(R.id.course_name)
        owned?.text?.toString()?.plus(" +")
            ?: (row(it).findViewById<TextView>(R.id.course_title).text.toString() + " " +
                row(it).findViewById<TextView>(R.id.course_amount).text)
    }

    /**
     * Each flag name becomes a true boolean extra; with no flags the screen shows only the user's
     * own courses.
     */
    private fun myCourses(vararg flags: String) = open(Intent(RuntimeEnvironment.getApplication(), MyCourses::class.java)
        .apply { flags.forEach { putExtra(it, true) } })

    /** All: owned and published; mine: owned (not expired); tests/notes: the courses with that content. */
    @Test
    fun myCoursesInItsFourForms() {
        // Publishing Maths lets the all-courses form show it for sale; the isTests and isNotes
        // changes drop Physics from the tests form and History from the notes form.
        course("crs_maths12").put("isPublished", true)
        course("crs_physics12").put("isTests", false)
        course("crs_arts12").put("isNotes", false)
        signedInHome()
        val all = myCourses("isAll")
        assertEquals("  All Courses", all.findViewById<TextView>(R.id.titleTextView).text)
        // In the all form, owned courses keep the owned layout and unowned published ones get the
        // price layout.
        assertEquals(listOf("Physics Class 12 +", "Maths Class 12 ₹1499", "History Class 12 +"), all.rec(R.id.smRec).courses())
        // Chemistry's purchase ended in 2020; free Science is unpublished.
        assertEquals(listOf("Physics Class 12 +", "History Class 12 +"), myCourses().rec(R.id.smRec).courses())
        // isTestWise and isNotesWise are combined with isAll, and each also changes the title.
        val tests = myCourses("isAll", "isTestWise")
        assertEquals("  Test Courses", tests.findViewById<TextView>(R.id.titleTextView).text)
        assertEquals(listOf("Maths Class 12 ₹1499", "History Class 12 +"), tests.rec(R.id.smRec).courses())
        val notes = myCourses("isAll", "isNotesWise")
        assertEquals("  Notes Courses", notes.findViewById<TextView>(R.id.titleTextView).text)
        assertEquals(listOf("Physics Class 12 +", "Maths Class 12 ₹1499"), notes.rec(R.id.smRec).courses())
    }

    @Test
    fun starEntryOwnsEveryCourse() {
        // This user's purchase entry grants every course, so all five show as owned, the
        // unpublished ones included.
        signedInHome("user_ravi")
        assertEquals(listOf("Physics Class 12 +", "Chemistry Class 12 +", "Maths Class 12 +", "History Class 12 +",
            "Science Class 10 +"), myCourses().rec(R.id.smRec).courses())
    }

    @Test
    fun examCourseViewerListsItsCategory() {
        course("crs_maths12").put("isPublished", true)
        course("crs_free10").put("isPublished", true)
        val exams = signedInHome().rec(R.id.recExam)
        // Row 0 of the exam row is the category whose courses are listed next; row 3 is a separate
        // category that holds the free course.
        exams.row(0).performClick()
        var viewer = next()
        // Chemistry is not published.
        assertEquals(listOf("Physics Class 12 +", "Maths Class 12 ₹1499"), viewer.rec(R.id.exam_rec).courses())
        exams.row(3).performClick()
        viewer = next()
        assertEquals(listOf("Science Class 10 +"), viewer.rec(R.id.exam_rec).courses())
        val page = viewer.rec(R.id.exam_rec).tap(0)!!
        // A free course opens its page with isp true, as an owned one would.
        assertTrue(page.getBooleanExtra("isp", false))
    }

    @Test
    fun myCoursesFragmentsListOwnedCoursesAndOpenThem() {
        val home = signedInHome()
        // Both menu entries load the same owned list, so the same assertions run for each.
        for (id in listOf(R.id.menu_my_courses, R.id.menu_my_courses2)) {
            home.menu(id)
            val list = home.rec(R.id.smRec)
            assertEquals(listOf("Physics Class 12 +", "History Class 12 +"), list.courses())
            // Row 1 is History, so the started page carries its id and the owned flag.
            val page = list.tap(1)!!
            assertEquals(CategoryList::class.java.name, page.screen())
            assertEquals("crs_arts12" to true, page.getStringExtra("cid") to page.getBooleanExtra("isp", false))
        }
    }

    /** Home -> 12th Science -> a course of it (row i), its course page opened. */
    private fun coursePage(i: Int, buy: Boolean = false): Activity {
        course("crs_maths12").put("isPublished", true)
        val exams = signedInHome().rec(R.id.recExam)
        exams.row(0).performClick()
        val viewer = next()
        val row = viewer.rec(R.id.exam_rec).row(i)
        if (buy) row.findViewById<View>(R.id.buy_now_button).performClick() else row.performClick()
        val page = next()
        return if (buy) next() else page
    }

    /** The rows of a section of CategoryViewer, once opened. */
    private fun Activity.section(id: Int): RecyclerView {
        // The section tab loads its rows asynchronously, so settle runs before the list is laid
        // out.
        findViewById<View>(id).performClick()
        AppHost.settle()
        return rec(R.id.catv_rec)
    }

    private fun postCViewer(cid: String) =
        open(Intent(RuntimeEnvironment.getApplication(), PostCViewer::class.java).putExtra("cid", cid))

    /** Locked rows only show the purchase message; demo rows open. */
    @Test
    fun coursePageShowsCategoriesPriceAndLockedContent() {
        // Row 1 is Maths, which this user does not own, so the price card is visible.
        val page = coursePage(1)
        assertEquals("Maths Class 12", page.findViewById<TextView>(R.id.catTitle).text)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.cardView).visibility)
        assertEquals("₹1499", page.findViewById<TextView>(R.id.price).text)
        val cats = page.rec(R.id.smRec)
        assertEquals(listOf("Algebra", "Calculus"), cats.texts(R.id.cat_title))
        cats.row(0).performClick()
        val content = next()
        assertEquals(View.GONE, content.findViewById<View>(R.id.catv_live).visibility)
        for ((section, demoScreen) in listOf(R.id.catv_notes to PdfViewer1::class.java,
            R.id.catv_videos to YoutubePlayerScreen::class.java, R.id.catv_tests to TestSeriesViewer2::class.java)) {
            val list = content.section(section)
            assertEquals(2, list.adapter!!.itemCount)
            // Row 0 is locked, so tapping it starts nothing and only toasts; row 1 is the demo
            // item and opens its viewer.
            assertNull(list.tap(0))
            assertEquals("Please purchase the course", ShadowToast.getTextOfLatestToast())
            assertEquals(demoScreen.name, list.tap(1)!!.screen())
        }
    }

    /** PostCViewer opens the course it is given (as a notification would); a bought one has every item open. */
    @Test
    fun postCViewerOpensTheGivenCourseUnlockedWhenBought() {
        signedInHome()
        postCViewer("crs_maths12")
        // For an unowned course PostCViewer forwards straight to the course page with isp false,
        // so the intent is checked without opening it.
        val notBought = started()!!
        assertEquals("crs_maths12" to false, notBought.getStringExtra("cid") to notBought.getBooleanExtra("isp", true))
        postCViewer("crs_physics12")
        val page = next()
        assertEquals("Physics Class 12", page.findViewById<TextView>(R.id.catTitle).text)
        // Physics is owned, so the price card is hidden and its content opens without the purchase
        // toast.
        assertEquals(View.GONE, page.findViewById<View>(R.id.cardView).visibility)
        page.rec(R.id.smRec).row(0).performClick()
        val content = next()
        assertEquals("Mechanics Chapter Notes", content.rec(R.id.catv_rec).text(0, R.id.title))
        assertEquals(PdfViewer1::class.java.name, content.rec(R.id.catv_rec).tap(0)!!.screen())
        val live = content.section(R.id.catv_live)
        assertEquals(listOf("Live: Kinematics Marathon", "Live: Mechanics Revision"), live.texts(R.id.vid_title))
        // Row 1 of the live section is started with chatOn set.
        assertTrue(live.tap(1)!!.getBooleanExtra("chatOn", false))

        // With no course at all, it says so and closes.
        AppHost.server.stop()
        // Builds a seed with no files and an empty course collection, writes it under target and
        // restarts the server from it, so PostCViewer finds no course and closes with a toast.
        val seed = JSONObject(File("stubs/seed.json").readText()).put("files", JSONObject())
        seed.getJSONObject("databases").getJSONObject(api.DATABASE_ID).put(api.CSES_COLLECTION_ID, JSONArray())
        val noCourses = File("target/no-courses/seed.json").apply { parentFile.mkdirs(); writeText(seed.toString()) }
        AppHost.server = AppwriteServer.start(noCourses.path)
        assertTrue(postCViewer("crs_maths12").isFinishing)
        assertEquals("No courses here yet", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun buyCourseWithCouponRecordsOnlyAPaidPayment() {
        val buy = coursePage(1, buy = true)
        assertTrue(buy is BuyCourseActivity)
        assertEquals("Maths Class 12", buy.findViewById<TextView>(R.id.buy_title).text)
        assertEquals("₹3000", buy.findViewById<TextView>(R.id.buy_amount).text)
        val price = buy.findViewById<TextView>(R.id.buy_discounted)
        assertEquals("₹1499", price.text)
        val coupon = buy.findViewById<EditText>(R.id.buy_coupon)
        val msg = buy.findViewById<TextView>(R.id.buy_coupon_msg)
        // Each triple holds the code typed, the message expected and the price shown. Unknown and
        // expired codes leave ₹1499. SAVE10 takes ten percent off, giving ₹1349. FLAT200 gives
        // 1499 − 200 = ₹1299 rather than 1349 − 200, so a new coupon replaces the previous one
        // instead of stacking on it.
        for ((code, text, shown) in listOf(Triple("NOPE", "Coupon not found", "₹1499"), Triple("OLD50", "Coupon expired", "₹1499"),
            Triple("SAVE10", "Coupon SAVE10 applied", "₹1349"), Triple("FLAT200", "Coupon FLAT200 applied", "₹1299"))) {
            coupon.setText(code)
            buy.findViewById<View>(R.id.buy_apply).performClick()
            AppHost.settle(800)
            assertEquals(text to shown, msg.text.toString() to price.text.toString())
        }
        val payments = { AppHost.server.documents(api.DATABASE_ID, api.P_Collection_ID) }
        // The purchase record is keyed by the user's phone number, and its pcid array lists the
        // owned course ids.
        val owned = { AppHost.server.document(api.DATABASE_ID, api.PCID_COURSE_COLLECTION_ID, "9876543210").getJSONArray("pcid").toString() }
        val before = payments().size to owned()
        // The gateway answers false by default, so this payment fails and neither the payment
        // count nor the owned list may change.
        buy.findViewById<View>(R.id.buy_pay).performClick()
        AppHost.settle(800)
        assertEquals("Payment not completed", ShadowToast.getTextOfLatestToast())
        assertEquals(before, payments().size to owned())
        PaymentGateway.answer = { true }
        try {
            buy.findViewById<View>(R.id.buy_pay).performClick()
            val page = next()
            val paid = payments().last()
            // The recorded payment carries the last coupon applied and its resulting amount, 1299.
            assertEquals(listOf("crs_maths12", 1299, "FLAT200"), listOf(paid.get("cid"), paid.get("amount"), paid.get("coupon")))
            assertTrue(owned().contains("\"crs_maths12\"")) // no validity, no end date
            assertEquals(View.GONE, page.findViewById<View>(R.id.cardView).visibility)
            page.rec(R.id.smRec).row(0).performClick()
            val content = next()
            assertEquals(PdfViewer1::class.java.name, content.rec(R.id.catv_rec).tap(0)!!.screen()) // was locked
        } finally {
            // Restores the declining answer even when an assertion fails, because the gateway's
            // answer outlives this test.
            PaymentGateway.answer = { false }
        }
    }
}
