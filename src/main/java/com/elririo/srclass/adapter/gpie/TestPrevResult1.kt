/*
 * Fills a past-result row from one TestPrevResultData and, on tap, passes that result's ids, score
 * and title as extras to the TestSolution screen.
 */
package com.elririo.srclass.adapter.gpie

import android.content.Intent
import android.widget.TextView
import com.elririo.srclass.R
import com.elririo.srclass.model.TestPrevResultData
import com.elririo.srclass.screens.TestSeries.TestSolution
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * Row for one of the user's past test results: test title, score and time taken (timing is in
 * seconds). A tap opens the result's solution.
 */
class TestPrevResult1(val data: TestPrevResultData) : Item<GroupieViewHolder>() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.prev_title).text = data.title
        viewHolder.itemView.findViewById<TextView>(R.id.prev_score).text = "Score: ${data.score}"
        // A timing that is not a whole number, such as an empty or decimal string, counts as 0
        // seconds instead of throwing.
        val seconds = data.timing.toLongOrNull() ?: 0L
        // Integer division splits the seconds, so 125 shows as "Time: 2 min 5 sec".
        viewHolder.itemView.findViewById<TextView>(R.id.prev_time).text =
            "Time: ${seconds / 60} min ${seconds % 60} sec"

        // Each bind sets a new listener, so a recycled row opens the result it was last bound to.
        viewHolder.itemView.setOnClickListener {
            val intent = Intent(it.context, TestSolution::class.java)
            intent.putExtra("testId", data.testId)
            intent.putExtra("testResultId", data.id)
            intent.putExtra("myScore", data.score)
            intent.putExtra("testName", data.title)
            it.context.startActivity(intent)
        }
    }

    override fun getLayout(): Int {
        return R.layout.row_test_prev_result
    }
}
