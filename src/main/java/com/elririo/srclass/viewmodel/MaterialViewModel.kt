/*
 * Wraps SMRepository calls for notes, videos, tests, live classes, categories, doubts and
 * comments; each call posts Loading and then its Resource to a MutableLiveData that screens
 * observe. Two calls join several repository results into one value: getPrevTestResultDetails
 * pairs the user's results with their tests, and getTestResultDetails pairs one result with its
 * test. saveDoubtComment posts nothing.
 */
package com.elririo.srclass.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elririo.srclass.model.AppDetailsData
import com.elririo.srclass.model.CategoryData
import com.elririo.srclass.model.CommentData
import com.elririo.srclass.model.CurrentAffairsData
import com.elririo.srclass.model.DoubtCommentData
import com.elririo.srclass.model.DoubtData
import com.elririo.srclass.model.HTUVideoData
import com.elririo.srclass.model.LiveClassDataFull
import com.elririo.srclass.model.PdfData
import com.elririo.srclass.model.TestData
import com.elririo.srclass.model.TestData2
import com.elririo.srclass.model.TestPrevResults
import com.elririo.srclass.model.TestResultData
import com.elririo.srclass.model.TestResultFull
import com.elririo.srclass.model.UserDetails
import com.elririo.srclass.model.VideoData
import com.elririo.srclass.repository.SMRepository
import com.elririo.srclass.utils.Resource
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * Study material calls of SMRepository. Each call posts Loading, then the repository's result, to
 * its LiveData (on the main thread).
 */
class MaterialViewModel(app: Application, val repository: SMRepository) : AndroidViewModel(app) {
    val notesDatas = MutableLiveData<Resource<List<PdfData>>>()
    val videosDatas = MutableLiveData<Resource<List<VideoData>>>()
    val testsDatas = MutableLiveData<Resource<List<TestData>>>()
    val liveVideosDatas = MutableLiveData<Resource<LiveClassDataFull>>()
    val categories = MutableLiveData<Resource<List<CategoryData>>>()
    val appDetailsDatas = MutableLiveData<Resource<AppDetailsData>>()
    val htuVideos = MutableLiveData<Resource<List<HTUVideoData>>>()
    val currentAffairsDatas = MutableLiveData<Resource<List<CurrentAffairsData>>>()
    private val doubtsDatas = MutableLiveData<Resource<List<DoubtData>>>()
    val doubtComments = MutableLiveData<Resource<List<DoubtCommentData>>>()
    val prevTestResultDetails = MutableLiveData<Resource<TestPrevResults>>()
    val testResultDetails = MutableLiveData<Resource<TestResultFull>>()
    val userDetails = MutableLiveData<Resource<UserDetails>>()
    val testDetailsDatas = MutableLiveData<Resource<TestData2>>()
    val saveTestResultDatas = MutableLiveData<Resource<String>>()
    val commentsDatas = MutableLiveData<Resource<List<CommentData>>>()
    val saveCommentDatas = MutableLiveData<Resource<String>>()

    /**
     * The repository's Resource is posted as it comes back, after Loading; the main-thread scope
     * allows setting value directly.
     */
    private fun <T> load(data: MutableLiveData<Resource<T>>, call: suspend () -> Resource<T>) {
        viewModelScope.launch {
            data.value = Resource.Loading<T>()
            data.value = call()
        }
    }

    /**
     * The property notesDatas already compiles to a JVM getter named getNotesDatas, so this
     * function needs another JVM name to avoid a clash; Java callers use notesLiveData().
     */
    @JvmName("notesLiveData")
    fun getNotesDatas() = notesDatas

    /**
     * doubtsDatas is private, so this is how screens reach the doubts list; it returns the same
     * LiveData object each time.
     */
    fun getDoubts() = doubtsDatas

    fun allNotes(catId: String) = load(notesDatas) { repository.allNotes(catId) }

    fun allVideos(catId: String, isLive: Boolean) = load(videosDatas) { repository.allVideos(catId, isLive) }

    fun allTests(catId: String) = load(testsDatas) { repository.allTest(catId) }

    fun allLiveVideos(mobile: String) = load(liveVideosDatas) { repository.allLiveVideos(mobile) }

    fun allCats(parent: String) = load(categories) { repository.allCats(parent) }

    fun getAppDetails() = load(appDetailsDatas) { repository.getAppDetails() }

    fun htuVideos() = load(htuVideos) { repository.htuVideos() }

    fun allCurrentAffairs(date: Calendar) = load(currentAffairsDatas) { repository.currentAffairs(date) }

    /** All doubts when uid is "", else the doubts of that user. */
    fun allDoubt(uid: String) = load(doubtsDatas) { repository.doubt(uid) }

    fun allDoubtComments(did: String) = load(doubtComments) { repository.doubtComment(did) }

    /**
     * Sends the comment without any LiveData, so its outcome is not reported to observers.
     */
    fun saveDoubtComment(data: DoubtCommentData) {
        viewModelScope.launch { repository.saveDoubtComment(data) }
    }

    /**
     * The user's results with their tests; with no results, the tests of catId ("" gives the demo
     * tests) instead.
     */
    fun getPrevTestResultDetails(uid: String, catId: String) = load(prevTestResultDetails) {
        val results = repository.prevTestResults(uid)
        // A failed results lookup ends the load with its message, and the tests are not fetched.
        if (results is Resource.Error) return@load Resource.Error<TestPrevResults>(results.message!!)
        val list = results.data!!
        // Example: results for tests A, A and B ask allTestRec for [A, B], each once; no results
        // at all fall back to allTest(catId).
        val tests = if (list.isEmpty()) repository.allTest(catId)
        else repository.allTestRec(ArrayList(list.map { it.testId }.distinct()))
        // Either way the posted value keeps the user's own result list beside the fetched tests;
        // in the fallback case that list is empty.
        if (tests is Resource.Error) Resource.Error<TestPrevResults>(tests.message!!)
        else Resource.Success(TestPrevResults(tests.data!!, list))
    }

    /** The saved result testResultId with the test testId and its questions. */
    fun getTestResultDetails(testResultId: String, testId: String) = load(testResultDetails) {
        val result = repository.getTestResultDetails(testResultId)
        // The test is fetched only once the saved result has loaded.
        if (result is Resource.Error) return@load Resource.Error<TestResultFull>(result.message!!)
        val test = repository.getTestDetails(testId)
        if (test is Resource.Error) Resource.Error<TestResultFull>(test.message!!)
        else Resource.Success(TestResultFull(test.data!!, result.data!!))
    }

    fun getUserDetails(uid: String) = load(userDetails) { repository.getUserDetails(uid) }

    fun getTestDetails(testId: String) = load(testDetailsDatas) { repository.getTestDetails(testId) }

    fun saveTestResult(data: TestResultData) = load(saveTestResultDatas) { repository.saveTestResult(data) }

    fun commments(vid: String) = load(commentsDatas) { repository.commments(vid) }

    fun saveComment(data: CommentData) = load(saveCommentDatas) { repository.saveComment(data) }
}
