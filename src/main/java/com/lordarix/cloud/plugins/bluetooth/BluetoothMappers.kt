/*
 * Converts adapter state codes and found devices into the strings and maps that the receivers send
 * to Flutter sinks.
 */
package com.lordarix.cloud.plugins.bluetooth

import android.bluetooth.BluetoothAdapter.*
import android.bluetooth.BluetoothDevice

object BluetoothMappers {
    /**
     * Codes outside these four, such as the Integer.MIN_VALUE sent for a missing extra, give
     * "unknown".
     */
    fun stateToString(state: Int) = when (state) {
        STATE_OFF -> "off"
        STATE_TURNING_ON -> "turningOn"
        STATE_ON -> "on"
        STATE_TURNING_OFF -> "turningOff"
        else -> "unknown"
    }

    fun deviceToMap(device: BluetoothDevice, rssi: Short) =
        mapOf("name" to device.name, "address" to device.address, "type" to device.type, "rssi" to rssi)
}
