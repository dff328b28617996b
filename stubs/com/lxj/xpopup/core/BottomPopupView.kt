// Stand-in for XPopup's BottomPopupView (XPopup is not served): a popup at the activity's bottom.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

open class BottomPopupView(context: Context) : FrameLayout(context) {
    fun show() {
        inflate(context, getImplLayoutId(), this)
        D()
        (context as Activity).addContentView(this, LayoutParams(-1, -2, Gravity.BOTTOM))
    }

    /** Called once the content is inflated. */
    open fun D() {}

    /** Dismisses the popup. */
    fun s() = (parent as ViewGroup).removeView(this)

    open fun getImplLayoutId() = 0

    open fun getMaxHeight() = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = minOf(MeasureSpec.getSize(heightMeasureSpec), getMaxHeight())
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST))
    }
}
