/*
 * Routes every call on one method channel to one of two static handlers in MainActivity, chosen
 * once by variant. Passing the activity along lets a single handler class serve both the glass
 * capability and the audio feedback channels.
 */
package quest.mindreader.mindreader;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class ChannelCallHandler implements MethodChannel.MethodCallHandler {
    public final MainActivity activity;
    // 0 selects the glass capability calls, anything else the audio feedback calls.
    public final int variant;

    public ChannelCallHandler(MainActivity activity, int variant) {
        this.activity = activity;
        this.variant = variant;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (variant) {
            case 0:
                MainActivity.glassCapabilityCall(activity, call, result);
                break;
            default:
                MainActivity.audioFeedbackCall(activity, call, result);
        }

    }
}
