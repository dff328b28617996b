/*
 * Wires three Bluetooth event channels to stream handlers built on the application context, so
 * Dart listeners get adapter state, discovery state and scan results, and makes each mini-program
 * menu-button tap show a bottom menu for that appId.
 */
package com.lordarix.cloud

import android.app.Activity
import android.os.Bundle

import com.lordarix.cloud.plugins.bluetooth.*
import com.lordarix.cloud.ui.SmallAppBottomView

import io.flutter.plugin.common.EventChannel

import unisdk.UniMPRuntime

class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = applicationContext
        EventChannel("bluetooth/adapterState").setStreamHandler(AdapterStateHandler(context))
        EventChannel("bluetooth/discoveryState").setStreamHandler(DiscoveryStateHandler(context))
        EventChannel("bluetooth/scanResult").setStreamHandler(ScanResultHandler(context))
        UniMPRuntime.onMenuButtonClick = { appId -> SmallAppBottomView(this, appId).show() }
    }
}
