// Stand-in for Flutter's EventChannel (not served): handlers are kept by name for the host to play Dart.
package io.flutter.plugin.common

class EventChannel(private val name: String) {
    fun interface EventSink { fun success(event: Any?) }

    interface StreamHandler {
        fun onListen(arguments: Any?, events: EventSink)
        fun onCancel(arguments: Any?)
    }

    fun setStreamHandler(handler: StreamHandler) { handlers[name] = handler }

    companion object { val handlers = HashMap<String, StreamHandler>() }
}
