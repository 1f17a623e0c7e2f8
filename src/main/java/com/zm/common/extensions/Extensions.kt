package com.zm.common.extensions

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.lang.reflect.ParameterizedType

/**
 * Rounds to nearest with the system's density: at 2.75, 6 dp → 16.5 + 0.5 → 17 px.
 */
fun Number.getDp2px(): Int = (toFloat() * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * Java callers see dp2px(dp).
 */
@JvmName("dp2px")
fun getDp2px(dp: Number): Int = dp.getDp2px()

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Loads a url, file or drawable id into this view, cut to a circle.
 */
fun ImageView.loadCircle(imgUrl: Any?) {
    // Glide.with(this) ties the load to the view's lifecycle.
    Glide.with(this).load(imgUrl).apply(RequestOptions.circleCropTransform()).into(this)
}

/**
 * The class of the first type argument of [obj]'s generic superclass: the view model of a
 * `Base...<VM, VB>` subclass.
 */
@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM =
    (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as VM
