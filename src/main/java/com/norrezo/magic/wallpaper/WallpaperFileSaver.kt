package com.norrezo.magic.wallpaper

import android.content.Context
import com.norrezo.magic.widget.MyToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.net.URL

/**
 * Downloads fileUrl into filePath off the main thread, then closes the helper's loading dialog and
 * calls back with the path; a failed download shows a toast instead.
 */
suspend fun saveWallpaperFile(
    filePath: String,
    context: Context,
    helper: WallpaperDownloadHelper,
    downloadCallback: WallpaperDownloadHelper.DownloadCallback,
    fileUrl: String
) {
    val saved = withContext(Dispatchers.IO) {
        try {
            val file = File(filePath)
            file.parentFile?.mkdirs()
            URL(fileUrl).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            true
        } catch (e: IOException) {
            false
        }
    }
    helper.loadingDialog?.dismiss()
    if (saved) {
        downloadCallback.onSuccess(filePath)
    } else {
        MyToast(context, "保存失败").show()
    }
}
