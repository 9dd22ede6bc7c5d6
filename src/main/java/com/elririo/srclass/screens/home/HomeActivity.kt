/*
 * Runs the main screen after sign-in. One container shows a single fragment at a time, and show()
 * swaps it when the user picks from the bottom bar or the toolbar menu. Some menu items start
 * other activities instead. A CoursesViewModel is kept only for log out: the logout item calls
 * signout(), and signoutDatas, observed from onCreate, brings the result to handleSignout, which
 * clears the stored user and restarts at LoginActivity.
 */
package com.elririo.srclass.screens.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.elririo.srclass.ChooseMainCategory
import com.elririo.srclass.R
import com.elririo.srclass.config.AppConfig
import com.elririo.srclass.constants.ApiConstants3
import com.elririo.srclass.provider.CsesViewModelProviderFactory
import com.elririo.srclass.repository.CSESRepository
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
import com.elririo.srclass.screens.users.EditProfile
import com.elririo.srclass.screens.users.HTUVideos
import com.elririo.srclass.screens.users.LoginActivity
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.viewmodel.CoursesViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Hosts the home fragments: the bottom bar switches between Home, LiveEvents, Doubt, Dashboard and
 * Account; the toolbar menu opens the other fragments, a few activities and log out.
 */
class HomeActivity : AppCompatActivity() {
    lateinit var coursesViewModel: CoursesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        val toolbar = findViewById<Toolbar>(R.id.home_toolbar)
        toolbar.title = ApiConstants3().APPNAME
        // The toolbar carries its own menu and is not set as the action bar, so its clicks are
        // routed by hand to onOptionsItemSelected below.
        toolbar.inflateMenu(R.menu.home_menu)
        toolbar.menu.findItem(R.id.menu_choose_class).isVisible = AppConfig().showChooseCategory
        toolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }

        coursesViewModel = ViewModelProvider(
            this, CsesViewModelProviderFactory(application, CSESRepository(this))
        )[CoursesViewModel::class.java]
        // Observed for the activity's lifetime; a signout() from the menu reports back here as
        // Loading, then Success or Error.
        coursesViewModel.signoutDatas.observe(this) { handleSignout(it) }

        val nav = findViewById<BottomNavigationView>(R.id.home_bottom_nav)
        nav.setOnNavigationItemSelectedListener { showTab(it) }
        // Reselecting the current tab also runs showTab, so tapping it again replaces the tab with
        // a new fragment instance and fresh state.
        nav.setOnNavigationItemReselectedListener { showTab(it) }
        // After recreation the fragment manager restores the last shown fragment itself; adding
        // Home again would replace it.
        if (savedInstanceState == null) show(Home())
    }

    private fun showTab(item: MenuItem): Boolean {
        show(
            when (item.itemId) {
                R.id.nav_live -> LiveEvents()
                R.id.nav_doubt -> Doubt()
                R.id.nav_dashboard -> Dashboard()
                R.id.nav_account -> Account()
                else -> Home()
            }
        )
        // Returning true marks the tapped item as selected in the bottom bar.
        return true
    }

    private fun show(fragment: Fragment) {
        // replace drops whatever fragment the container holds, and the transaction is not added to
        // the back stack, so Back leaves the activity rather than returning to the earlier
        // fragment.
        supportFragmentManager.beginTransaction().replace(R.id.home_container, fragment).commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_discover -> show(Home2())
            R.id.menu_my_courses -> show(MyCoursesFragment())
            R.id.menu_my_courses2 -> show(MyCourse2())
            R.id.menu_free_videos -> show(FreeVideos())
            R.id.menu_free_notes -> show(FreeNotes())
            R.id.menu_free_tests -> show(FreeTest())
            R.id.menu_contact_us -> show(ContactUs())
            R.id.menu_htu_videos -> startActivity(Intent(this, HTUVideos::class.java))
            R.id.menu_edit_profile -> startActivity(Intent(this, EditProfile::class.java))
            R.id.menu_choose_class -> startActivity(Intent(this, ChooseMainCategory::class.java))
            // Log out only starts the call; the result arrives later through signoutDatas and
            // handleSignout.
            R.id.menu_logout -> coursesViewModel.signout()
            else -> return super.onOptionsItemSelected(item)
        }
        // Every matched item counts as handled; unmatched ids were passed to super above.
        return true
    }

    private fun handleSignout(response: Resource<Boolean>) {
        // Loading shows nothing here, and an Error leaves the user signed in and on this screen
        // with a short toast.
        when (response) {
            is Resource.Success -> {
                // Forget the stored user, then start over at sign-in with nothing behind it.
                getSharedPreferences("userData", Context.MODE_PRIVATE).edit().clear().apply()
                val intent = Intent(this, LoginActivity::class.java)
                // NEW_TASK with CLEAR_TASK removes every activity of the task, so Back from the
                // sign-in screen cannot return to the signed-in screens.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
            is Resource.Error -> Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
            is Resource.Loading -> {}
        }
    }
}
