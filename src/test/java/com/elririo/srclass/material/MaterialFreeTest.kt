/*
 * Robolectric tests of the free notes, videos and tests and the viewers they open, with the server
 * restarted around each test. Rows are found by their titles, and documents are edited through doc
 * before the home screen loads. The date test also swaps the default time zone and restores it in
 * finally, because the zone is shared by the whole process.
 */
package com.elririo.srclass.material

import com.elririo.srclass.host.AppHost.signedInHome
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elririo.srclass.R
import com.elririo.srclass.YoutubePlayer2
import com.elririo.srclass.YoutubePlayerScreen
import com.elririo.srclass.constants.ApiConstants3
import com.elririo.srclass.host.AppHost
import com.elririo.srclass.screens.courses.FreeContent
import com.elririo.srclass.screens.player.DOPlayer1
import com.elririo.srclass.screens.viewer.PdfViewer1
import java.io.File
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Free notes, videos and tests (the demo items of every category) and their viewers, as user_asha. */
@RunWith(RobolectricTestRunner::class)
class MaterialFreeTest {
    /**
     * The collection ids used with doc.
     */
    private val c = ApiConstants3()

    @Before fun start() { AppHost.startServer() }
    @After fun stop() { AppHost.server.stop() }

    /**
     * Maps the list's rows to the text of one view id each, in row order.
     */
    private fun titles(rec: RecyclerView, id: Int) = rec.rows().map { it.text(id) }

    @Test
    fun freeContentListsEachKind() {
        val home = signedInHome()
        home.findViewById<RecyclerView>(R.id.recyclerVCat).row("Free Notes").performClick()
        val notes = AppHost.follow()
        assertEquals(" Free Notes", notes.findViewById<TextView>(R.id.titleTextView).text)
        assertEquals(listOf("Mechanics Formula Sheet", "Algebra Basics"), titles(notes.findViewById(R.id.smRec), R.id.title))
        home.findViewById<RecyclerView>(R.id.recyclerVCat).row("Videos").performClick()
        val videos = AppHost.follow().findViewById<RecyclerView>(R.id.smRec)
        assertEquals(listOf("Newton's Laws - Introduction", "Quadratic Equations"), titles(videos, R.id.vid_title))
        // The Free Content tile leads to a row for each kind; its Free Tests row lists the free tests.
        home.findViewById<RecyclerView>(R.id.recyclerVCat).row("Free\nContent").performClick()
        val menu = AppHost.follow()
        assertEquals(FreeContent::class.java, menu.javaClass)
        menu.findViewById<View>(R.id.free_tests).performClick()
        val tests = AppHost.follow()
        assertEquals(" Free Tests", tests.findViewById<TextView>(R.id.titleTextView).text)
        assertEquals(listOf("Mechanics Mock Test 1", "Algebra Quiz"), titles(tests.findViewById(R.id.smRec), R.id.title))
    }

    @Test
    fun menuFragmentsListFreeItemsOrSayThereIsNone() {
        // Both free tests stop being demos, so the Free Tests menu entry has nothing to list.
        doc(c.TEST_COLLECTION_ID, "test_mech_demo").put("isDemo", false)
        doc(c.TEST_COLLECTION_ID, "test_alg_demo").put("isDemo", false)
        val home = signedInHome()
        val notes = home.open(R.id.menu_free_notes).findViewById<RecyclerView>(R.id.smRec)
        assertEquals(listOf("Mechanics Formula Sheet", "Algebra Basics"), titles(notes, R.id.title))
        val videos = home.open(R.id.menu_free_videos).findViewById<RecyclerView>(R.id.smRec)
        assertEquals(listOf("Newton's Laws - Introduction", "Quadratic Equations"), titles(videos, R.id.vid_title))
        val tests = home.open(R.id.menu_free_tests)
        // Waits for the empty-state view rather than a fixed delay, since the list is empty both
        // before and after loading.
        AppHost.waitUntil { tests.findViewById<View>(R.id.nocontentview).isShown }
        assertEquals(0, tests.findViewById<RecyclerView>(R.id.smRec).adapter!!.itemCount)
    }

