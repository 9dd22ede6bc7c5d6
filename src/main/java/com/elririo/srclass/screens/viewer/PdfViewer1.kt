/*
 * Downloads a PDF from the "link" extra on a background thread into the app cache. It then renders
 * the file one page at a time with PdfRenderer into an ImageView, with previous and next buttons.
 * renderer stays null until the file opens, and showPage does nothing before then; page tracks the
 * shown index. A failure at the download, open or render stage hides the progress bar and shows a
 * status message in place of a page.
 */
package com.elririo.srclass.screens.viewer

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.elririo.srclass.R
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Shows a PDF note one page at a time. Extras: "title", "link" (the file URL), "downloadType".
 * The file is fetched off the main thread into the cache, then handed to PdfRenderer.
 */
class PdfViewer1 : AppCompatActivity() {
    lateinit var pageImg: ImageView
    lateinit var statusTxtv: TextView
    lateinit var pageTxtv: TextView
    lateinit var pb: ProgressBar
    var renderer: PdfRenderer? = null
    var pdfFile: File? = null
    var page = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer1)
        findViewById<TextView>(R.id.pdfTitle).text = "${intent.getStringExtra("title")}"
        pageImg = findViewById(R.id.pdfPage)
        statusTxtv = findViewById(R.id.pdfStatus)
        pageTxtv = findViewById(R.id.pdfPageNo)
        pb = findViewById(R.id.pdfPb)
        findViewById<View>(R.id.pdfBack).setOnClickListener { finish() }
        findViewById<Button>(R.id.pdfPrev).setOnClickListener { showPage(page - 1) }
        findViewById<Button>(R.id.pdfNext).setOnClickListener { showPage(page + 1) }
        fetchPdf("${intent.getStringExtra("link")}")
    }

    private fun fetchPdf(link: String) {
        Thread {
            try {
                val response = OkHttpClient().newCall(Request.Builder().url(link).build()).execute()
                if (!response.isSuccessful) throw Exception("HTTP ${response.code}")
                // The name comes from the link's hash, so the same link maps to the same cache
                // file and a new download writes over it.
                val file = File(cacheDir, "note_${link.hashCode()}.pdf")
                response.body!!.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                // The thread can finish after the user has left; the check keeps it from touching
                // a destroyed activity's views.
                runOnUiThread { if (!isDestroyed) openPdf(file) }
            } catch (e: Exception) {
                runOnUiThread { showStatus(getString(R.string.pdf_load_failed)) }
            }
        }.start()
    }

    /** Hands the cached file to PdfRenderer; a device without it gets a message instead. */
    fun openPdf(file: File) {
        pdfFile = file
        try {
            // PdfRenderer throws on a damaged or unsupported file, and the catch turns that into a
            // status message.
            renderer = PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
            pb.visibility = View.GONE
            showPage(0)
        } catch (e: Throwable) {
            showStatus(getString(R.string.pdf_cannot_show))
        }
    }

    fun showPage(index: Int) {
        val r = renderer ?: return
        // Presses past either end are ignored: with 5 pages, Prev on index 0 asks for -1 and Next
        // on index 4 asks for 5, and both return here.
        if (index < 0 || index >= r.pageCount) return
        try {
            r.openPage(index).use {
                // The bitmap is twice the page's size in points for sharper text: a 595 by 842
                // page gives a 1190 by 1684 bitmap.
                val bitmap = Bitmap.createBitmap(it.width * 2, it.height * 2, Bitmap.Config.ARGB_8888)
                // Rendering draws onto the bitmap as it is, so the white fill gives pages without
                // their own background a white paper look.
                bitmap.eraseColor(Color.WHITE)
                it.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                pageImg.setImageBitmap(bitmap)
            }
            // The index is stored only after a successful render, so a failed page leaves page on
            // the last one shown. The counter reads 1-based, for example 3/12 for index 2.
            page = index
            pageTxtv.text = "${index + 1}/${r.pageCount}"
        } catch (e: Throwable) {
            showStatus(getString(R.string.pdf_cannot_show))
        }
    }

    private fun showStatus(text: String) {
        pb.visibility = View.GONE
        statusTxtv.text = text
        statusTxtv.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        try { renderer?.close() } catch (_: Throwable) {}
    }
}
