/*
 * Shows a borderless, full-width agreement dialog. Two text links open WebActivity with a title
 * and url extra, one for the user agreement and one for the privacy policy. The cancel text and
 * the close icon both just dismiss the dialog.
 */
package com.norrezo.magic.widget

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.view.Window
import com.norrezo.magic.databinding.DialogLoginXieyiBinding
import com.norrezo.magic.mine.WebActivity

class LoginXieyiDialog(context: Context) : Dialog(context) {
    val binding = DialogLoginXieyiBinding.inflate(layoutInflater)

    init {
        // The no-title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        val window = window
        val layoutParams = window!!.attributes
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
        // A transparent window background lets the layout's own drawn shape show instead of the
        // default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent)

        binding.userXieyiTv.setOnClickListener {
            context.startActivity(Intent(context, WebActivity::class.java).putExtra("title","用户协议").putExtra("url","https://docs.example/pages/pact/userPact"))
        }
        binding.yinsiTv.setOnClickListener {
            context.startActivity(Intent(context, WebActivity::class.java).putExtra("title","隐私政策").putExtra("url","https://docs.example/pages/pact/thePrivacy"))
        }
        binding.cancelTv.setOnClickListener {
            dismiss()
        }
        binding.closeIv.setOnClickListener {
            dismiss()
        }
    }
}
