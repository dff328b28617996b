/*
 * Each handler ties one event channel to one broadcast receiver. onListen stores the Dart sink in
 * a shared map keyed by the handler's runtime class and registers the receiver for its actions,
 * and onCancel undoes both. Receivers fetch the sink through their handler's static getSink, so
 * events that arrive while no one listens are dropped. The scan handler also starts discovery
 * after registering and cancels it before unregistering.
 */
package com.lordarix.cloud.plugins.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import io.flutter.plugin.common.EventChannel

/** While the Dart side listens, its sink is kept for getSink and the receiver is registered. */
abstract class BroadcastStreamHandler(
    private val context: Context, private val receiver: BroadcastReceiver, vararg actions: String
) : EventChannel.StreamHandler {
    private val filter = IntentFilter().apply { actions.forEach(::addAction) }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        // Keyed by javaClass, so a second instance of the same handler class replaces the first
        // one's sink.
        sinks[javaClass] = events
        context.registerReceiver(receiver, filter)
    }

    override fun onCancel(arguments: Any?) {
        // unregisterReceiver throws if the receiver is not registered, so onCancel must follow
        // onListen.
        context.unregisterReceiver(receiver)
        sinks.remove(javaClass)
    }

    companion object { val sinks = HashMap<Class<*>, EventChannel.EventSink>() }
}

class AdapterStateHandler(context: Context) : BroadcastStreamHandler(
    context, AdapterStateReceiver(), BluetoothAdapter.ACTION_STATE_CHANGED
) {
    /**
     * Receivers call this from Java as a static method; it returns null while no Dart listener is
     * active.
     */
    companion object { @JvmStatic fun getSink(owner: Any?) = sinks[AdapterStateHandler::class.java] }
}

class DiscoveryStateHandler(context: Context) : BroadcastStreamHandler(
    context, DiscoveryStateReceiver(),
    BluetoothAdapter.ACTION_DISCOVERY_STARTED, BluetoothAdapter.ACTION_DISCOVERY_FINISHED
) {
    companion object { @JvmStatic fun getSink(owner: Any?) = sinks[DiscoveryStateHandler::class.java] }
}

/** Listening also starts discovery on the default adapter; cancelling stops it. */
class ScanResultHandler(context: Context) : BroadcastStreamHandler(
    context, ScanResultReceiver(), BluetoothDevice.ACTION_FOUND
) {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        super.onListen(arguments, events)
        BluetoothAdapter.getDefaultAdapter().startDiscovery()
    }

    override fun onCancel(arguments: Any?) {
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery()
        super.onCancel(arguments)
    }

    companion object { @JvmStatic fun getSink(owner: Any?) = sinks[ScanResultHandler::class.java] }
}
