package com.norrezo.magic.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.norrezo.magic.R

/** View binding for layout dialog_login_xieyi, written by hand in place of the generated one. */
class DialogLoginXieyiBinding private constructor(val root: View) {
    val userXieyiTv: TextView = root.findViewById(R.id.user_xieyi_tv)
    val yinsiTv: TextView = root.findViewById(R.id.yinsi_tv)
    val cancelTv: TextView = root.findViewById(R.id.cancel_tv)
    val closeIv: TextView = root.findViewById(R.id.close_iv)

    companion object {
        fun inflate(inflater: LayoutInflater) = DialogLoginXieyiBinding(inflater.inflate(R.layout.dialog_login_xieyi, null, false))
    }
}
