/*
 * Shows a bottom popup for one mini-program, with two horizontal rows of menu actions. The
 * constructor looks up the app by id and builds two MenuItem lists. Each item's click lambda calls
 * a private handler. onCreate then binds each list to its RecyclerView through ItemAdapter. Every
 * handler first dismisses the popup. Exit closes the mini-program and restart relaunches
 * MainActivity, while the other four actions only show a toast.
 */
package com.lordarix.cloud.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.lordarix.cloud.MainActivity
import com.lordarix.cloud.R

import menu.MenuItem

import unimp.UniAppInfo
import unimp.UniAppManager

@SuppressLint("ViewConstructor")
class SmallAppBottomView(context: Context,appId: String) : BottomPopupView(context) {
    /**
     * These stay null until onCreate assigns them, because the popup's views do not exist while
     * the constructor runs.
     */
    private var recyclerView1 : RecyclerView? = null
    private var recyclerView2 : RecyclerView? = null
    private var layoutManager1 : LinearLayoutManager? = null
    private var layoutManager2 : LinearLayoutManager? = null
    private var brandName = "Brightpeak"
    private val leftItems = ArrayList<MenuItem>()
    private val rightItems = ArrayList<MenuItem>()
    init {
        // This lookup happens once, at construction. onExitClick therefore closes the entry found
        // here, and gets null if appId had no entry at that moment.
        val app = UniAppManager.getApps()[appId]
        // leftItems feed recyclerView1 and rightItems feed recyclerView2, as wired in onCreate.
        leftItems.addAll(
            listOf(MenuItem("添加到桌面", R.string.add_to_desktop,R.color.add_to_desktop) { view ->
                onAddToDesktopClick(context,view) },
            MenuItem("分享", R.string.share,R.color.share) { view ->
                onShareClick(context,view) }))
        rightItems.addAll(
            listOf(MenuItem("客服", R.string.custom_service,R.color.black54) { view ->     onServiceClick(context,view) },
            MenuItem("设置", R.string.setting,R.color.black54) { view ->
                onSettingClick(context,view)  },
            MenuItem("回到明峰", R.string.restart,R.color.black54) { view ->
                onRestartClick(context,view)  },
            MenuItem("退出", R.string.exit,R.color.black54) { view ->
                onExitClick(app,context,view) })
        )
    }
    private fun onAddToDesktopClick(context: Context,view: View) {
        super.dismiss()
        Toast.makeText(context,"敬请期待",Toast.LENGTH_SHORT).show()
    }
    private fun onShareClick(context: Context,view: View) {
        super.dismiss()
        Toast.makeText(context,"敬请期待",Toast.LENGTH_SHORT).show()
    }
    private fun onExitClick(app : UniAppInfo?,context: Context,view: View) {
        super.dismiss()
        // success is null when app or its getUniMP() is null, so only an explicit true shows the
        // toast. A false or a null result closes the popup silently.
        val success = app?.getUniMP()?.closeUniMP()
        if (success == true){
            Toast.makeText(context,"退出成功",Toast.LENGTH_SHORT).show()
        }
    }
    // Reopens the main screen in a fresh task
    private fun onRestartClick(context: Context,view: View){
        super.dismiss()
        val intent = Intent(context, MainActivity::class.java)
        // NEW_TASK lets a non-Activity context start the activity. Combined with CLEAR_TASK, it
        // removes the task's existing activities, so MainActivity becomes the only one left in it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }
    private fun onServiceClick(context: Context,view: View){
        super.dismiss()
        Toast.makeText(context,"敬请期待",Toast.LENGTH_SHORT).show()
    }
    private fun onSettingClick(context: Context,view: View){
        super.dismiss()
        Toast.makeText(context,"敬请期待",Toast.LENGTH_SHORT).show()
    }
    override fun onCreate() {
        super.onCreate()
        // The popup has inflated getImplLayoutId's layout by the time onCreate runs, so these
        // lookups find the two lists. The item lists are already filled from init.
        recyclerView1 = findViewById(R.id.recyclerView1)
        recyclerView2 = findViewById(R.id.recyclerView2)
        layoutManager1 = LinearLayoutManager(context)
        layoutManager2 = LinearLayoutManager(context)

        val adapter1 = ItemAdapter(context, leftItems)
        val adapter2 = ItemAdapter(context, rightItems)

        // The !! cannot fail here because both managers were assigned just above. HORIZONTAL lays
        // each row's items side by side.
        layoutManager1!!.orientation = LinearLayoutManager.HORIZONTAL
        layoutManager2!!.orientation = LinearLayoutManager.HORIZONTAL

        recyclerView1!!.layoutManager = layoutManager1
        recyclerView2!!.layoutManager = layoutManager2

        recyclerView1!!.adapter = adapter1
        recyclerView2!!.adapter = adapter2

    }
    override fun getImplLayoutId(): Int {
        return R.layout.small_app_bottom
    }
    override fun getMaxHeight(): Int {
        // Caps the popup at 30% of XPopupUtils.getScreenHeight(context), e.g. 2000 gives 600.
        return (XPopupUtils.getScreenHeight(context).toFloat() * 0.3f).toInt()
    }
}
