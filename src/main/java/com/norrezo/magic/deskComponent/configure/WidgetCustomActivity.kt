package com.norrezo.magic.deskComponent.configure

import android.app.Activity

/** Opened by a tap on a widget, with its id and its WidgetCustomBean as extras. */
class WidgetCustomActivity : Activity()
