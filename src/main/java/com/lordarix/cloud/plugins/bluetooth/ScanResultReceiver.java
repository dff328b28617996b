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
        BluetoothDevice extraDevice;
        // The typed getParcelableExtra exists only from API 33; older releases need the untyped
        // call and a cast.
        if (Build.VERSION.SDK_INT >= 33) {
            extraDevice = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE", BluetoothDevice.class);
        } else {
            extraDevice = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
        }
        BluetoothDevice device = extraDevice;
        // Short.MIN_VALUE marks a missing RSSI extra and is forwarded unchanged to deviceToMap.
        short rssi = intent.getShortExtra("android.bluetooth.device.extra.RSSI", (short)Short.MIN_VALUE);
        // type 2 is DEVICE_TYPE_LE; LE-only devices are not reported here
        if (device != null && device.getType() != 2) {
            // Results that arrive while no sink is set are lost.
            EventChannel.EventSink sink = ScanResultHandler.getSink(null);
            if (sink != null) {
                sink.success(BluetoothMappers.INSTANCE.deviceToMap(device, rssi));
            }
        }

    }
}
