/*
 * Converts dp to pixels and draws images as rounded-corner bitmaps.
 */
package com.norrezo.magic.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

/**
 * Uses the system density; for example, 12 dp at density 2 gives 24 px.
 */
fun dp2px(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

/** This image scaled to width × height, with rounded corners. */
fun Bitmap.createRoundedBitmap(width: Int, height: Int): Bitmap {
    // Scaling first lines the shader's pixels up one to one with the output, so CLAMP stretches no
    // edge.
    val scaled = Bitmap.createScaledBitmap(this, width, height, true)
    val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
    val radius = dp2px(12F)
    // Pixels outside the rounded rectangle stay transparent, because a new ARGB_8888 bitmap starts
    // fully cleared.
    Canvas(output).drawRoundRect(RectF(0F, 0F, width.toFloat(), height.toFloat()), radius, radius, paint)
    return output
}
