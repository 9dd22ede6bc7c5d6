/*
 * Sends the user to the next screen based on the details posted to the material view model's
 * userDetails LiveData, which onCreate observes. This activity makes no request of its own; it
 * only reacts to each posted Resource. A separate Google Sign-In path runs through
 * onActivityResult: it matches RC_SIGN_IN, reads the account from the returned intent, shows a
 * toast, and passes the account, or null on ApiException, to FirebaseGoogleAuth.
 */
package com.elririo.srclass.screens.home

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.elririo.srclass.R
import com.elririo.srclass.model.UserDetails
import com.elririo.srclass.provider.SMViewModelProviderFactory
import com.elririo.srclass.repository.SMRepository
import com.elririo.srclass.screens.users.EditProfile
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.viewmodel.MaterialViewModel

/**
 * Watches the user details. It opens the EditProfile sign-up form when there are none, and HomeActivity otherwise.
 */
class LoginActivity : AppCompatActivity() {

    private var signInButton: SignInButton? = null
    private var mGoogleSignInClient: GoogleSignInClient? = null
    private var btnSignOut: Button? = null
    lateinit var materialViewModel: MaterialViewModel
    lateinit var pb:ProgressBar
    private val TAG = "MainActivity"
    /**
     * Request code that ties the sign-in launch in signIn to its result in onActivityResult.
     */
    private val RC_SIGN_IN = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        pb=findViewById(R.id.progressBar3)

        val smRes=SMRepository(this)
        val smModelProviderFactory=SMViewModelProviderFactory(application,smRes)
        materialViewModel= ViewModelProvider(this, smModelProviderFactory)[MaterialViewModel::class.java]
        materialViewModel.userDetails.observe(this, Observer { handleUserDetails(it) })
    }

    private fun handleUserDetails(it:Resource<UserDetails>) {
        when (it) {
            is Resource.Success -> {
                userData(it.data)
            }
            is Resource.Error -> {
                // Only this branch hides pb; a Success moves to another screen without touching
                // it, and Loading is ignored.
                pb.visibility= View.GONE
                it.message?.let { message ->
                    Log.d("error", message)
                }
            }
            else -> {

            }

        }
    }

    private fun userData(data:UserDetails?){
        // A Success with null data is treated as a new user. Neither branch finishes this
        // activity, so pressing back on the next screen returns here.
        if(data==null){
            startActivity(Intent(this,EditProfile::class.java).putExtra("isSignUp",true))
        }else{
            goToHome()
        }
    }

    private fun signIn() {
        val signInIntent = mGoogleSignInClient!!.signInIntent
        // The result comes back through onActivityResult, where RC_SIGN_IN selects it.
        startActivityForResult(signInIntent, RC_SIGN_IN)
        pb.visibility= View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult with ApiException rethrows a failed sign-in as that exception, so failure
            // ends in the catch below with a toast and a null account.
            val account = completedTask.getResult(
                ApiException::class.java
            )
            Toast.makeText(this, "Signed In Successfully", Toast.LENGTH_SHORT).show()
            FirebaseGoogleAuth(account)
        } catch (e: ApiException) {
            Toast.makeText(this, "Sign In Failed", Toast.LENGTH_SHORT).show()
            FirebaseGoogleAuth(null)
        }
    }

    private fun goToHome() {
        startActivity(Intent(this, HomeActivity::class.java))
    }

    private fun FirebaseGoogleAuth(acct: GoogleSignInAccount?) {
    }

    private fun fetchUserDetails() {
    }

    fun signin_google(view: View) {
    }
}
