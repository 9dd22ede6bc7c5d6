/*
 * Shows current-affairs items for one chosen day, one item at a time. onCreate builds
 * MaterialViewModel through the factory, routes every Resource it emits to
 * handleCurrentAffairsData, and requests today's items. A date picker limited to the last seven
 * days stores the choice in choosedDate and fetches again. Each Success replaces datas, sets
 * totalInd to the last index and shows item 0, and the next and previous handlers then move
 * currentInd within 0..totalInd. Loading and Error only toggle the progress bar, and Error also
 * logs.
 */
package com.elririo.srclass.screens.currentaffairs

import android.app.DatePickerDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.elririo.srclass.databinding.ActivityCurrentAffairsScreenBinding
import com.elririo.srclass.model.CurrentAffairsData
import com.elririo.srclass.provider.SMViewModelProviderFactory
import com.elririo.srclass.repository.SMRepository
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.viewmodel.MaterialViewModel

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class CurrentAffairsScreen : AppCompatActivity() {
    /**
     * Items for the date last fetched; the whole list is replaced on each Success.
     */
    val datas = ArrayList<CurrentAffairsData>()
    lateinit var materialViewModel: MaterialViewModel
    /**
     * Index of the last item in datas; -1 before any Success and also after an empty one (0 items
     * gives 0-1), which makes both navigation handlers show a toast.
     */
    var totalInd = -1
    var currentInd = 0
    lateinit var binding: ActivityCurrentAffairsScreenBinding
    /**
     * Year, 1-based month and day joined by "-" without zero padding; while empty,
     * fetchCurrentAffairs uses the current date.
     */
    var choosedDate = ""
    /**
     * Set only in the date picker callback, which runs before updateDateButton reads it.
     */
    private lateinit var selectedDate: Calendar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCurrentAffairsScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val repository = SMRepository(this)
        val viewModelProviderFactory =
            SMViewModelProviderFactory(application, repository)
        materialViewModel =
            ViewModelProvider(
                this,
                viewModelProviderFactory
            )[MaterialViewModel::class.java]

        materialViewModel.currentAffairsDatas.observe(this) {response->
            handleCurrentAffairsData(response)
        }

        binding.dateChooser.setOnClickListener {
            showDatePicker()
        }

        fetchCurrentAffairs()

    }

    /**
     * Builds the query Calendar from choosedDate, or from now when it is empty, and hands it to
     * the view model. Only year, month and day are set, so the time of day stays the current time.
     */
    private fun fetchCurrentAffairs() {

        val calender = if(choosedDate.isEmpty()){
            Calendar.getInstance()
        }else{
            Calendar.getInstance().apply {
                // The parts are year, month and day, and the month is reduced by 1 because
                // Calendar months are zero-based; a month part of 3 becomes index 2.
                val dateParts = choosedDate.split("-")
                set(dateParts[0].toInt(), dateParts[1].toInt() - 1, dateParts[2].toInt())
            }
        }
        // Written back in the same format so a later fetchCurrentAffairs can parse it again.
        choosedDate = "${calender.get(Calendar.YEAR)}-${calender.get(Calendar.MONTH) + 1}-${calender.get(Calendar.DAY_OF_MONTH)}"
        materialViewModel.allCurrentAffairs(calender)
    }

    /**
     * ind must lie within 0..totalInd; the callers check that before calling.
     */
    private fun updateView(ind: Int) {
        currentInd = ind
        val currDta = datas[ind]
        binding.titleTxtv.text = currDta.title

        binding.tag.visibility = View.GONE
        val createdAt = currDta.date
        formatDateString(createdAt)

        // The banner shows only when its string is longer than 3 characters; shorter values,
        // including empty, hide the image.
        if(currDta.banner.length > 3){
            binding.imageView18.visibility = View.VISIBLE
            Glide.with(this)
                .load(currDta.banner)
                .centerCrop()
                .into(
                    binding.imageView18
                )
        }else{
            binding.imageView18.visibility = View.GONE
        }

        if(currDta.content != null){
            binding.wbView.loadDataWithBaseURL("", currDta.content, "text/html", "UTF-8", "")
        }
    }

    /**
     * The picker opens on today and allows dates from seven days ago up to today.
     */
    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(this,
            { _, year, monthOfYear, dayOfMonth ->
                selectedDate = Calendar.getInstance().apply {
                    set(year, monthOfYear, dayOfMonth)
                }
                updateDateButton()
            }, year, month, day)

        // Set the max date to today
        datePickerDialog.datePicker.maxDate = calendar.timeInMillis

        // This shift happens after maxDate is read from the same calendar; doing it earlier would
        // set both limits to seven days ago.
        calendar.add(Calendar.DAY_OF_MONTH, -7) // 7 days ago from today

        datePickerDialog.datePicker.minDate = calendar.timeInMillis

        datePickerDialog.show()
    }

    /**
     * Labels the button "Today" when the picked year, month and day match the current date, and
     * uses the "dd MMM yyyy" form otherwise.
     */
    private fun updateDateButton() {
        val today = Calendar.getInstance()
        val isToday = selectedDate.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                selectedDate.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                selectedDate.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)

        if (isToday) {
            binding.dateChooser.text = "Today ⏏"
        } else {
            val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
            val formattedDate = dateFormat.format(selectedDate.time)
            binding.dateChooser.text = "$formattedDate ⏏"
        }

        // Update choosedDate variable when a new date is selected
        choosedDate = "${selectedDate.get(Calendar.YEAR)}-${selectedDate.get(Calendar.MONTH) + 1}-${selectedDate.get(Calendar.DAY_OF_MONTH)}"
        // choosedDate must be updated first because fetchCurrentAffairs parses it to build the query date.
        fetchCurrentAffairs()
    }


    /**
     * Expects an ISO-8601 timestamp with milliseconds and an offset, such as a time part like
     * T10:15:30.000Z. If parsing fails, the error is logged and dateTxtv keeps its earlier text.
     */
    fun formatDateString(inputDateStr: String){
        // Parse the input date string
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
        val outputFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
        try {
            val date = inputFormat.parse(inputDateStr)
            val outputDateStr = outputFormat.format(date)
            binding.dateTxtv.text = outputDateStr
        } catch (e: Exception) {
            Log.e("DateFormat", "Error formatting date", e)
        }

    }

    /**
     * Stops at the last item: with totalInd 2 and currentInd 2, a toast shows and the view does
     * not change.
     */
    fun nextBtnClickHandler(v: View){
        if(totalInd == -1 || currentInd >= totalInd){
            Toast.makeText(this, "No Current Affairs Data", Toast.LENGTH_SHORT).show()
            return
        }
        updateView(currentInd+1)
    }

    /**
     * Stops at the first item, where currentInd - 1 would be negative.
     */
    fun prevBtnClickHandler(v: View){
        if(totalInd == -1 || currentInd -1 < 0){
            Toast.makeText(this, "No Current Affairs Data", Toast.LENGTH_SHORT).show()
            return
        }
        updateView(currentInd-1)
    }

    private fun handleCurrentAffairsData(response: Resource<List<CurrentAffairsData>>) {
        if(response is Resource.Success){
            hideProgressBar()
            datas.clear()
            // A null data list leaves datas empty, and the empty-state branch below then handles
            // it.
            response.data?.let { datas.addAll(it) }
            totalInd = datas.size-1
            if(datas.isNotEmpty()){
                binding.mainContainer.visibility = View.VISIBLE
                binding.nocourseview.visibility = View.GONE
                // Every fresh result starts again from the first item.
                updateView(0)
            }else{
                binding.mainContainer.visibility = View.GONE
                binding.nocourseview.visibility = View.VISIBLE
                binding.titleTxtv.text = "No current affairs"
            }
        }else if(response is Resource.Error){
            hideProgressBar()
            // On error, the earlier datas and the item on screen stay as they were.
            response.message?.let { message->
                Log.e("CurrentAffairsScreen", "Error: $message")
            }
        }else if(response is Resource.Loading){
            showProgressBar()
        }
    }
    private fun hideProgressBar() {
        binding.progressBar6.visibility = View.GONE
    }

    private fun showProgressBar() {
        binding.progressBar6.visibility = View.VISIBLE
    }
}
