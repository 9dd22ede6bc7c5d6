/*
 * Signs in with a mobile number in two steps on one button. First, login() asks the backend for an
 * OTP and returns a uid; then signupUpdate() checks the typed OTP against that uid. Both calls go
 * through CoursesViewModel, and their LiveData come back to handleLogin and handleOtp, which move
 * the screen between stages. Success of the second step hands over to SplashActivity.
 */
package com.elririo.srclass.screens.users

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.elririo.srclass.R
import com.elririo.srclass.provider.CsesViewModelProviderFactory
import com.elririo.srclass.repository.CSESRepository
import com.elririo.srclass.screens.home.SplashActivity
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.viewmodel.CoursesViewModel

/**
 * Phone sign-in: the mobile number asks for an OTP, the OTP opens the session, and SplashActivity
 * then loads the user and routes on.
 */
class LoginActivity : AppCompatActivity() {
    lateinit var userViewModel: CoursesViewModel
    lateinit var mobile: EditText
    lateinit var otp: EditText
    lateinit var btn: Button
    lateinit var pb: ProgressBar
    /**
     * Empty until an OTP request succeeds; the button handler uses it to tell the request stage
     * from the verify stage.
     */
    var uid = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_login)
        mobile = findViewById(R.id.login_mobile)
        otp = findViewById(R.id.login_otp)
        btn = findViewById(R.id.login_btn)
        pb = findViewById(R.id.login_progress)

        userViewModel = ViewModelProvider(
            this, CsesViewModelProviderFactory(application, CSESRepository(this))
        )[CoursesViewModel::class.java]
        userViewModel.loginDatas.observe(this) { handleLogin(it) }
        userViewModel.signupDatas.observe(this) { handleOtp(it) }

        btn.setOnClickListener {
            if (uid.isEmpty()) {
                val mob = mobile.text.toString().trim()
                // Only exactly ten digits pass, for example "9876543210"; "+919876543210" or
                // "98765 43210" get the field error instead.
                if (mob.length == 10 && mob.all { it.isDigit() }) userViewModel.login(mob)
                else mobile.error = "Enter your 10-digit mobile number"
            } else {
                val code = otp.text.toString().trim()
                // An empty code is stopped here; any other value is left to the backend to check.
                if (code.isNotEmpty()) userViewModel.signupUpdate(uid, code)
                else otp.error = "Enter the OTP"
            }
        }
    }

    private fun handleLogin(response: Resource<String>) {
        when (response) {
            is Resource.Success -> {
                pb.visibility = View.GONE
                uid = response.data.toString()
                // The number is locked once the OTP is sent, since the uid now held came from that
                // number's request.
                mobile.isEnabled = false
                otp.visibility = View.VISIBLE
                btn.setText(R.string.login_verify)
                Toast.makeText(this, "OTP sent", Toast.LENGTH_SHORT).show()
            }
            is Resource.Error -> {
                pb.visibility = View.GONE
                Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
            }
            is Resource.Loading -> pb.visibility = View.VISIBLE
        }
    }

    private fun handleOtp(response: Resource<String>) {
        when (response) {
            is Resource.Success -> {
                pb.visibility = View.GONE
                startActivity(Intent(this, SplashActivity::class.java))
                // Finishing removes sign-in from the back stack, so Back from the next screens
                // does not come here.
                finish()
            }
            is Resource.Error -> {
                pb.visibility = View.GONE
                // uid is kept, so the user stays in the verify stage and can type the code again.
                otp.error = "Wrong OTP"
                Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
            }
            is Resource.Loading -> pb.visibility = View.VISIBLE
        }
    }
}
