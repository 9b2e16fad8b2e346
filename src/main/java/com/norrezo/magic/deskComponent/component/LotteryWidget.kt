/*
 * Renders a home-screen widget from a WidgetCustomBean. It applies the configured background and
 * opens LotteryActivity when the image is tapped. It then lets dealWidgetOverDue adjust the views,
 * pushes them and schedules an alarm with NEW_DAY. A broadcast with action
 * com.norrezo.USER_INFO_CHANGE reruns only the dealWidgetOverDue step for one widget.
 */
package com.norrezo.magic.deskComponent.component

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean

class LotteryWidget : BaseAppWidgetProvider() {
    override fun updateWidgetByWidgetCustomBean(context: Context, widgetCustomBean: WidgetCustomBean, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val views = RemoteViews(context.packageName, R.layout.lottery_widget)
        loadWidgetByConfig(views, widgetCustomBean)
        val intent = Intent(context, LotteryActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Request code 123 and an identical intent give every instance of this widget the same
        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes that one record rather than adding
        // another.
        val pendingIntent = PendingIntent.getActivity(context, 123, intent,  PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        views.setOnClickPendingIntent(R.id.lottery_img, pendingIntent)
        // Runs before updateAppWidget so whatever it sets on views is part of the pushed update.
        dealWidgetOverDue(context, appWidgetId, views, LotteryWidget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, views)
        setAlarmTask(context, appWidgetId, LotteryWidget::class.java, NEW_DAY)
    }

    private fun loadWidgetByConfig(views: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        views.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == "com.norrezo.USER_INFO_CHANGE") {
            // A missing extra yields 0, which is AppWidgetManager.INVALID_APPWIDGET_ID.
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,0 )
            // A partial update: only what dealWidgetOverDue sets changes; the rest of the widget stays.
            val views = RemoteViews(context.packageName, R.layout.lottery_widget)
            dealWidgetOverDue(context, appWidgetId, views, LotteryWidget::class.java)
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)

        }
    }
}
