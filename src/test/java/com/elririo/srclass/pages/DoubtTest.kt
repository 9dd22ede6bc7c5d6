/*
 * Exercises the Doubt tab and the DoubtComment screen against the seeded doubts on a local server.
 * It covers listing all doubts and one's own, asking a doubt, reading and posting comments, and
 * behaviour after the server is stopped. doubtTab() selects the tab and waits for an exact row
 * count before handing back Home and its list. ask() opens the form, fills it and submits it.
 * Server-side effects are checked by reading collections straight from AppHost.server, taking the
 * last document as the newest.
 */
package com.elririo.srclass.pages

import com.elririo.srclass.host.AppHost.signedInHome
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elririo.srclass.R
import com.elririo.srclass.constants.ApiConstants3
import com.elririo.srclass.host.AppHost
import com.elririo.srclass.screens.doubt.DoubtComment
import com.elririo.srclass.screens.home.HomeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DoubtTest {
    private val api = ApiConstants3()
    /**
     * Reads the collection again on every call, so counts taken after a post include the new
     * document.
     */
    private fun doubts() = AppHost.server.documents(api.DATABASE_ID, api.DOUBT_COLLECTION_ID)

    @Before fun start() { AppHost.startServer() }
    @After fun stop() { AppHost.server.stop() }

    /** The Doubt tab of a signed-in Home, once its list of [rows] doubts shows. */
    private fun doubtTab(rows: Int): Pair<HomeActivity, RecyclerView> {
        val home = signedInHome()
        home.findViewById<BottomNavigationView>(R.id.home_bottom_nav).selectedItemId = R.id.nav_doubt
        // The list may not exist until the tab's fragment is attached, hence the ?. chain. Waiting
        // for an exact count makes sure the seeded rows have loaded before anything is read.
        AppHost.waitUntil { home.findViewById<RecyclerView>(R.id.recDoubt)?.adapter?.itemCount == rows }
        return home to home.findViewById(R.id.recDoubt)
    }

    private fun HomeActivity.ask(text: String) {
        findViewById<View>(R.id.ask_doubt_chip).performClick()
        findViewById<EditText>(R.id.doubt_details).setText(text)
        findViewById<Button>(R.id.submit_doubt).performClick()
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun allDoubtsMyDoubtsAndAskingOne() {
        val (home, rec) = doubtTab(2)
        assertEquals("Why is the derivative of x squared equal to 2x?", text(rec.row(0), R.id.doubt_text))
        // A row shows its picture only when it has one, and whether it is solved.
        assertEquals(View.VISIBLE, rec.row(0).findViewById<View>(R.id.doubt_img).visibility)
        assertEquals(View.GONE, rec.row(1).findViewById<View>(R.id.doubt_img).visibility)
        // Joining both status texts with a space checks them in one assertion: row 0 is unsolved,
        // row 1 is solved.
        assertEquals("Tap to see answers ✔ Solved", text(rec.row(0), R.id.doubt_status) + " " + text(rec.row(1), R.id.doubt_status))
        assertEquals("15 November 2026", text(rec.row(1), R.id.doubt_date))

        // The My doubts chip narrows the list to the signed-in user's single seeded doubt.
        home.findViewById<View>(R.id.my_doubt_chip).performClick()
        AppHost.waitUntil { rec.adapter!!.itemCount == 1 }
        assertEquals("Asha Verma", text(rec.row(0), R.id.doubt_name))

        home.ask("What is inertia?")
        // After the post the list goes from 1 to 2 rows, with the new doubt at row 0.
        AppHost.waitUntil { rec.adapter!!.itemCount == 2 }
        assertEquals("Doubt Posted Successfully", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, home.findViewById<View>(R.id.ask_doubt_lay).visibility)
        assertEquals("What is inertia?", text(rec.row(0), R.id.doubt_text))
        // The newest server document is expected to be stored under the signed-in user's id.
        assertEquals("user_asha", doubts().last().getString("uid"))
    }

    @Test
    fun commentsOfADoubtAreReadAndPosted() {
        val (_, rec) = doubtTab(2)
        // Row 1 is the seeded doubt_1, whose comments the next screen loads.
        rec.row(1).performClick()
        val screen = AppHost.follow() as DoubtComment
        val list = screen.binding.recycelerComment
        AppHost.waitUntil { list.adapter?.itemCount == 2 }
        assertEquals("Teacher (Teacher)", text(list.row(0), R.id.comment_name))
        assertEquals("Thank you, that makes sense!", text(list.row(1), R.id.comment_msg))

        // The send control has no id used here; it is taken as child 1 of the text field's parent,
        // and the next line taps it.
        screen.binding.sendMsg.setText("One more question")
        (screen.binding.sendMsg.parent as ViewGroup).getChildAt(1).performClick()
        // The comment shows at once, before the server has stored it, which is why the count of
        // stored comments is awaited separately below.
        assertEquals("One more question", text(list.row(2), R.id.comment_msg))
        val comments = { AppHost.server.documents(api.DATABASE_ID, api.DOUBT_COMMENT_COLLECTION_ID) }
        AppHost.waitUntil { comments().size == 3 }
        val saved = comments().last()
        // The three fields are joined so one assertion checks them: the doubt id, the sender, and
        // that the sender is not an admin.
        assertEquals("doubt_1 user_asha false", "${saved["did"]} ${saved["uid"]} ${saved["isAdmin"]}")

        // A comment sent when the comments could not be read still shows.
        AppHost.server.stop()
        rec.row(1).performClick()
        val offline = AppHost.follow() as DoubtComment
        offline.binding.sendMsg.setText("Anyone?")
        (offline.binding.sendMsg.parent as ViewGroup).getChildAt(1).performClick()
        // With the server stopped no comments load, so the sent comment is the only row, at
        // position 0.
        assertEquals("Anyone?", text(offline.binding.recycelerComment.row(0), R.id.comment_msg))
    }

    /** Fewer than three characters are refused; three are enough; a failed post keeps the form. */
    @Test
    fun askingNeedsThreeCharactersAndKeepsTheFormOnFailure() {
        val (home, rec) = doubtTab(2)
        // Two characters are refused, with the error set on the field.
        home.ask("ab")
        assertEquals("Please Write Your Doubt", home.findViewById<EditText>(R.id.doubt_details).error)
        // Waits 500 ms and then confirms that the collection still holds its two seeded doubts, so
        // nothing was posted.
        AppHost.settle(500)
        assertEquals(2, doubts().size)

        home.ask("abc")
        // The list is expected at 2 rows while the collection reaches 3, matching the two-row list
        // seen after posting in the first test.
        AppHost.waitUntil { rec.adapter!!.itemCount == 2 && doubts().size == 3 }

        AppHost.server.stop()
        home.ask("Is light a wave?")
        // Failure is reported asynchronously by a toast. The form stays open with its text, so the
        // doubt can be sent again.
        AppHost.waitUntil { ShadowToast.getTextOfLatestToast() == "Doubt Posting Failed ! Try Again" }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.ask_doubt_lay).visibility)
        assertEquals("Is light a wave?", home.findViewById<EditText>(R.id.doubt_details).text.toString())
    }
}
