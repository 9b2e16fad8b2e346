/*
 * Places LotteryWidget through Robolectric's widget manager, with partial updates applied by
 * LauncherAppWidgetManager. It checks the membership cover, the notification or toast the cover
 * triggers, the image tap, and that the NEW_DAY alarm set for the next local midnight redraws the
 * widget.
 */
package com.norrezo.magic

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import com.norrezo.magic.deskComponent.component.LotteryActivity
import com.norrezo.magic.deskComponent.component.LotteryWidget
import com.norrezo.magic.homepage.HomePageActivity
import com.norrezo.magic.util.Constant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LauncherAppWidgetManager::class])
class LotteryWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * createWidget sends the provider its first update, which draws the widget.
     */
    private fun place() = widgets.createWidget(LotteryWidget::class.java, R.layout.lottery_widget)

    private fun cover(id: Int) = widgets.getViewFor(id).findViewById<View>(R.id.over_due_cover)

    private fun storeMembershipEndingTomorrow() {
        // An end time a day ahead of now, so the provider's check finds the membership valid.
        app.getSharedPreferences(Constant.TAG, Context.MODE_PRIVATE).edit()
            .putLong(Constant.USER_MEMBER_SHIP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY).commit()
    }

    @Test
    fun placedWithoutMembershipShowsCoverAndPostsNotificationThatOpensHomePage() {
        // Posting notifications needs this runtime permission on recent SDKs; the next test leaves
        // it out and expects a toast instead.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val id = place()
        assertEquals(View.VISIBLE, cover(id).visibility)
        // single() also asserts that exactly one notification was posted.
        val notification = notifications.allNotifications.single()
        assertEquals(HomePageActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
        cover(id).performClick()
        assertEquals(HomePageActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun withoutNotificationPermissionOnlyToasts() {
        place()
        // This toast stands in place of the notification when the permission is missing.
        assertEquals("请打开应用通知权限，保证功能的正常使用", ShadowToast.getTextOfLatestToast())
        assertEquals(0, notifications.size())
    }

    @Test
    fun tapOnLotteryImageOpensLotteryActivity() {
        widgets.getViewFor(place()).findViewById<View>(R.id.lottery_img).performClick()
        assertEquals(LotteryActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun newDayAlarmAtNextMidnightDrawsTheWidgetAgain() {
        val id = place()
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        // Computed separately with java.time in the default zone, to match setAlarmTask's Calendar
        // arithmetic.
        val midnight = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertEquals(midnight, alarm.triggerAtMs)
        // Stored before the alarm fires, so the cover can only be hidden if onUpdate really ran
        // again.
        storeMembershipEndingTomorrow()
        alarm.operation!!.send()
        // The broadcast is delivered on the main looper, and idling runs onReceive.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, cover(id).visibility)
    }

    @Test
    fun userInfoChangeWithMembershipHidesCover() {
        // Full updates rebuild the views, so the click check below proves that the redraw set the
        // lottery image's click handler again.
        widgets.setAlwaysRecreateViewsDuringUpdate(true)
        val id = place()
        storeMembershipEndingTomorrow()
        // The intent carries the id under the same name as EXTRA_APPWIDGET_ID.
        LotteryWidget().onReceive(app, Intent("com.norrezo.USER_INFO_CHANGE").putExtra("appWidgetId", id))
        assertEquals(View.GONE, cover(id).visibility)
        widgets.getViewFor(id).findViewById<View>(R.id.lottery_img).performClick()
        assertEquals(LotteryActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
