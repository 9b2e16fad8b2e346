/*
 * Shows a photo carousel widget. The image paths in the bean's resourceImgPathMap go to
 * SinglePhoto01CarouselWidgetSetService through a RemoteViews adapter, which builds one item view
 * per path. The layout holds five flipper views, one per supported interval, and the bean's
 * carouseTime picks which one is shown and bound while the rest are hidden. An update sets the
 * background and adapter, then the click handler, then dealWidgetOverDue, then calls
 * updateAppWidget. The USER_INFO_CHANGE broadcast redoes only the dealWidgetOverDue step as a
 * partial update.
 */
package com.norrezo.magic.deskComponent.component

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews

import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean

import java.util.ArrayList

/**
 * 图片轮播组件
 * */

class SinglePhoto01CarouselWidget : BaseAppWidgetProvider() {

    /**
     * Builds a fresh RemoteViews on each call, so in this full update any view not set here keeps
     * its layout default.
     */
    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val views = RemoteViews(context.packageName, R.layout.single_photo_01_carousel_widget)
        loadWidgetByConfig(context, views, widgetCustomBean)
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        dealWidgetOverDue(context, appWidgetId, views, SinglePhoto01CarouselWidget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Collects the map's values in the map's own iteration order. A null map or no entries leaves
     * the list empty, so no adapter is attached and only the background is set.
     */
    private fun loadWidgetByConfig(context: Context, views: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        val dataList = ArrayList<String>()
        widgetCustomBean.resourceImgPathMap?.values?.forEach {
            dataList.add(it)
        }
        if (dataList.isNotEmpty()) {
            // The path list travels as an extra on the service intent and is read back in
            // onGetViewFactory. The service keeps one factory per intent, extras aside, so the
            // intent's data carries the list too.
            val intent = Intent(context, SinglePhoto01CarouselWidgetSetService::class.java)
            intent.putStringArrayListExtra("dataList", dataList)
            // Example: paths /a.jpg and /b.jpg give the scheme-specific part "[/a.jpg, /b.jpg]",
            // so a different path list gives a different data Uri.
            intent.data = Uri.fromParts("dataList", dataList.toString(), null)
            // carouseTime is matched in milliseconds against fractions of
            // AlarmManager.INTERVAL_HOUR (3,600,000): /60 is 60,000 (1 min), /12 is 300,000 (5
            // min), /6 is 600,000 (10 min), /60*20 is 1,200,000 (20 min) and /60*30 is 1,800,000
            // (30 min). Any other value matches no branch, so no flipper's visibility is changed
            // and none gets an adapter.
            when(widgetCustomBean.carouseTime) {
                (AlarmManager.INTERVAL_HOUR / 60).toInt() -> {
                    // 1分钟更换
                    views.setViewVisibility(R.id.adapter_view_flipper_1, View.VISIBLE)
                    views.setViewVisibility(R.id.adapter_view_flipper_5, View.GONE)
                    views.setViewVisibility(R.id.adapter_view_flipper_10, View.GONE)
                    views.setViewVisibility(R.id.adapter_view_flipper_20, View.GONE)
                    views.setViewVisibility(R.id.adapter_view_flipper_30, View.GONE)
                    // Each branch sets all five visibilities explicitly, so exactly one flipper is
                    // visible and only that one is bound to the service intent.
                    views.setRemoteAdapter(R.id.adapter_view_flipper_1, intent)
                }
                (AlarmManager.INTERVAL_HOUR / 12).toInt() -> {
                    // 5分钟更换
                    views.setViewVisibility(R.id.adapter_view_flipper_1, View.GONE)
                    views.setViewVisibility(R.id.adapter_view_flipper_5, View.VISIBLE)
                    views.setViewVisibility(R.id.adapter_view_flipper_10, View.GONE)
                    views.setViewVisibility(R.id.adapter_view_flipper_20, View.GONE)
                    views.setViewVisibility(R.id.adapter_view_flipper_30, View.GONE)
                    views.setRemoteAdapter(R.id.adapter_view_flipper_5, intent)
                }
                (AlarmManager.INTERVAL_HOUR / 6).toInt() -> {
                    // 10分钟更换一次
                    views.setViewVisibility(R.id.adapter_view_flipper_1, View.GONE)
                    views.setViewVisibility(R.id.adapter_view_flipper_5, View.GONE)
                    views.setViewVisibility(R.id.adapter_view_flipper_10, View.VISIBLE)
                    views.setViewVisibility(R.id.adapter_view_flipper_20, View.GONE)
                    views.setViewVisibility(R.id.adapter_view_flipper_30, View.GONE)
                    views.setRemoteAdapter(R.id.adapter_view_flipper_10, intent)
                }
                (AlarmManager.INTERVAL_HOUR / 60 * 20).toInt() -> {
                    // 20分钟更换一次
                    views.setViewVisibility(R.id.adapter_view_flipper_1, View.GONE)
                    views.setViewVisibility(R.id.adapter_view_flipper_5, View.GONE)
                    views.setViewVisibility(R.id.adapter_view_flipper_10, View.GONE)
                    views.setViewVisibility(R.id.adapter_view_flipper_20, View.VISIBLE)
                    views.setViewVisibility(R.id.adapter_view_flipper_30, View.GONE)
                    views.setRemoteAdapter(R.id.adapter_view_flipper_20, intent)
                }
                (AlarmManager.INTERVAL_HOUR / 60 * 30).toInt() -> {
                    // 30分钟循环一次
                    views.setViewVisibility(R.id.adapter_view_flipper_1, View.GONE)
                    views.setViewVisibility(R.id.adapter_view_flipper_5, View.GONE)
                    views.setViewVisibility(R.id.adapter_view_flipper_10, View.GONE)
                    views.setViewVisibility(R.id.adapter_view_flipper_20, View.GONE)
                    views.setViewVisibility(R.id.adapter_view_flipper_30, View.VISIBLE)
                    views.setRemoteAdapter(R.id.adapter_view_flipper_30, intent)
                }
            }
        }
        // Applied even when the path list is empty.
        views.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)

    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == "com.norrezo.USER_INFO_CHANGE") {
            // A missing extra yields 0 (INVALID_APPWIDGET_ID). The fresh views carry only what
            // dealWidgetOverDue sets, and partiallyUpdateAppWidget merges that into the existing
            // widget.
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,0 )
            val views = RemoteViews(context.packageName, R.layout.single_photo_01_carousel_widget)
            dealWidgetOverDue(context, appWidgetId, views, SinglePhoto01CarouselWidget::class.java)
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)

        }
    }
}
