/*
 * Serves the carousel pages. onGetViewFactory reads the path list from the intent's dataList extra
 * and hands it to a factory that returns one image view per path. The list is fixed when the
 * factory is created, and onDataSetChanged only logs it without reloading.
 */
package com.norrezo.magic.deskComponent.component

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Log
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.norrezo.magic.R
import com.norrezo.magic.util.createRoundedBitmap
import com.norrezo.magic.util.dp2px

import java.util.ArrayList

/**
 * 相框轮播组件 RemoteViewsService 工厂
 * */

class SinglePhoto01CarouselWidgetSetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        val dataList = intent?.getStringArrayListExtra("dataList")
        Log.e("TAG", "onGetViewFactory: $dataList")
        // A null intent or a missing extra gives an empty list, so getCount returns 0 and no pages
        // are shown.
        return  SinglePhoto01CarouselWidgetFactory(applicationContext, dataList ?: arrayListOf())
    }

    private class SinglePhoto01CarouselWidgetFactory(val context: Context, private val imageList: ArrayList<String>) : RemoteViewsFactory {
        override fun onCreate() {
            Log.e("TAG", "onCreate: ${imageList.size}")
        }

        override fun onDataSetChanged() {
            Log.e("TAG", "onDataSetChanged: 数据源改变")
            imageList.forEach {
                Log.e("TAG", "onDataSetChanged: $it")
            }
        }

        override fun onDestroy() {
        }

        override fun getCount(): Int {
            return imageList.size
        }

        override fun getViewAt(position: Int): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.item_single_photo_01_carousel)
            // Decodes the file on every call at full size, then passes it to createRoundedBitmap
            // with a width and height of 165 dp converted to pixels by dp2px.
            val bitmap = BitmapFactory.decodeFile(imageList[position])
            views.setImageViewBitmap(R.id.image, bitmap.createRoundedBitmap(dp2px(165F).toInt(), dp2px(165F).toInt()))
            return views
        }

        override fun getLoadingView(): RemoteViews {
            return RemoteViews(context.packageName, R.layout.item_single_photo_01_carousel)
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        /**
         * Ids equal positions and hasStableIds is true, which holds because the list never changes
         * within one factory.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }

    }
}
