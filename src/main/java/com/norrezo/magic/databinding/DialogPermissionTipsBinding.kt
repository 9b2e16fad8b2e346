package com.norrezo.magic.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.norrezo.magic.R

/** View binding for layout dialog_permission_tips, written by hand in place of the generated one. */
class DialogPermissionTipsBinding private constructor(val root: View) {
    val titleTv: TextView = root.findViewById(R.id.title_tv)
    val contentTv: TextView = root.findViewById(R.id.content_tv)
    val confirmTv: TextView = root.findViewById(R.id.confirm_tv)

    companion object {
        fun inflate(inflater: LayoutInflater) = DialogPermissionTipsBinding(inflater.inflate(R.layout.dialog_permission_tips, null, false))
    }
}
