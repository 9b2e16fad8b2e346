package com.norrezo.magic.homepage

import android.app.Activity
import android.os.Bundle
import com.norrezo.magic.util.createHighPriorityChannel

/** The app's start, also opened by the membership notification. */
class HomePageActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createHighPriorityChannel(this)
    }
}
