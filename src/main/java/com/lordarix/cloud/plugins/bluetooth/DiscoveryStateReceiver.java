/*
 * Reports Bluetooth discovery status to Flutter: each broadcast with a non-null action becomes a
 * single boolean sent on DiscoveryStateHandler's sink.
 */
package com.lordarix.cloud.plugins.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.flutter.plugin.common.EventChannel;

import kotlin.jvm.internal.Intrinsics;

public final class DiscoveryStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String action = intent.getAction();
        if (action != null) {
            // Nothing is sent while the sink is null, so broadcasts arriving then are lost rather
            // than buffered for later delivery.
            EventChannel.EventSink sink = DiscoveryStateHandler.getSink(null);
            if (sink != null) {
                // true when discovery started, false for any other action (e.g. finished)
                sink.success(Intrinsics.areEqual(action, "android.bluetooth.adapter.action.DISCOVERY_STARTED"));
            }
        }

    }
}
