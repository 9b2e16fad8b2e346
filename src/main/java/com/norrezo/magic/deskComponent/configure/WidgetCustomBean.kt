package com.norrezo.magic.deskComponent.configure

import java.io.Serializable

/**
 * A widget's settings: its carousel image paths, the carousel interval in milliseconds and the
 * path of its small background image.
 */
data class WidgetCustomBean(
    var resourceImgPathMap: Map<String, String>? = null,
    var carouseTime: Int = 0,
    var bgSmallImgPath: String = ""
) : Serializable
