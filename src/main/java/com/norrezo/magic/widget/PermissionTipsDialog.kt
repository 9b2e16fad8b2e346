package com.norrezo.magic.widget

import android.app.Dialog
import android.content.Context
import com.norrezo.magic.databinding.DialogPermissionTipsBinding

/** Tells why a permission is asked for; the caller sets what its confirm does. */
class PermissionTipsDialog(context: Context, title: String, content: String) : Dialog(context) {
    val binding = DialogPermissionTipsBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        binding.titleTv.text = title
        binding.contentTv.text = content
    }
}
