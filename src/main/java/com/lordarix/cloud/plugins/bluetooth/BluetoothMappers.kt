package com.lordarix.cloud.plugins.bluetooth

import android.bluetooth.BluetoothDevice

object BluetoothMappers {
    fun stateToString(state: Int) = when (state) {
        10 -> "off"
        11 -> "turningOn"
        12 -> "on"
        13 -> "turningOff"
        else -> "unknown"
    }

    fun deviceToMap(device: BluetoothDevice, rssi: Short) =
        mapOf("name" to device.name, "address" to device.address, "type" to device.type, "rssi" to rssi)
}
