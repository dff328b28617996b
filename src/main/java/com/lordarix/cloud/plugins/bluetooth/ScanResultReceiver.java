/*
 * Turns broadcasts that carry a Bluetooth device into Flutter scan events: the device and its
 * signal strength are read from the intent extras, LE-only devices are skipped, and every other
 * device is mapped by BluetoothMappers.deviceToMap and sent on ScanResultHandler's sink.
 */
package com.lordarix.cloud.plugins.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import io.flutter.plugin.common.EventChannel;

import kotlin.jvm.internal.Intrinsics;

public final class ScanResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        BluetoothDevice device;
        // The typed getParcelableExtra exists only from API 33; older releases need the untyped
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE", BluetoothDevice.class);
        } else {
            device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
        }
        // When the RSSI extra is absent, Short.MIN_VALUE (-32768) is passed on to the mapper as
        // the signal value.
        short rssi = intent.getShortExtra("android.bluetooth.device.extra.RSSI", Short.MIN_VALUE);
        // LE-only devices are not reported here
        if (device != null && device.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
            EventChannel.EventSink sink = ScanResultHandler.getSink(null);
            // A null sink drops the result silently.
            if (sink != null) {
                sink.success(BluetoothMappers.INSTANCE.deviceToMap(device, rssi));
            }
        }

    }
}
