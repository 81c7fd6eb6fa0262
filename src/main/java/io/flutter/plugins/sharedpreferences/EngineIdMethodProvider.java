package io.flutter.plugins.sharedpreferences;

import unnamed.v70;

public final class EngineIdMethodProvider implements v70 {
    // 0 selects the async keys, anything else the legacy keys.
    public final int variant;

    public EngineIdMethodProvider(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object a() {
        switch (variant) {
            case 0:
                return MessagesAsyncPigeonEngineKeys.findEngineIdMethod();
            default:
                return MessagesPigeonEngineKeys.findEngineIdMethod();
        }

    }
}
