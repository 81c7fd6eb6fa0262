/*
 * Serves as the supplier behind each engine-key registry's Lazy, which is built with this variant,
 * and returns that registry's reflectively found getEngineId Method or null.
 */
package io.flutter.plugins.sharedpreferences;

import kotlin.jvm.functions.Function0;

public final class EngineIdMethodProvider implements Function0 {
    // 0 selects the async keys, anything else the legacy keys.
    public final int variant;

    public EngineIdMethodProvider(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return MessagesAsyncPigeonEngineKeys.findEngineIdMethod();
            default:
                return MessagesPigeonEngineKeys.findEngineIdMethod();
        }

    }
}
