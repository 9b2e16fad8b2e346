/*
 * Drives WallpaperDownloadHelper.downloadFile against a local HTTP server in four cases: an empty
 * URL, a download with storage permissions, one started from the permission tips dialog, and a
 * missing file. The tests poll and idle the main looper until the callback or a toast arrives.
 */
package com.norrezo.magic

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.coroutineScope
import com.norrezo.magic.homepage.HomePageActivity
import com.norrezo.magic.wallpaper.WallpaperDownloadHelper
import com.norrezo.magic.widget.LoadingDialog
import com.norrezo.magic.widget.PermissionTipsDialog
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WallpaperDownloadHelperTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val activity = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
    /**
     * A lifecycle fixed at RESUMED that ignores observers, so the scope built from it is never
     * cancelled during a test.
     */
    private val lifecycle = object : Lifecycle() {
        override val currentState = State.RESUMED
        override fun addObserver(observer: LifecycleObserver) {}
        override fun removeObserver(observer: LifecycleObserver) {}
    }
    private val helper = WallpaperDownloadHelper(lifecycle.coroutineScope)
    private var savedPath: String? = null
    private val callback = object : WallpaperDownloadHelper.DownloadCallback {
        override fun onSuccess(filePath: String?) {
            savedPath = filePath
        }
    }
    /**
     * Small binary content, including a zero byte, compared byte for byte after saving.
     */
    private val bytes = byteArrayOf(1, 2, 3, 0, 4)
    /**
     * Lazy, so only tests that read server.url start a process; stopServer checks isInitialized to
     * close just those.
     */
    private val started = lazy { LocalFileServer(folder.newFolder("served").apply { resolve("w.jpg").writeBytes(bytes) }) }
    private val server by started
    /**
     * The subdirectory doesn't exist yet, so saving must create the parent directory.
     */
    private val target by lazy { File(folder.root, "saved/w.jpg").path }

    @After
    fun stopServer() {
        if (started.isInitialized()) server.close()
    }

    /**
     * Covers the storage permission of older SDKs and the media permissions of newer ones.
     */
    private fun grant() = shadowOf(activity.application).grantPermissions(
        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"
    )

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Idling runs main-looper work, such as the callback, between polls; the wait ends
            // after 10 seconds even if done() stays false.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun assertSaved() {
        waitUntil { savedPath != null }
        assertEquals(target, savedPath)
        assertArrayEquals(bytes, File(target).readBytes())
        // Exactly one LoadingDialog was shown, and it has been dismissed by the time the callback
        // runs.
        assertFalse(ShadowDialog.getShownDialogs().filterIsInstance<LoadingDialog>().single().isShowing)
    }

    @Test
    fun emptyUrlOnlyToasts() {
        // No server is started here; the empty URL ends in a toast and no callback.
        helper.downloadFile(activity, "", target, callback)
        assertEquals("数据错误，无法下载", ShadowToast.getTextOfLatestToast())
        assertNull(savedPath)
    }

    @Test
    fun withPermissionsSavesTheServedFile() {
        grant()
        helper.downloadFile(activity, server.url + "w.jpg", target, callback)
        assertSaved()
    }

    @Test
    fun withoutPermissionsTipsDialogConfirmStartsTheDownloadOnceGranted() {
        helper.downloadFile(activity, server.url + "w.jpg", target, callback)
        // Without the permissions, the helper shows the tips dialog instead of downloading.
        val tips = ShadowDialog.getLatestDialog() as PermissionTipsDialog
        assertEquals("“魔法桌面壁纸”想访问您的存储权限", tips.binding.titleTv.text.toString())
        // Granting before the confirm click lets the request callback see every permission
        // granted.
        grant()
        tips.binding.confirmTv.performClick()
        assertSaved()
    }

    @Test
    fun missingFileToastsFailureWithoutCallback() {
        grant()
        // The server answers 404 for this name, and the expected toast is the one
        // saveWallpaperFile shows when the copy fails.
        helper.downloadFile(activity, server.url + "missing.jpg", target, callback)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getShownDialogs().filterIsInstance<LoadingDialog>().single().isShowing)
        assertNull(savedPath)
    }
}
