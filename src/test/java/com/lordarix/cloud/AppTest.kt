/*
 * Robolectric tests launch the package's launcher activity, then play the Dart side: listen takes
 * a registered handler by channel name and gives it a sink that appends to events, and send
 * broadcasts an intent and drains the main looper so receivers run before asserting. Bluetooth
 * tests check mapping, LE filtering and that cancel stops delivery; menu tests open the menu
 * through UniMPRuntime.onMenuButtonClick and read both RecyclerView rows.
 */
package com.lordarix.cloud

import android.app.Activity
import android.bluetooth.BluetoothAdapter.*
import android.bluetooth.BluetoothDevice.*
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.flutter.plugin.common.EventChannel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import org.robolectric.shadows.ShadowToast.*
import unimp.UniAppManager
import unisdk.UniMPRuntime

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val launch = getApplication().packageManager.getLaunchIntentForPackage("com.lordarix.cloud")!!
    /**
     * JUnit builds a new test instance per method, so every test gets its own activity, whose
     * onCreate has already registered the channel handlers.
     */
    private val activity = buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
    private val events = ArrayList<Any?>()

    private fun listen(channel: String) = EventChannel.handlers[channel]!!.also { it.onListen(null) { e -> events += e } }

    private fun send(action: String, extras: Intent.() -> Unit = {}) {
        getApplication().sendBroadcast(Intent(action).apply(extras))
        // Broadcasts reach receivers through the main looper; without idling, events would still
        // be empty at the assertion.
        idleMainLooper()
    }

    @Test
    fun startsMainActivity() = assertTrue(activity is MainActivity)

    @Test
    fun adapterStatesArriveMappedUntilCancel() {
        val handler = listen("bluetooth/adapterState")
        // 12 and 10 are STATE_ON and STATE_OFF, giving "on" then "off".
        for (state in listOf(12, 10)) send(ACTION_STATE_CHANGED) { putExtra(EXTRA_STATE, state) }
        // No EXTRA_STATE, so the receiver reads Integer.MIN_VALUE and sends "unknown".
        send(ACTION_STATE_CHANGED)
        handler.onCancel(null)
        // After onCancel the receiver is unregistered and the sink removed, so this adds nothing.
        send(ACTION_STATE_CHANGED)
        assertEquals(listOf("on", "off", "unknown"), events)
    }

    @Test
    fun discoveryStartedAndFinishedArriveAsTrueAndFalse() {
        listen("bluetooth/discoveryState")
        send(ACTION_DISCOVERY_STARTED)
        send(ACTION_DISCOVERY_FINISHED)
        assertEquals(listOf(true, false), events)
    }

    @Test
    fun onlyClassicDevicesArriveDuringDiscovery() {
        val handler = listen("bluetooth/scanResult")
        // listen alone started discovery, through ScanResultHandler.onListen.
        assertTrue(getDefaultAdapter().isDiscovering)
        for (type in listOf(DEVICE_TYPE_CLASSIC, DEVICE_TYPE_LE)) {
            // The address ends in the type code, so the classic device (type 1) ends in 01, as the
            // expected map shows.
            val device = getDefaultAdapter().getRemoteDevice("00:11:22:33:44:0$type")
            shadowOf(device).setName("Phone")
            shadowOf(device).setType(type)
            send(ACTION_FOUND) { putExtra(EXTRA_DEVICE, device).putExtra(EXTRA_RSSI, (-50).toShort()) }
        }
        handler.onCancel(null)
        assertFalse(getDefaultAdapter().isDiscovering)
        assertEquals(listOf(mapOf("name" to "Phone", "address" to "00:11:22:33:44:01", "type" to 1, "rssi" to (-50).toShort())), events)
    }

    /**
     * mapNotNull skips rows not in the view tree, so an empty list means the menu is gone.
     */
    private fun rows() = listOf(R.id.recyclerView1, R.id.recyclerView2).mapNotNull { activity.findViewById<RecyclerView>(it) }
        .map { row -> (0 until row.childCount).map { row.getChildAt(it) } }

    private fun View.text() = "" + requireViewById<TextView>(R.id.icon).text + requireViewById<TextView>(R.id.label).text

    private fun open(appId: String) {
        UniMPRuntime.onMenuButtonClick!!(appId)
        idleMainLooper()
    }

    private fun tap(appId: String, label: String) {
        open(appId)
        // single fails unless exactly one item's text ends with label.
        rows().flatten().single { it.text().endsWith(label) }.performClick()
        idleMainLooper()
        assertEquals(listOf<Any>(), rows())
    }

    @Test
    fun menuShowsBothRows() {
        open("app")
        assertEquals(listOf(listOf("■添加到桌面", "●分享"), listOf("▲客服", "◆设置", "★回到明峰", "▼退出")), rows().map { it.map { item -> item.text() } })
    }

    @Test
    fun placeholderItemSaysComingSoon() {
        tap("app", "客服")
        assertEquals("敬请期待", getTextOfLatestToast())
    }

    @Test
    fun restartStartsMainActivityInFreshTask() {
        tap("app", "回到明峰")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(launch.component, started.component)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, started.flags)
    }

    @Test
    fun exitClosesOnlyAnOpenedMiniProgram() {
        // This appId was never opened, so exit must show no toast.
        tap("never-opened", "退出")
        assertEquals(0, shownToastCount())
        UniAppManager.openUniMP("app")
        tap("app", "退出")
        assertEquals("退出成功", getTextOfLatestToast())
    }
}
