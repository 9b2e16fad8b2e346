/*
 * Checks that LoginXieyiDialog's two links start WebActivity with a title and URL and that its
 * cancel and close views dismiss it. Also checks that WebActivity shows that title and loads that
 * URL.
 */
package com.norrezo.magic

import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import com.norrezo.magic.homepage.HomePageActivity
import com.norrezo.magic.mine.WebActivity
import com.norrezo.magic.widget.LoginXieyiDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginXieyiDialogTest {
    /**
     * A created and resumed HomePageActivity hosts the dialogs and records the activities they
     * start.
     */
    private val activity = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()

    @Test
    fun linksOpenWebActivityWithTheirTitleAndUrl() {
        val dialog = LoginXieyiDialog(activity).apply { show() }
        for ((link, title, url) in listOf(
            Triple(dialog.binding.userXieyiTv, "用户协议", "https://docs.example/pages/pact/userPact"),
            Triple(dialog.binding.yinsiTv, "隐私政策", "https://docs.example/pages/pact/thePrivacy")
        )) {
            link.performClick()
            // nextStartedActivity removes the intent it returns, so each loop turn sees only the
            // intent from its own click.
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(WebActivity::class.java.name, started.component?.className)
            assertEquals(title, started.getStringExtra("title"))
            assertEquals(url, started.getStringExtra("url"))
        }
    }

    @Test
    fun cancelAndCloseDismiss() {
        val cancelled = LoginXieyiDialog(activity).apply { show() }
        cancelled.binding.cancelTv.performClick()
        // Each view is checked on its own fresh dialog, so one dismissal can't hide a failure of
        // the other.
        assertFalse(cancelled.isShowing)
        val closed = LoginXieyiDialog(activity).apply { show() }
        closed.binding.closeIv.performClick()
        assertFalse(closed.isShowing)
    }

    @Test
    fun webActivityShowsTitleAndLoadsUrl() {
        val intent = Intent(activity, WebActivity::class.java).putExtra("title", "用户协议").putExtra("url", "https://docs.example/pages/pact/userPact")
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("用户协议", web.title)
        // setContentView makes the WebView the only child of the content view.
        val webView = web.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        // lastLoadedUrl records the argument passed to loadUrl.
        assertEquals("https://docs.example/pages/pact/userPact", shadowOf(webView).lastLoadedUrl)
    }
}
