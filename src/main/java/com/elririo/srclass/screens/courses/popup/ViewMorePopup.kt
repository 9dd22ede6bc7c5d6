/*
 * Shows a dialog that renders an HTML description in a WebView and calls the supplied callback
 * when its button is clicked. The view is inflated from a layout, its WebView and Button are
 * looked up by id, and the dialog is built with AlertDialog.Builder around that view.
 */
package com.elririo.srclass.screens.courses.popup

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

import com.elririo.srclass.R

/**
 * description is HTML markup, and onBuyClickHandler runs on every button click; the listener
 * itself does nothing else.
 */
class ViewMorePopup(val description:String,val onBuyClickHandler: () -> Unit): AppCompatDialogFragment() {
    lateinit var wbV: WebView
    lateinit var submit_btn: Button
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        val alertDialog = Dialog(requireContext())
        alertDialog.setContentView(R.layout.popup_view_more)

        val viewInflated: View = LayoutInflater.from(alertDialog.context)
            .inflate(R.layout.popup_submit_test, null)
        builder.setView(viewInflated)
        wbV = viewInflated.findViewById(R.id.wbV)
        submit_btn = viewInflated.findViewById(R.id.submit_btn)

        if(description != null){
            // The empty base and history URLs are passed through as given, and the string is
            // rendered as HTML text in UTF-8.
            wbV.loadDataWithBaseURL("", description, "text/html", "UTF-8", "")
        }

        submit_btn.setOnClickListener {
            onBuyClickHandler()
        }

        // The builder's dialog is the one returned, so it is the one that shows the inflated view
        // with the wired WebView and button.
        return builder.create()
    }
}
