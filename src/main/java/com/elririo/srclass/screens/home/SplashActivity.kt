/*
 * Picks the first screen from the current account. onCreate builds CoursesViewModel, asks it for
 * the user and observes getUserData, and onRestart and onResume ask again each time the screen
 * returns, so on first launch getUser runs twice. A Success without a user goes to the users
 * LoginActivity. A Success with a user copies its name, phone, id, preference fields and admin
 * label into shared preferences, then opens HomeActivity, or EditProfile in sign-up mode when the
 * name is empty, and finishes. Errors only show a toast.
 */
package com.elririo.srclass.screens.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.firebase.analytics.FirebaseAnalytics
import com.elririo.srclass.databinding.ActivitySplashBinding
import com.elririo.srclass.provider.CsesViewModelProviderFactory
import com.elririo.srclass.repository.CSESRepository
import com.elririo.srclass.screens.users.EditProfile
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import com.elririo.srclass.viewmodel.CoursesViewModel

import io.appwrite.models.User

class SplashActivity : AppCompatActivity() {
    lateinit var binding: ActivitySplashBinding
    lateinit var mFirebaseAnalytics: FirebaseAnalytics

    lateinit var userViewModel: CoursesViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val handler = Handler()

        val cSesRes=CSESRepository(this)
        val cSModelProviderFactory=CsesViewModelProviderFactory(application,cSesRes)
        userViewModel= ViewModelProvider(this, cSModelProviderFactory)[CoursesViewModel::class.java]
        // Calling getUser before observe loses nothing, because LiveData hands its latest value to
        // the observer once the activity is started.
        userViewModel.getUser()
        userViewModel.getUserData.observe(this, Observer { handleUserDetails(it) })
    }
    override fun onRestart() {
        super.onRestart()
        // After onRestart the system also calls onStart and onResume, so coming back from the
        // background asks for the user twice.
        userViewModel.getUser()
    }
    override fun onResume() {
        userViewModel.getUser()
        super.onResume()
    }

    private fun goToLogin() {
        val intent = Intent(this, com.elririo.srclass.screens.users.LoginActivity::class.java)
        // With CLEAR_TOP, if that LoginActivity is already in the task, the activities above it
        // are removed; finish then drops this splash as well.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish().also { }
    }

    private fun handleUserDetails(it:Resource<User<Map<String,Any>>>) {
        when (it) {
            is Resource.Success -> {
                val userD=it.data
                if (userD==null){
                    goToLogin()
                }else{
                    val userSharedDataPreferenceHelper = UserSharedDataPreferenceHelper(this)
                    // Missing "img" or "email" keys in the user's prefs fall back to an empty
                    // value, which is stored as an empty string.
                    var img=it.data.prefs.data.toMap().getOrDefault("img","")
                    var email=it.data.prefs.data.toMap().getOrDefault("email","")

                    userSharedDataPreferenceHelper.setUserData("username", it.data.name)
                    // Drops the first three characters of the phone number, so "+911234567890" is
                    // stored as "1234567890". A phone number shorter than that is stored empty.
                    userSharedDataPreferenceHelper.setUserData("mob", it.data.phone.drop(3))
                    userSharedDataPreferenceHelper.setUserData("uid", it.data.id)
                    userSharedDataPreferenceHelper.setUserData("img", img.toString())
                    userSharedDataPreferenceHelper.setUserData("email", email.toString())
                    // Stored as the text "true" or "false", depending on whether the account's
                    // labels include "admin".
                    userSharedDataPreferenceHelper.setUserData("admin", it.data.labels.contains("admin").toString())

                    val choosedCat=userSharedDataPreferenceHelper.getUserData("choosedCat")
                    choosedCat.toString().length
                    if (!it.data.name.equals("")){
                        // Either branch opens HomeActivity, so the stored choosedCat value does
                        // not change where the user goes.
                        if(choosedCat==null  || choosedCat.toString().length<1 || choosedCat.equals("null")) {
                            startActivity(Intent(this, HomeActivity::class.java))
                        }else{
                            startActivity(Intent(this, HomeActivity::class.java))
                        }

                    }else{
                        // users without a name still have to complete their profile
                        startActivity(Intent(this, EditProfile::class.java).putExtra("isSignUp",true))
                    }
                    // As with login, back from the next screen does not return to the splash.
                    finish()
                }
            }
            is Resource.Error -> {
                // This exact message shows its own toast; any other error shows its message.
                if (it.message?.equals("The current user has been blocked.") == true){
                // Neither error branch finishes the activity, so the splash stays on screen and
                // the next onResume asks for the user again.
                Toast.makeText(this, "You are blocked by admin.", Toast.LENGTH_LONG).show()

                } else {
                    Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
                }
            }
            else -> {

            }

        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
