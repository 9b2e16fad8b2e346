/*
 * Base for the app's widget providers: it keeps each widget's WidgetCustomBean as JSON in the
 * Constant.TAG preferences and redraws from it. onUpdate reads the bean for each id, or a default
 * one, and hands it to updateWidgetByWidgetCustomBean. Subclasses override that method to draw;
 * here it only saves, so an override that skips super leaves nothing stored and later updates get
 * defaults. onReceive turns a NEW_DAY broadcast, scheduled by setAlarmTask, into an onUpdate for
 * that one widget. dealWidgetOverDue and clickToWidgetCustomActivity set up a subclass's
 * RemoteViews before it pushes them.
 */
package com.norrezo.magic.base

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.google.gson.Gson
import com.norrezo.magic.R
import com.norrezo.magic.deskComponent.configure.WidgetCustomActivity
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.homepage.HomePageActivity
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.sendOpenVipNotification
import java.util.Calendar

/**
 * Keeps each widget's WidgetCustomBean, so onUpdate, the NEW_DAY alarm and a restart draw the
 * settings last given to updateWidgetByWidgetCustomBean.
 */
open class BaseAppWidgetProvider : AppWidgetProvider() {

    companion object {
        /**
         * Action of the midnight broadcast from setAlarmTask; onReceive matches it exactly.
         */
        const val NEW_DAY = "com.norrezo.NEW_DAY"
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach {
            // The key is the constant followed by the widget id, so each widget reads only its own
            // bean.
            val json = prefs(context).getString(Constant.WidgetCustomBean + it, null)
            // A widget that has no stored JSON gets a bean with all defaults: no paths,
            // carouseTime 0 and an empty background path.
            val widgetCustomBean = json?.let { Gson().fromJson(it, WidgetCustomBean::class.java) } ?: WidgetCustomBean()
            updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, it)
        }
    }

    open fun updateWidgetByWidgetCustomBean(context: Context, widgetCustomBean: WidgetCustomBean, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // apply() writes to disk later but updates the in-memory preferences at once, so an
        // onUpdate that follows sees the new bean.
        prefs(context).edit().putString(Constant.WidgetCustomBean + appWidgetId, Gson().toJson(widgetCustomBean)).apply()
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Calling super first lets AppWidgetProvider route the standard widget broadcasts to
        // onUpdate and its other callbacks.
        super.onReceive(context, intent)
        if (intent.action == NEW_DAY) {
            // The id comes from the extra that setAlarmTask put on the alarm's intent.
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            onUpdate(context, AppWidgetManager.getInstance(context), intArrayOf(appWidgetId))
        }
    }

    /**
     * The membership check: the end time stored under Constant.USER_MEMBER_SHIP, absent or past,
     * shows the cover, which opens HomePageActivity, and posts the membership notification.
     */
    fun dealWidgetOverDue(context: Context, appWidgetId: Int, views: RemoteViews, clazz: Class<*>) {
        // The default 0 makes an absent end time count as past, and an end time equal to now also
        // counts as expired.
        if (prefs(context).getLong(Constant.USER_MEMBER_SHIP, 0L) > System.currentTimeMillis()) {
            views.setViewVisibility(R.id.over_due_cover, View.GONE)
            return
        }
        views.setViewVisibility(R.id.over_due_cover, View.VISIBLE)
        val intent = Intent(context, HomePageActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Request code 0 and an equal intent for every widget, so all covers share one
        // PendingIntent.
        views.setOnClickPendingIntent(R.id.over_due_cover, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE))
        // Called on every check that finds the membership expired.
        sendOpenVipNotification(context)
    }

    /** Broadcasts action with the widget id to clazz at the next local midnight. */
    fun setAlarmTask(context: Context, appWidgetId: Int, clazz: Class<*>, action: String) {
        val intent = Intent(context, clazz).setAction(action).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // The widget id is the request code, so each widget has its own alarm. FLAG_UPDATE_CURRENT
        // replaces that PendingIntent's extras, and set() with an equal PendingIntent replaces the
        // earlier alarm.
        val pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val midnight = Calendar.getInstance().apply {
            // Adding a day and then zeroing the time gives the coming midnight: a call at 23:59 on
            // the 5th gives 00:00 on the 6th, and one at 00:00:01 on the 6th gives 00:00 on the
            // 7th.
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // RTC doesn't wake the device, so the broadcast may arrive after midnight. The alarm fires
        // once.
        context.getSystemService(AlarmManager::class.java).set(AlarmManager.RTC, midnight.timeInMillis, pendingIntent)
    }

    /** A tap on the widget opens WidgetCustomActivity with its id and bean, one PendingIntent per id. */
    fun clickToWidgetCustomActivity(context: Context, views: RemoteViews, widgetCustomBean: WidgetCustomBean, appWidgetId: Int) {
        val intent = Intent(context, WidgetCustomActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            .putExtra(Constant.WidgetCustomBean, widgetCustomBean)
        // The widget id as request code with FLAG_UPDATE_CURRENT makes each widget's tap carry its
        // own id and the latest bean.
        views.setOnClickPendingIntent(R.id.iv_bg_img, PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
    }

    /**
     * One preferences file holds both the widget beans and the membership end time.
     */
    private fun prefs(context: Context) = context.getSharedPreferences(Constant.TAG, Context.MODE_PRIVATE)
}
