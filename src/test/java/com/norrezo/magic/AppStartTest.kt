/*
 * Checks that the launcher intent opens HomePageActivity and that creating it registers the
 * notification channel.
 */
package com.norrezo.magic

import android.app.NotificationManager
import com.norrezo.magic.homepage.HomePageActivity
import com.norrezo.magic.util.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherOpensHomePageWhichCreatesTheNotificationChannel() {
        val app = RuntimeEnvironment.getApplication()
        // Resolves the launcher entry from the manifest; !! fails the test if no entry is
        // declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(HomePageActivity::class.java.name, launch.component?.className)
        // setup() runs onCreate, which calls createHighPriorityChannel.
        Robolectric.buildActivity(HomePageActivity::class.java, launch).setup()
        // Looking up the channel by Constant.NOTIFICATION_CHANNEL_ID returns null unless it was
        // created.
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(Constant.NOTIFICATION_CHANNEL_ID))
    }
}
