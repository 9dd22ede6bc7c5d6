/*
 * Wraps each CSESRepository call for account, courses, coupons and payments in a coroutine, and
 * posts its state to one MutableLiveData per call for screens to observe. Most calls go through
 * load(), so an observer first sees Loading and then the result, with thrown exceptions turned
 * into an Error. saveCourseView posts nothing. myCourses and allCatCourses share myCoursesDatas,
 * so whichever finishes last is what observers see.
 */
package com.elririo.srclass.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elririo.srclass.model.CourseData
import com.elririo.srclass.model.DoubtData
import com.elririo.srclass.model.MyCoursesData
import com.elririo.srclass.model.PData
import com.elririo.srclass.model.UserDetails
import com.elririo.srclass.model.ViewCourseData
import com.elririo.srclass.repository.CSESRepository
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import io.appwrite.models.InputFile
import io.appwrite.models.User
import kotlinx.coroutines.launch

/**
 * Account, course and purchase calls of CSESRepository. Each call posts Loading, then the
 * repository's result, to its LiveData (on the main thread).
 */
class CoursesViewModel(app: Application, val repository: CSESRepository) : AndroidViewModel(app) {
    val getUserData = MutableLiveData<Resource<User<Map<String, Any>>>>()
    val coursesDatas = MutableLiveData<Resource<List<CourseData>>>()
    val myCoursesDatas = MutableLiveData<Resource<MyCoursesData>>()
    val saveImageDatas = MutableLiveData<Resource<String>>()
    val userSaveDatas = MutableLiveData<Resource<String>>()
    val saveDoubt = MutableLiveData<Resource<String>>()
    val loginDatas = MutableLiveData<Resource<String>>()
    val signupDatas = MutableLiveData<Resource<String>>()
    val couponDatas = MutableLiveData<Resource<Map<String, Any>>>()
    val paymentDatas = MutableLiveData<Resource<String>>()
    val saveCoursesDatas = MutableLiveData<Resource<String>>()
    val signoutDatas = MutableLiveData<Resource<Boolean>>()

    private fun <T> load(data: MutableLiveData<Resource<T>>, call: suspend () -> Resource<T>) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so value can be set directly rather than
            // posted.
            data.value = Resource.Loading<T>()
            data.value = try {
                call()
            } catch (e: Exception) {
                // A thrown exception becomes an Error with its message, or with the fixed text
                // when the exception has none, so an observer sees an end state after Loading even
                // when the call throws.
                Resource.Error<T>(e.message ?: "An error occurred")
            }
        }
    }

    fun getUser() = load(getUserData) { repository.getUser() }

    fun allCourses() = load(coursesDatas) { repository.allCourses() }

    fun myCourses(mob: String, isNotesWise: Boolean, isTestWise: Boolean, cat: String) =
        load(myCoursesDatas) { repository.myCourses(mob, isNotesWise, isTestWise, cat) }

    fun allCatCourses(mob: String, catId: String) =
        load(myCoursesDatas) { repository.allCatCourses(mob, catId) }

    fun saveImage(file: InputFile) = load(saveImageDatas) { repository.saveImage(file) }

    /**
     * Saves the profile document, then the account name, then the img and email prefs. An empty img
     * (no new picture) keeps the stored one.
     */
    fun updateProfile(userDetails: UserDetails, uid: String) = load(userSaveDatas) {
        // Example: with img "" and a stored img pref, the stored value is sent; with no pref at
        // all, "" is sent.
        val details = userDetails.copy(img = userDetails.img.ifEmpty {
            UserSharedDataPreferenceHelper(getApplication()).getUserData("img") ?: "" })
        val res = repository.updateUserDetails(details, uid)
        // Each step runs only if the one before it succeeded. The first Error is posted and the
        // later calls are skipped; on full success, the result of updatePref is posted.
        if (res is Resource.Error) res
        else {
            val name = repository.updateName(details, uid)
            if (name is Resource.Error) name else repository.updatePref(details, uid)
        }
    }

    fun postDoubt(doubtData: DoubtData) = load(saveDoubt) { repository.postDoubt(doubtData) }

    fun login(mobile: String) = load(loginDatas) { repository.login(mobile) }

    fun signupUpdate(uid: String, otp: String) = load(signupDatas) { repository.signupUpdate(uid, otp) }

    fun getCouponDetails(code: String) = load(couponDatas) { repository.getCouponDetails(code) }

    fun savePayment(pData: PData) = load(paymentDatas) { repository.savePayment(pData) }

    fun saveCourses(mob: String, cid: String, pData: PData) =
        load(saveCoursesDatas) { repository.saveCourses(mob, cid, pData) }

    /**
     * The result reaches HomeActivity's handleSignout through signoutDatas.
     */
    fun signout() = load(signoutDatas) { repository.signout() }

    /**
     * The call's result is discarded and no state is posted, so screens get no feedback on it.
     */
    fun saveCourseView(data: ViewCourseData) {
        viewModelScope.launch { repository.saveCourseView(data) }
    }
}