    /** PdfRenderer has no native half on this host: the file is fetched and handed over, and the screen says so. */
    @Test
    fun noteIsFetchedAndHandedToThePdfViewer() {
        val notes = signedInHome().open(R.id.menu_free_notes).findViewById<RecyclerView>(R.id.smRec)
        // The row's action button, not the row itself, opens the viewer here.
        notes.row("Algebra Basics").findViewById<View>(R.id.action_button).performClick()
        val pdf = AppHost.follow() as PdfViewer1
        AppHost.waitUntil { pdf.findViewById<View>(R.id.pdfStatus).isShown }
        assertEquals("Algebra Basics", pdf.findViewById<TextView>(R.id.pdfTitle).text)
        // The fetched file must match the stub byte for byte.
        assertArrayEquals(File("stubs/files/notes.pdf").readBytes(), pdf.pdfFile!!.readBytes())
        assertEquals("This device cannot show the PDF", pdf.findViewById<TextView>(R.id.pdfStatus).text)
    }

    @Test
    fun youtubeAndDirectVideosOpenTheirPlayers() {
        // Marking vid_mech_full as a demo adds it to the free list, where it plays in the
        // direct-file player instead of the YouTube one.
        doc(c.VID_COLLECTION_ID, "vid_mech_full").put("isDemo", true)
        val videos = signedInHome().open(R.id.menu_free_videos).findViewById<RecyclerView>(R.id.smRec)
        videos.row("Quadratic Equations").performClick()
        val yt = AppHost.follow() as YoutubePlayerScreen
        assertEquals("Quadratic Equations", yt.findViewById<TextView>(R.id.ytTitle).text)
        // The YouTube player loads the embed URL for the video's id, and chat stays hidden for a
        // video that is not live.
        assertEquals("https://www.youtube.com/embed/aqz-KE-bpKQ", shadowOf(yt.youtubePlayerView).lastLoadedUrl)
        assertFalse(yt.findViewById<View>(R.id.ytChat).isShown)
        videos.row("Friction in Depth").performClick()
        val direct = AppHost.follow() as DOPlayer1
        assertEquals("Friction in Depth", direct.findViewById<TextView>(R.id.doTitle).text)
        assertEquals("https://media.example.com/physics/friction.mp4", shadowOf(direct.videoView).videoURIString)
    }

    @Test
    fun howToUseVideoOpensYoutubePlayer2() {
        shadowOf(signedInHome()).clickMenuItem(R.id.menu_htu_videos)
        AppHost.follow().findViewById<RecyclerView>(R.id.smRec).row("How to take a test").performClick()
        val player = AppHost.follow() as YoutubePlayer2
        assertEquals("https://www.youtube.com/embed/aqz-KE-bpKQ",
            shadowOf(player.findViewById<WebView>(R.id.youtube_player_view)).lastLoadedUrl)
    }

    /** The URL Glide was asked to load into the view. */
    private fun ImageView.glideModel(): Any? {
        // Glide keeps its request in the view's tag; reflection reads the request's private model
        // field, which holds what was asked to load.
        val request = getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
        return request.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(request)
    }

    /** A banner of 5 characters or fewer gives YouTube's thumbnail; $createdAt reads as a local day. */
    @Test
    fun thumbnailAndDateOfAVideoRow() {
        val zone = TimeZone.getDefault()
        // Fixing the zone to UTC makes the day shown independent of the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            // The created time is late evening at UTC−5, which falls on the next day in UTC, so
            // the row shows the day after the one written. A five-character banner counts as no
            // banner.
            doc(c.VID_COLLECTION_ID, "vid_mech_demo").put("banner", "12345").put("\$createdAt", "2026-11-01T23:30:00.000-05:00")
            val rows = signedInHome().open(R.id.menu_free_videos).findViewById<RecyclerView>(R.id.smRec).rows()
            // The first row's short banner is replaced by the YouTube thumbnail for its video id,
            // while the second row's banner is loaded as it stands.
            assertEquals("https://img.youtube.com/vi/M7lc1UVf-VE/hqdefault.jpg", rows[0].findViewById<ImageView>(R.id.vid_image).glideModel())
            assertEquals(doc(c.VID_COLLECTION_ID, "vid_alg_demo").getString("banner"), rows[1].findViewById<ImageView>(R.id.vid_image).glideModel())
            assertEquals(listOf("02 November 2026", "03 November 2026"), rows.map { it.text(R.id.vid_date) })
        } finally {
            // Restores the zone even on failure, because the default zone is process-wide.
            TimeZone.setDefault(zone)
        }
    }
}
