/*
 * Places SinglePhoto01CarouselWidget through Robolectric's widget manager, with
 * LauncherAppWidgetManager applying partial updates, and checks what a bean draws. It covers which
 * of the five flippers carouseTime shows, the rounded images the collection service serves for
 * each widget, the tap target and its extras, and the membership cover after a user-info
 * broadcast. Each widget is drawn by calling updateWidgetByWidgetCustomBean directly, which stores
 * the bean that later onUpdate calls and broadcasts read back.
 */
package com.norrezo.magic

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.AdapterViewFlipper
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RemoteViewsAdapter
import com.android.internal.widget.IRemoteViewsFactory
import com.norrezo.magic.deskComponent.component.SinglePhoto01CarouselWidget
import com.norrezo.magic.deskComponent.component.SinglePhoto01CarouselWidgetSetService
import com.norrezo.magic.deskComponent.configure.WidgetCustomActivity
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.Constant
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi", shadows = [LauncherAppWidgetManager::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CarouselWidgetTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private val appWidgetManager = AppWidgetManager.getInstance(app)
    private val widgets = shadowOf(appWidgetManager)
    private val flippers = listOf(R.id.adapter_view_flipper_1, R.id.adapter_view_flipper_5, R.id.adapter_view_flipper_10, R.id.adapter_view_flipper_20, R.id.adapter_view_flipper_30)

    private fun image(name: String) = folder.newFile(name).apply {
        // A 40 by 30 solid red PNG, so every pixel inside the drawn shape is red after scaling.
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.path

    private fun placeWith(bean: WidgetCustomBean): Int {
        // Full updates rebuild the view tree from the new RemoteViews, so no view stays visible
        // from an earlier update.
        widgets.setAlwaysRecreateViewsDuringUpdate(true)
        val id = widgets.createWidget(SinglePhoto01CarouselWidget::class.java, R.layout.single_photo_01_carousel_widget)
        SinglePhoto01CarouselWidget().updateWidgetByWidgetCustomBean(app, bean, appWidgetManager, id)
        return id
    }

    /**
     * !! fails if a flipper id is missing from the inflated layout.
     */
    private fun shownFlippers(id: Int) = flippers.filter { widgets.getViewFor(id).findViewById<View>(it)!!.visibility == View.VISIBLE }

    @Test
    fun fiveMinuteBeanShowsItsFlipperWithOneRoundedImagePerPath() {
        // 300000 ms is five minutes, which selects flipper_5.
        val id = placeWith(WidgetCustomBean(mapOf("a" to image("a.png"), "b" to image("b.png")), 300000))
        assertEquals(listOf(R.id.adapter_view_flipper_5), shownFlippers(id))
        val adapter = widgets.getViewFor(id).findViewById<AdapterViewFlipper>(R.id.adapter_view_flipper_5)!!.adapter
        assertEquals(2, adapter.count)
        val bitmap = ((adapter.getView(0, null, FrameLayout(app)) as ImageView).drawable as BitmapDrawable).bitmap
        assertEquals(330, bitmap.width)
        assertEquals(330, bitmap.height)
        // The corner pixel lies outside the rounded rectangle, so it is transparent; the centre,
        // 165 of 330, is red.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0))
        assertEquals(Color.RED, bitmap.getPixel(165, 165))
        // onUpdate reads the stored bean back, so the same flipper shows after a system update.
        SinglePhoto01CarouselWidget().onUpdate(app, appWidgetManager, intArrayOf(id))
        assertEquals(listOf(R.id.adapter_view_flipper_5), shownFlippers(id))
        val other = placeWith(WidgetCustomBean(mapOf("c" to image("c.png")), 300000))
        val service = Robolectric.setupService(SinglePhoto01CarouselWidgetSetService::class.java)
        val counts = listOf(id, other).map {
            val intent = (widgets.getViewFor(it).findViewById<AdapterViewFlipper>(R.id.adapter_view_flipper_5)!!.adapter as RemoteViewsAdapter).remoteViewsServiceIntent
            // Binding the service with each widget's own adapter intent gives a factory whose
            // count matches that widget's paths, 2 and 1, so the intent tells the two widgets
            // apart.
            IRemoteViewsFactory.Stub.asInterface(service.onBind(intent)).count
        }
        assertEquals(listOf(2, 1), counts)
    }

    @Test
    fun carouseTimeMatchingNoBranchShowsNoFlipper() {
        // 1000 ms matches none of the carousel intervals, so every flipper stays hidden.
        assertEquals(emptyList<Int>(), shownFlippers(placeWith(WidgetCustomBean(mapOf("a" to image("a.png")), 1000))))
    }

    @Test
    fun tapOpensWidgetCustomActivityForThatWidget() {
        // Only carouseTime is set, because the tap target needs no images.
        val bean = WidgetCustomBean(carouseTime = 60000)
        val id = placeWith(bean)
        widgets.getViewFor(id).findViewById<View>(R.id.iv_bg_img)!!.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(WidgetCustomActivity::class.java.name, started.component?.className)
        assertEquals(id, started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        // The bean crosses the intent as Serializable, and data-class equality compares its
        // fields.
        assertEquals(bean, started.getSerializableExtra(Constant.WidgetCustomBean))
    }

    @Test
    fun userInfoChangeRedrawsTheMembershipCover() {
        val prefs = app.getSharedPreferences(Constant.TAG, Context.MODE_PRIVATE)
        // commit() writes at once, so the provider's read sees the value; an end time 60 s ahead
        // counts as a valid membership.
        prefs.edit().putLong(Constant.USER_MEMBER_SHIP, System.currentTimeMillis() + 60_000).commit()
        val id = placeWith(WidgetCustomBean(mapOf("a" to image("a.png")), 60000))
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById<View>(R.id.over_due_cover)!!.visibility)
        prefs.edit().remove(Constant.USER_MEMBER_SHIP).commit()
        // The extra name is the value of EXTRA_APPWIDGET_ID.
        SinglePhoto01CarouselWidget().onReceive(app, Intent("com.norrezo.USER_INFO_CHANGE").putExtra("appWidgetId", id))
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById<View>(R.id.over_due_cover)!!.visibility)
        // 60000 ms selects flipper_1, which shows that the redraw reused the stored bean.
        assertEquals(listOf(R.id.adapter_view_flipper_1), shownFlippers(id))
    }
}
