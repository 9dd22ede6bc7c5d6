/*
 * Runs one timed test on screen: it loads the test through MaterialViewModel, shows one question
 * at a time, records the chosen option per question, then scores and saves the attempt. Three
 * lists stay in step by question index: test.questions, answers (0 or a 1-based option) and states
 * (palette colour), with pos as the shown index. Buttons, screen-wide swipes and the palette
 * dialog all move through showQuestion, which ignores out-of-range indexes. submit is the single
 * exit: it scores on the device and asks the view model to save, and only a successful save in
 * handleSaved moves on to TestSolution, while a failed save lets the user submit again.
 */
package com.elririo.srclass.screens.TestSeries

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.elririo.srclass.R
import com.elririo.srclass.model.QuestionData
import com.elririo.srclass.model.TestData2
import com.elririo.srclass.model.TestResultData
import com.elririo.srclass.provider.SMViewModelProviderFactory
import com.elririo.srclass.repository.SMRepository
import com.elririo.srclass.screens.TestSeries.popup.AlertQuizViewer
import com.elririo.srclass.screens.TestSeries.touchListenor.OnSwipeTouchListener
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import com.elririo.srclass.viewmodel.MaterialViewModel

/**
 * Takes a test. Extras: "testId", "title", "solutionPdf". One question at a time, moved by the
 * buttons, swipes or the palette; the countdown submits at zero. Submitting saves the result and
 * opens TestSolution with it.
 */
