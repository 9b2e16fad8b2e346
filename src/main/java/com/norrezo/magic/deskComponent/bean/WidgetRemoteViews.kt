package com.norrezo.magic.deskComponent.bean

import android.graphics.BitmapFactory
import android.widget.RemoteViews
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean

/** Shows the bean's small background image in viewId, or nothing when its path doesn't decode. */
fun RemoteViews.bgSmallBitmapOrTransparent(viewId: Int, widgetCustomBean: WidgetCustomBean) {
    val bitmap = BitmapFactory.decodeFile(widgetCustomBean.bgSmallImgPath)
    if (bitmap != null) {
        setImageViewBitmap(viewId, bitmap)
    } else {
        setImageViewResource(viewId, android.R.color.transparent)
    }
}
