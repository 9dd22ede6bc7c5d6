package com.elririo.srclass.Popup

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.elririo.srclass.R

/**
 * Invites a buyer to join the course group. The join button runs onJoinClick; the caller opens
 * the link and dismisses the dialog.
 */
class GroupJoinPopup(val onJoinClick: () -> Unit) : AppCompatDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.popup_group_join, null)
        view.findViewById<Button>(R.id.join_group_btn).setOnClickListener {
            onJoinClick()
        }
        return AlertDialog.Builder(requireActivity()).setView(view).create()
    }
}
