package com.norrezo.magic.deskComponent.component

import android.app.Activity

/** Opened by a tap on the lottery widget's image. */
class LotteryActivity : Activity()
