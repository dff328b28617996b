// Stand-in for XPopup's XPopupUtils (XPopup is not served).
package com.lxj.xpopup.util

import android.content.Context

object XPopupUtils {
    /** The screen's height in pixels. */
    fun o(context: Context) = context.resources.displayMetrics.heightPixels
}
