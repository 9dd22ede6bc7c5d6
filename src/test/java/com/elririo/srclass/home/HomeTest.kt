/*
 * Robolectric tests of the signed-in home screen: the home tab rows, bottom navigation, options
 * menu, category grid, course row and class choice, each run against a seeded server restarted per
 * test. Most tests start from signedInHome, which follows the launcher to HomeActivity and waits
 * for its loads. They then read lists laid out by rec and tap rows, checking the intent each tap
 * started. Changes to server documents show only after the home tab is built again, by a nav click
 * or a pause and resume cycle, followed by a settle.
 */
package com.elririo.srclass.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elririo.srclass.ChooseMainCategory
import com.elririo.srclass.R
import com.elririo.srclass.YoutubePlayerScreen
import com.elririo.srclass.constants.ApiConstants3
import com.elririo.srclass.host.AppHost
import com.elririo.srclass.screens.category.CategoryList
import com.elririo.srclass.screens.courses.MyCourses
import com.elririo.srclass.screens.fragment.home.Account
import com.elririo.srclass.screens.fragment.home.ContactUs
import com.elririo.srclass.screens.fragment.home.Dashboard
import com.elririo.srclass.screens.fragment.home.Doubt
import com.elririo.srclass.screens.fragment.home.FreeNotes
import com.elririo.srclass.screens.fragment.home.FreeTest
import com.elririo.srclass.screens.fragment.home.FreeVideos
import com.elririo.srclass.screens.fragment.home.Home
import com.elririo.srclass.screens.fragment.home.Home2
import com.elririo.srclass.screens.fragment.home.LiveEvents
import com.elririo.srclass.screens.fragment.home.MyCourse2
import com.elririo.srclass.screens.fragment.home.MyCoursesFragment
import com.elririo.srclass.screens.courses.FreeContent
import com.elririo.srclass.screens.home.HomeActivity
import com.elririo.srclass.screens.home.LiveClassActivity
import com.elririo.srclass.screens.users.EditProfile
import com.elririo.srclass.screens.users.HTUVideos
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import com.smarteist.autoimageslider.SliderView
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val api = ApiConstants3()

    @Before fun start() { AppHost.startServer() }
    @After fun stop() { AppHost.server.stop() }

    @Test
    fun homeTabShowsGreetingSlidesTilesCoursesAndDemoVideos() {
        val home = signedInHome()
        assertTrue(home.findViewById<TextView>(R.id.usernameTxtv).text.endsWith("Asha Verma"))
        assertEquals(2, home.findViewById<SliderView>(R.id.imageSlider).sliderAdapter.count)
        // The counts of the exam row, the item-7 tiles, the category grid and the course row, in
        // that order, taken from the seeded data.
        assertEquals(listOf(4, 3, 9, 3), listOf(R.id.recExam, R.id.recHomeCat7, R.id.recyclerVCat, R.id.recCourses)
            .map { home.rec(it).adapter!!.itemCount })
        val vids = home.rec(R.id.recDemoVid)
        assertEquals(listOf("Newton's Laws - Introduction", "Quadratic Equations"), vids.texts(R.id.demo_vid_title))
        val play = vids.tap(0)!!
        assertEquals(YoutubePlayerScreen::class.java.name to "M7lc1UVf-VE", play.screen() to play.getStringExtra("vId"))
    }

    @Test
    fun bottomNavigationAndOptionsMenuOpenTheirScreens() {
        val home = signedInHome()
        // Reads the fragment currently in the home container after each switch.
        val shown = { home.supportFragmentManager.findFragmentById(R.id.home_container)!!.javaClass }
        // Each entry swaps the fragment in the container; the 500 ms settle inside nav lets the
        // transaction run before the check.
        for ((id, type) in listOf(R.id.nav_live to LiveEvents::class.java, R.id.nav_doubt to Doubt::class.java,
            R.id.nav_dashboard to Dashboard::class.java, R.id.nav_account to Account::class.java, R.id.nav_home to Home::class.java)) {
            home.nav(id)
            assertEquals(type, shown())
        }
        for ((id, type) in listOf(R.id.menu_discover to Home2::class.java, R.id.menu_my_courses to MyCoursesFragment::class.java,
            R.id.menu_my_courses2 to MyCourse2::class.java, R.id.menu_free_videos to FreeVideos::class.java,
            R.id.menu_free_notes to FreeNotes::class.java, R.id.menu_free_tests to FreeTest::class.java,
            R.id.menu_contact_us to ContactUs::class.java)) {
            home.menu(id)
            assertEquals(type, shown())
        }
        // These entries start activities instead of swapping fragments, so the started intent is
        // checked rather than the container.
        for ((id, type) in listOf(R.id.menu_htu_videos to HTUVideos::class.java, R.id.menu_edit_profile to EditProfile::class.java,
            R.id.menu_choose_class to ChooseMainCategory::class.java)) {
            home.menu(id)
            assertEquals(type.name, started()!!.screen())
        }
    }

    /** Type "5": tiles by ascending priority, priority 0 left out; each tile opens its target. */
    @Test
    fun categoryGridOrdersHidesAndOpensTiles() {
        val grid = signedInHome().rec(R.id.recyclerVCat)
        // The grid texts keep the line breaks of the tile titles, so "Share\nApp" is matched with
        // its newline.
        assertEquals(listOf("Test Series", "Share\nApp", "Free\nContent", "WhatsApp", "Facebook", "Videos",
            "Youtube", "Free Notes", "Instagram"), grid.texts(R.id.catTxt))
        val tests = grid.tap(0)!!
        assertEquals(MyCourses::class.java.name, tests.screen())
        assertTrue(tests.getBooleanExtra("isTestWise", false) && tests.getBooleanExtra("isAll", false))
        val share = grid.tap(1)!!
        // The share tile wraps an ACTION_SEND intent in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        assertEquals(FreeContent::class.java.name, grid.tap(2)!!.screen())
        val whatsapp = grid.tap(3)!!
        assertEquals(Intent.ACTION_VIEW to api.WHATSHAPP_LINK, whatsapp.action to whatsapp.dataString)
        assertNull(grid.tap(4)) // Facebook: its link "" is three characters or fewer
        // The Videos and Free Notes tiles open the same content screen, told apart only by the
        // contentType extra.
        assertEquals("Free Videos", grid.tap(5)!!.getStringExtra("contentType"))
        assertEquals(api.YOUTUBE_LINK, grid.tap(6)!!.dataString)
        assertEquals("Free Notes", grid.tap(7)!!.getStringExtra("contentType"))
        assertEquals(api.INSTAGRAM_LINK, grid.tap(8)!!.dataString)
    }

    @Test
    fun homeCategoryItem7TilesOpenCoursesAndLiveClasses() {
        val tiles = signedInHome().rec(R.id.recHomeCat7)
        val all = tiles.tap(0)!!
        val mine = tiles.tap(1)!!
        assertEquals(MyCourses::class.java.name to MyCourses::class.java.name, all.screen() to mine.screen())
        // Passing true as the default means the second tile must put isAll as false explicitly; a
        // missing extra would fail the check.
        assertTrue(all.getBooleanExtra("isAll", false) && !mine.getBooleanExtra("isAll", true))
        assertEquals(LiveClassActivity::class.java.name, tiles.tap(2)!!.screen())
    }

    /** Owned (not expired) and free courses as purchased; the rest only when published, with their price. */
    @Test
    fun courseRowItemFollowsPurchaseFreeAndPublished() {
        // Asha: physics valid to 2099, history undated, chemistry expired; science is free; the rest unpublished.
        val home = signedInHome()
        var row = home.rec(R.id.recCourses)
        val shown = { (0 until row.adapter!!.itemCount).map { row.text(it, R.id.course_name) to row.text(it, R.id.course_price) } }
        assertEquals(listOf("Physics Class 12" to "Purchased", "History Class 12" to "Purchased", "Science Class 10" to "Free"), shown())
        assertTrue(row.tap(0)!!.getBooleanExtra("isp", false))
        // Replacing the purchase list with a single Physics entry whose end has passed drops
        // History and turns Physics into a priced row.
        AppHost.server.document(api.DATABASE_ID, api.PCID_COURSE_COLLECTION_ID, "9876543210")
            .put("pcid", JSONArray(listOf("crs_physics12::2020-01-01")))
        // Reselecting the home tab rebuilds it, so the course row is fetched again.
        home.nav(R.id.nav_home)
        AppHost.settle()
        row = home.rec(R.id.recCourses)
        // Physics is published, so it comes back at its price; History is now unowned and
        // unpublished, so it goes.
        assertEquals(listOf("Physics Class 12" to "₹999", "Science Class 10" to "Free"), shown())
        val buy = row.tap(0)!!
        assertEquals(CategoryList::class.java.name, buy.screen())
        // Because the default is true, this fails unless isp was put as false explicitly.
        assertFalse(buy.getBooleanExtra("isp", true))
    }

    /** A return to Home refetches the courses: with none to show, the row and its header go; with one, both come back. */
    @Test
    fun courseRowFollowsTheCoursesOnReturn() {
        AppHost.session("user_asha")
        AppHost.launch()
        // Built with Robolectric's controller instead of being followed, so the test can drive the
        // lifecycle later.
        val home = Robolectric.buildActivity(HomeActivity::class.java, AppHost.nextIntent()).setup()
        AppHost.settle()
        val header = home.get().findViewById<View>(R.id.textView)
        val shown = { home.get().rec(R.id.recCourses).adapter!!.itemCount to header.visibility }
        assertEquals(3 to View.VISIBLE, shown())
        val course = { id: String -> AppHost.server.document(api.DATABASE_ID, api.CSES_COLLECTION_ID, id) }
        // Emptying the purchases, unpublishing Physics and pricing the free course leave nothing
        // for the row to show.
        AppHost.server.document(api.DATABASE_ID, api.PCID_COURSE_COLLECTION_ID, "9876543210").put("pcid", JSONArray())
        course("crs_physics12").put("isPublished", false)
        course("crs_free10").put("discountedAmount", 499)
        // A pause, stop, restart and resume cycle triggers the refetch on return.
        home.pause().stop().restart().resume()
        AppHost.settle()
        // With zero courses the header is hidden as well as the list emptied.
        assertEquals(0 to View.GONE, shown())
        course("crs_physics12").put("isPublished", true)
        home.pause().stop().restart().resume()
        AppHost.settle()
        assertEquals(1 to View.VISIBLE, shown())
    }

    /** Discover: fixed slides, the tiles of priority > 0, palette backgrounds given to shown tiles only. */
    @Test
    fun discoverShowsTilesWithCycledBackgrounds() {
        val home = signedInHome()
        home.menu(R.id.menu_discover)
        assertEquals(3, home.findViewById<SliderView>(R.id.imageSlider).sliderAdapter.count)
        val grid = home.rec(R.id.recyclerVCat)
        assertEquals(listOf("Courses", "Notes"), grid.texts(R.id.catTxt))
        (0..1).forEach {
            // Tile i gets palette entry i of HOME_CAT_BACKGROUND_COLOR; comparing constant states
            // checks for the same drawable resource, not the same instance.
            assertEquals(ContextCompat.getDrawable(home, api.HOME_CAT_BACKGROUND_COLOR[it])!!.constantState,
                grid.row(it).findViewById<View>(R.id.catContd).background.constantState)
        }
        assertEquals(Intent.ACTION_CHOOSER, grid.tap(0)!!.action)
    }

    /** No class chosen: every slide; once chosen (and the home tab built again), that class's slides. */
    @Test
    fun chosenClassIsSavedAndFiltersTheSlides() {
        // Tags slide_2 with class12th, so that choosing class10th below keeps one of the two
        // slides.
        AppHost.server.document(api.DATABASE_ID, api.ISLIDER_COLLECTION_ID, "slide_2").put("cat", "class12th")
        val home = signedInHome()
        val slides = { home.findViewById<SliderView>(R.id.imageSlider).sliderAdapter.count }
        assertEquals(2, slides())
        home.menu(R.id.menu_choose_class)
        val choose = next()
        val rows = choose.rec(R.id.chooseClassRecv)
        // Only one class row is offered, with its title as the server stores it.
        assertEquals(listOf("Class 10Th"), rows.texts(R.id.choose_title))
        rows.row(0).performClick()
        assertTrue(choose.isFinishing)
        // The choice is saved under choosedCat as the lower-case id, not as the displayed title.
        assertEquals("class10th", UserSharedDataPreferenceHelper(home).getUserData("choosedCat"))
        home.nav(R.id.nav_home)
        AppHost.settle()
        assertEquals(1, slides())
    }
}
