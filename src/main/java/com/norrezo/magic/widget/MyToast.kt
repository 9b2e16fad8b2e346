/*
 * Wraps a short Toast of the given text, shown once on each show() call.
 */
package com.norrezo.magic.widget

import android.content.Context
import android.widget.Toast

class MyToast(private val context: Context, private val text: String) {
    fun show() {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
