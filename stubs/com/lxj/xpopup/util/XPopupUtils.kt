// Stand-in for XPopup's XPopupUtils (XPopup is not served).
package com.lxj.xpopup.util

import android.content.Context

object XPopupUtils {
    fun getScreenHeight(context: Context) = context.resources.displayMetrics.heightPixels
}
