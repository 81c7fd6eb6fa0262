// Stand-in for the Flutter embedding, which can't be had here: calls pass as objects where the
// engine would encode them, and send is the Dart side's call.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call, MethodChannel.Result reply);
}
