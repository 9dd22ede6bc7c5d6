/*
 * Shows a finished test one question at a time, with its explanation, and marks the option the
 * user picked and the correct option. onCreate reads the ids and score from the intent, wires
 * buttons and swipes, and asks MaterialViewModel for the result details. The observed Resource
 * then shows the progress card, a toast on error, or on success stores testResultDetails and
 * renders the first question. Navigation moves the 1-based currentQuesPosition and calls
 * setQuestion, which loads the question and explanation HTML and then recolours the option rows.
 */
package com.elririo.srclass.screens.TestSeries

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import com.elririo.srclass.R
import com.elririo.srclass.databinding.ActivityTestSolutionBinding
import com.elririo.srclass.model.TestResultFull
import com.elririo.srclass.provider.SMViewModelProviderFactory
import com.elririo.srclass.repository.SMRepository
import com.elririo.srclass.screens.TestSeries.popup.AlertQuizViewer
import com.elririo.srclass.screens.TestSeries.touchListenor.OnSwipeTouchListener
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.viewmodel.MaterialViewModel

class TestSolution : AppCompatActivity() {
    private lateinit var binding:ActivityTestSolutionBinding

    lateinit var titleTxtv:TextView
    lateinit var timerTxtv:TextView
    lateinit var ques: WebView
    lateinit var answerMap:HashMap<String,String>
    lateinit var answerStatus:HashMap<String,String>
    lateinit var qopt1Txtv:TextView
    lateinit var qopt2Txtv:TextView
    lateinit var qopt3Txtv:TextView
    lateinit var qopt4Txtv:TextView
    lateinit var qopt5Txtv:TextView
    lateinit var quesPosTxtv:TextView
    var totalQuestion = 0
    var testName = ""
    var testId = ""
    var testResultId = ""
    var solutionPdf = ""
    var status = arrayOf("Review",
        "Attempted","Blank","Not Visited")
    lateinit var materialViewModel: MaterialViewModel
    lateinit var testResultDetails: TestResultFull
    /**
     * 1-based position of the shown question; the list index is always currentQuesPosition-1, so
     * it must stay within 1..questions.size.
     */
    var currentQuesPosition = 1
    lateinit var timer:CountDownTimer
    lateinit var qvAlert: AlertQuizViewer
    lateinit var pb: CardView
    /**
     * Shown in the timer view as the score, since this screen runs no countdown.
     */
    var myScore = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestSolutionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Block screenshots and screen recording
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)

        timerTxtv = binding.timerr
        titleTxtv = binding.titleTextView
        ques = binding.qView
        qopt1Txtv = binding.qOpt1
        qopt2Txtv = binding.qOpt2
        qopt3Txtv = binding.qOpt3
        qopt4Txtv = binding.qOpt4
        qopt5Txtv = binding.qOpt5
        quesPosTxtv = binding.quesPos


        answerMap = HashMap()
        answerStatus = HashMap()


        pb = binding.cardPb
        // Wrapping each extra in a string template turns a missing extra into the text "null", so
        // these fields are never Kotlin null.
        testId = "${intent.getStringExtra("testId")}"
        myScore = "${intent.getStringExtra("myScore")}"
        testName = "${intent.getStringExtra("testName")}"
        binding.titleTextView.text = "  Test Solution"
        testResultId = "${intent.getStringExtra("testResultId")}"
        solutionPdf = "${intent.getStringExtra("solutionPdf")}"

        val repository = SMRepository(this)
        val viewModelProviderFactory = SMViewModelProviderFactory(application, repository)
        materialViewModel = ViewModelProvider(this, viewModelProviderFactory)[MaterialViewModel::class.java]
        // The activity is the lifecycle owner, so updates reach handleTestDetails only while it is
        // active. The observer is registered before fetchTestDetails fires the request at the end
        // of onCreate.
        materialViewModel.testResultDetails.observe(this)
        {
                response -> handleTestDetails(response)
        }

        binding.prevBtn.setOnClickListener {
            prevButtonClickHandler()
        }

        binding.nextBtn.setOnClickListener {
            nextButtonClickHandler()
        }


        binding.backButton.setOnClickListener {
            finish()
        }

        val mainLayout = binding.mainLayout

        // The swipe listener reports a direction string that swapListenor maps to navigation.
        mainLayout.setOnTouchListener(OnSwipeTouchListener(this, { type ->
            swapListenor(type)
        }))

        fetchTestDetails()
    }

    fun swapListenor(type:String)
    {
        // Swiping left goes forward and swiping right goes back; any other string is ignored.
        if(type == "left") nextButtonClickHandler()
        else if(type == "right") prevButtonClickHandler()
    }

    fun optClickListenor()
    {
            binding.opt1Container.setOnClickListener {
            }

            binding.opt2Container.setOnClickListener {
            }

            binding.opt3Container.setOnClickListener {
            }

            binding.opt4Container.setOnClickListener {
            }
    }

    /**
     * Clearing first stops the previous question's colours from carrying over to rows reused by
     * this one.
     */
    fun setAnswer(userOpt: Int, correctOpt: Int)
    {
        clearAnsButtonColour()
        setAnsBackground(userOpt,correctOpt)
    }

    /**
     * The user's choice gets border4, and then the correct option gets border3. Because border3 is
     * applied second, a correct pick shows only border3. Example: user 2 and correct 3 marks row 2
     * with border4 and row 3 with border3, while user 3 and correct 3 marks only row 3. A value
     * outside 1..5, such as -1 for unanswered, matches no branch.
     */
    fun setAnsBackground(userOpt:Int,correctOpt:Int)
    {
        when(userOpt)
        {
            1-> binding.opt1Container.setBackgroundResource(R.drawable.border4)

            2->binding.opt2Container.setBackgroundResource(R.drawable.border4)

            3->binding.opt3Container.setBackgroundResource(R.drawable.border4)

            4->binding.opt4Container.setBackgroundResource(R.drawable.border4)

            5->binding.opt5Container.setBackgroundResource(R.drawable.border4)
        }

        when(correctOpt)
        {
            1-> binding.opt1Container.setBackgroundResource(R.drawable.border3)

            2->binding.opt2Container.setBackgroundResource(R.drawable.border3)

            3->binding.opt3Container.setBackgroundResource(R.drawable.border3)

            4->binding.opt4Container.setBackgroundResource(R.drawable.border3)

            5->binding.opt5Container.setBackgroundResource(R.drawable.border3)
        }
    }

    /**
     * Finds the correct option and the user's saved option for the current question. The saved
     * option is looked up by question id in qids and read from options at the same index, which
     * treats the two lists as parallel.
     */
    fun setAns()
    {
        var temp = testResultDetails.testDetails.questions[currentQuesPosition-1].correct_answer
        // Spaces are stripped so a value like " 2 " parses as 2; any other non-numeric text makes
        // toInt throw.
        temp = temp.replace(" ","")
        val ext = testResultDetails.testDetails.questions[currentQuesPosition-1].ext
        val correctAns = temp.toInt()
        var fqid = testResultDetails.testDetails.questions[currentQuesPosition-1].id
        Log.d("testsolution",fqid)
        // Questions flagged ext are stored with a prefix, so id 42 is looked up as "ext:42".
        if(ext) fqid = "ext:"+fqid
        val x = testResultDetails.testResultDetails.qids.indexOf(fqid)
        var lastAns = -1
        // This guards both a missing id and an options list shorter than qids. An empty entry
        // means the question was left blank, so lastAns stays -1.
        if(x >=0 && testResultDetails.testResultDetails.options.size > x )
        {
            val y = testResultDetails.testResultDetails.options[x]
            if(y != "")
            {
                lastAns = testResultDetails.testResultDetails.options[x].toInt()
            }
        }
        setAnswer(lastAns,correctAns)
    }


    /**
     * Hiding all five rows first keeps a question with fewer options from showing leftover rows
     * from the previous one. With more than five options, only the first five are shown.
     */
    fun setAnsOptVisibility(ind:Int)
    {
            val options = testResultDetails.testDetails.questions[ind].options
            binding.opt1Container.visibility = View.GONE
            binding.opt2Container.visibility = View.GONE
            binding.opt3Container.visibility = View.GONE
            binding.opt4Container.visibility = View.GONE
            binding.opt5Container.visibility = View.GONE


            if(options.size >= 1)
            {
                binding.opt1Container.visibility = View.VISIBLE
                qopt1Txtv.text = options[0]
            }

            if(options.size >= 2)
            {
                binding.opt2Container.visibility = View.VISIBLE
                qopt2Txtv.text = options[1]
            }

            if(options.size >= 3)
            {
                binding.opt3Container.visibility = View.VISIBLE
                qopt3Txtv.text = options[2]
            }

            if(options.size >= 4)
            {
                binding.opt4Container.visibility = View.VISIBLE
                qopt4Txtv.text = options[3]
            }


            if(options.size >= 5)
            {
                binding.opt5Container.visibility = View.VISIBLE
                qopt5Txtv.text = options[4]
            }
    }


    fun clearAnsButtonColour()
    {
        binding.opt1Container.setBackgroundResource(R.drawable.border1)
        binding.opt2Container.setBackgroundResource(R.drawable.border1)
        binding.opt3Container.setBackgroundResource(R.drawable.border1)
        binding.opt4Container.setBackgroundResource(R.drawable.border1)
        binding.opt5Container.setBackgroundResource(R.drawable.border1)
    }



    private fun initializeTest()
    {
        testResultDetails.testDetails.questions
        // The timer view is reused to show the score that came in the intent.
        binding.timerr.text = "Score:$myScore"
        // A single question is also the last one.
        if (totalQuestion == 1) binding.nextBtn.text = "Exit"

        setQuestion()
    }

    private fun fetchTestDetails()
    {
        materialViewModel.getTestResultDetails(testResultId,testId)
    }

    /**
     * Loading shows the progress card, and both Success and Error hide it. Success assumes data is
     * non-null, since the !! throws otherwise. Error shows a toast only when a message is present.
     */
    private fun handleTestDetails(response: Resource<TestResultFull>)
    {
        when(response)
        {
            is Resource.Success->{
                hideProgressBar()
                testResultDetails = response.data!!
                // totalQuestion must be set before initializeTest, which uses it for the Exit
                // label and the position counter.
                totalQuestion = testResultDetails.testDetails.questions.size
                initializeTest()
            }

            is Resource.Error->{
                hideProgressBar()
                response.message?.let { message ->
                    Log.d("error", message.toString())
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                }
            }

            is Resource.Loading->{
                showProgressBar()
            }
        }
    }

    fun hideProgressBar()
    {
        pb.visibility = View.GONE
    }

    fun showProgressBar()
    {
        pb.visibility = View.VISIBLE
    }


    /**
     * The isInitialized check ignores taps and swipes that arrive before the details load. With 5
     * questions, positions 1 to 3 simply advance, position 4 relabels the button Exit and moves to
     * 5, and a press at 5 closes the screen.
     */
    fun nextButtonClickHandler()
    {
        if(this::testResultDetails.isInitialized) {
            if(currentQuesPosition == testResultDetails.testDetails.questions.size)
            {
                finish()
            }
            else if (currentQuesPosition == testResultDetails.testDetails.questions.size - 1){
                binding.nextBtn.text = "Exit"
                currentQuesPosition += 1
                setQuestion()
            } else {
                currentQuesPosition += 1
                setQuestion()
            }
        }

    }

    fun prevButtonClickHandler()
    {

        if (currentQuesPosition == 1) return
        currentQuesPosition -= 1
        // After stepping back there is always a later question, so the label returns to Next.
        binding.nextBtn.text = "Next"
        setQuestion()

    }

    fun setQuestion() {
        val data = testResultDetails.testDetails.questions[currentQuesPosition - 1]
        // Both the question and the explanation are prefixed with the position, for example "3).
        // ".
        val questionText = "$currentQuesPosition). ${data.ques}"
        val explanation = "$currentQuesPosition). ${data.explanation}"

        questionText?.let {
            // An empty base URL and an explicit mime type and encoding let the WebView render the
            // HTML string directly.
            ques.loadDataWithBaseURL("", it, "text/html", "UTF-8", "")
        }

        explanation?.let {
            binding.solView.loadDataWithBaseURL("", it, "text/html", "UTF-8", "")
        }

        // The counter reads like "3/10", using the total set on success.
        quesPosTxtv.text = "${currentQuesPosition}/${totalQuestion}"

        setAnsOptVisibility(currentQuesPosition-1)
        // setAns must follow setAnsOptVisibility, because rows are coloured only after they are
        // made visible for this question.
        setAns()
    }

}