class TestSeriesViewer2 : AppCompatActivity() {
    lateinit var materialViewModel: MaterialViewModel
    lateinit var test: TestData2
    /**
     * Sized in startTest to one entry per question; entry i is the chosen 1-based option of
     * question i, or 0 when skipped.
     */
    lateinit var answers: IntArray
    /** Palette states, as AlertQuizViewer reads them: 0 not visited, 1 visited, 2 answered. */
    val states = ArrayList<Int>()
    lateinit var optTxtvs: List<TextView>
    lateinit var quesView: WebView
    lateinit var timerTxtv: TextView
    lateinit var statusTxtv: TextView
    lateinit var pb: ProgressBar
    lateinit var swipe: OnSwipeTouchListener
    /**
     * Stays null when the test has no duration, so the cancels use a safe call.
     */
    var timer: CountDownTimer? = null
    var testId = ""
    var testName = ""
    var solutionPdf = ""
    var pos = 0
    var startTime = 0L
    /**
     * Set as soon as submit starts, so the time-up finish and the submit button cannot both save;
     * handleSaved clears it only on failure.
     */
    var submitted = false
    /**
     * Score text such as "11/20", kept for the TestSolution extras.
     */
    var myScore = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_series_viewer2)
        // FLAG_SECURE blocks screenshots and hides the test from recent-apps previews.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        // The string template turns a missing extra into the text "null" rather than null.
        testId = "${intent.getStringExtra("testId")}"
        testName = "${intent.getStringExtra("title")}"
        solutionPdf = "${intent.getStringExtra("solutionPdf")}"
        findViewById<TextView>(R.id.testTitle).text = testName
        quesView = findViewById(R.id.testQues)
        timerTxtv = findViewById(R.id.testTimer)
        statusTxtv = findViewById(R.id.testStatus)
        pb = findViewById(R.id.testPb)
        optTxtvs = listOf(R.id.testOpt1, R.id.testOpt2, R.id.testOpt3, R.id.testOpt4, R.id.testOpt5)
            .map { findViewById<TextView>(it) }
        optTxtvs.forEachIndexed { i, t -> t.setOnClickListener { choose(i + 1) } }

        findViewById<View>(R.id.testBack).setOnClickListener { finish() }
        findViewById<View>(R.id.testPrev).setOnClickListener { showQuestion(pos - 1) }
        findViewById<View>(R.id.testNext).setOnClickListener { showQuestion(pos + 1) }
        findViewById<View>(R.id.testClear).setOnClickListener { choose(0) }
        findViewById<View>(R.id.testPalette).setOnClickListener {
            // Palette and submit do nothing until a test has loaded; the palette reads the live
            // states list and jumps through showQuestion.
            if (this::test.isInitialized) AlertQuizViewer(states) { showQuestion(it) }.show(supportFragmentManager, "palette")
        }
        findViewById<View>(R.id.testSubmit).setOnClickListener {
            if (this::test.isInitialized) AlertDialog.Builder(this).setMessage(R.string.test_submit_confirm)
                .setPositiveButton(R.string.yes) { _, _ -> submit() }
                .setNegativeButton(R.string.no, null).show()
        }
        // A left swipe goes forward and a right swipe goes back; up and down swipes are ignored.
        swipe = OnSwipeTouchListener(this) { type ->
            if (type == "left") showQuestion(pos + 1) else if (type == "right") showQuestion(pos - 1)
        }

        materialViewModel = ViewModelProvider(
            this,
            SMViewModelProviderFactory(application, SMRepository(this))
        )[MaterialViewModel::class.java]
        materialViewModel.testDetailsDatas.observe(this) { response -> handleTestDetails(response) }
        materialViewModel.saveTestResultDatas.observe(this) { response -> handleSaved(response) }
        materialViewModel.getTestDetails(testId)
    }

    /** Swipes anywhere on the screen move between questions; the touch still goes on. */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The listener only watches, and the event still reaches the views, so option taps keep
        // working.
        if (this::swipe.isInitialized) swipe.onTouch(window.decorView, ev)
        return super.dispatchTouchEvent(ev)
    }

    private fun handleTestDetails(response: Resource<TestData2>) {
        when (response) {
            is Resource.Loading -> pb.visibility = View.VISIBLE
            is Resource.Error -> showStatus(getString(R.string.test_load_failed))
            is Resource.Success -> {
                pb.visibility = View.GONE
                // A test with no questions stops here with a message; no timer starts and test
                // stays unset, so every button stays inert.
                if (response.data!!.questions.isEmpty()) {
                    showStatus(getString(R.string.test_no_questions))
                    return
                }
                startTest(response.data!!)
            }
        }
    }

    private fun startTest(data: TestData2) {
        test = data
        // Each loaded test starts with every answer 0 and every state not visited.
        answers = IntArray(data.questions.size)
        states.clear()
        repeat(data.questions.size) { states.add(0) }
        startTime = System.currentTimeMillis()
        if (data.duration > 0) {
            // Duration is in minutes, so 30 gives 1_800_000 ms, ticking once a second.
            timer = object : CountDownTimer(data.duration * 60_000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    timerTxtv.text = timeText(millisUntilFinished)
                }

                override fun onFinish() {
                    timerTxtv.text = timeText(0)
                    Toast.makeText(this@TestSeriesViewer2, R.string.test_time_up, Toast.LENGTH_SHORT).show()
                    // Time-up submits straight away, without the confirm dialog.
                    submit()
                }
            }.start()
        }
        showQuestion(0)
    }

    fun showQuestion(index: Int) {
        if (!this::test.isInitialized || index < 0 || index >= test.questions.size) return
        pos = index
        // Only a first visit moves 0 to 1; an answered question keeps its 2.
        if (states[index] == 0) states[index] = 1
        val q = test.questions[index]
        // The question HTML is prefixed with its 1-based number, so index 2 shows as "3). ".
        quesView.loadDataWithBaseURL("", "${index + 1}). ${q.ques}", "text/html", "UTF-8", "")
        findViewById<TextView>(R.id.testQuesPos).text = "${index + 1}/${test.questions.size}"
        // Only as many option views as the question has options are shown: with three options the
        // fourth and fifth are hidden, and five views cap the options shown at five.
        optTxtvs.forEachIndexed { i, t ->
            t.visibility = if (i < q.options.size) View.VISIBLE else View.GONE
            if (i < q.options.size) t.text = Html.fromHtml(q.options[i], Html.FROM_HTML_MODE_COMPACT)
        }
        markChoice()
    }

    /** Chooses option n (1-based) for the shown question; 0 clears it. */
    fun choose(n: Int) {
        if (!this::test.isInitialized) return
        answers[pos] = n
        // Clearing leaves the question marked visited, not unvisited.
        states[pos] = if (n == 0) 1 else 2
        markChoice()
    }

    private fun markChoice() {
        optTxtvs.forEachIndexed { i, t ->
            t.setBackgroundColor(ContextCompat.getColor(this, if (answers[pos] == i + 1) R.color.optionChosen else R.color.option))
        }
    }

    fun submit() {
        if (submitted || !this::test.isInitialized) return
        submitted = true
        timer?.cancel()
        pb.visibility = View.VISIBLE
        // The score is computed here, and the saved record carries it as computed.
        val s = score(test.questions, answers.toList(), test.marks, test.negMarks)
        myScore = "${marksText(s.score)}/${marksText(s.total)}"
        val prefs = UserSharedDataPreferenceHelper(this)
        materialViewModel.saveTestResult(
            TestResultData(
                "${prefs.getUserData("uid")}",
                "${prefs.getUserData("username")}",
                testId,
                s.score,
                s.total,
                (System.currentTimeMillis() - startTime) / 1000,
                test.questions.map { if (it.ext) "ext:" + it.id else it.id },
                answers.map { if (it == 0) "" else "$it" }
            )
        )
    }

    private fun handleSaved(response: Resource<String>) {
        when (response) {
            is Resource.Loading -> {}
            is Resource.Error -> {
                // Clearing submitted allows another submit, though the timer stays cancelled.
                submitted = false
                pb.visibility = View.GONE
                Toast.makeText(this, "${response.message}", Toast.LENGTH_SHORT).show()
            }
            is Resource.Success -> {
                val intent = Intent(this, TestSolution::class.java)
                intent.putExtra("testId", testId)
                // The id of the saved result goes to TestSolution with the score text.
                intent.putExtra("testResultId", response.data)
                intent.putExtra("testName", testName)
                intent.putExtra("myScore", myScore)
                intent.putExtra("solutionPdf", solutionPdf)
                startActivity(intent)
                // finish keeps Back from returning to a test that was already submitted.
                finish()
            }
        }
    }

    private fun showStatus(text: String) {
        pb.visibility = View.GONE
        statusTxtv.text = text
        statusTxtv.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        // Cancelling here stops a pending onFinish from submitting after the screen is gone.
        timer?.cancel()
        super.onDestroy()
    }

    data class Score(val score: Double, val total: Double)

    companion object {
        /**
         * answers[i] is the chosen option of questions[i], 1-based, 0 when skipped. A right answer
         * earns marks, a wrong one loses negMarks; total is marks for every question.
         */
        fun score(questions: List<QuestionData>, answers: List<Int>, marks: Double, negMarks: Double): Score {
            // For example, 10 questions with marks 2.0 and negMarks 0.5, 6 right, 2 wrong and 2
            // skipped give 6*2 - 2*0.5 = 11.0 out of 20.0.
            var correct = 0
            var wrong = 0
            questions.forEachIndexed { i, q ->
                val a = answers.getOrElse(i) { 0 }
                if (a == 0) return@forEachIndexed
                // correct_answer is text: spaces are removed before parsing, so " 3" matches 3,
                // and text that doesn't parse makes any chosen option wrong.
                if (q.correct_answer.replace(" ", "").toIntOrNull() == a) correct++ else wrong++
            }
            return Score(correct * marks - wrong * negMarks, questions.size * marks)
        }

        /** Time left as "mm:ss", or "h:mm:ss" from an hour up, e.g. 3_725_000 gives "1:02:05". */
        fun timeText(millis: Long): String {
            // Rounds up to whole seconds, so 1 ms left still shows "00:01" and only 0 shows
            // "00:00"; 59_001 ms gives 60 s, shown as "01:00".
            val s = (millis + 999) / 1000
            return if (s >= 3600) String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
            else String.format("%02d:%02d", s / 60, s % 60)
        }

        /** Marks without a needless ".0": 8.0 gives "8", 7.5 gives "7.5". */
        fun marksText(d: Double): String = if (d % 1.0 == 0.0) "${d.toLong()}" else "$d"
    }
}
