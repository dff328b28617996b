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
        onCreate()
        (context as Activity).addContentView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    /** Called once the content is inflated. */
    open fun onCreate() {}

    fun dismiss() = (parent as ViewGroup).removeView(this)

    open fun getImplLayoutId() = 0

    open fun getMaxHeight() = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = minOf(MeasureSpec.getSize(heightMeasureSpec), getMaxHeight())
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST))
    }
}
