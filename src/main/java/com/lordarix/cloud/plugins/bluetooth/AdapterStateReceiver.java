/*
 * Forwards Bluetooth adapter state-change broadcasts to a Flutter event stream: other actions are
 * ignored, and the integer state is converted by BluetoothMappers.stateToString before it is sent
 * on AdapterStateHandler's sink.
 */
package com.lordarix.cloud.plugins.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.flutter.plugin.common.EventChannel;

import kotlin.jvm.internal.Intrinsics;

public final class AdapterStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String action = intent.getAction();
        if (action != null && Intrinsics.areEqual("android.bluetooth.adapter.action.STATE_CHANGED", action)) {
            // A missing state extra yields Integer.MIN_VALUE, which is still passed to
            // stateToString rather than being filtered out.
            int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
            EventChannel.EventSink sink = AdapterStateHandler.getSink(null);
            // With a null sink the state change is dropped, not queued.
            if (sink != null) {
                sink.success(BluetoothMappers.INSTANCE.stateToString(state));
            }
        }

    }
}
