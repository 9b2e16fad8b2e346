/*
 * Builds a progress dialog in code, with no layout file, that the user can't cancel.
 */
package com.norrezo.magic.widget

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** A spinner with text; it stays until dismissed. */
class LoadingDialog(context: Context, text: String) : Dialog(context) {
    init {
        // Back presses and outside taps don't close it; only dismiss() does.
        setCancelable(false)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // These values are raw pixels, not dp.
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(context))
            addView(TextView(context).apply { this.text = text })
        })
    }
}
