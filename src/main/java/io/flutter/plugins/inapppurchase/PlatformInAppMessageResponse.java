package io.flutter.plugins.inapppurchase;

import unnamed.pt;
import unnamed.xk;
import unnamed.zy;

public enum PlatformInAppMessageResponse {
    NO_ACTION_NEEDED(0),
    SUBSCRIPTION_STATUS_UPDATED(1);

    private static final zy ENTRIES = xk.k(values());
    public static final Companion Companion = new Companion(null);

    public static zy getEntries() {
        return ENTRIES;
    }

    private final int raw;

    PlatformInAppMessageResponse(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return this.raw;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(pt marker) {
            this();
        }

        /**
         * Linear scan over the entries. A raw value that matches no entry returns null, so callers
         * must handle that case.
         */
        public final PlatformInAppMessageResponse ofRaw(int raw) {
            for (PlatformInAppMessageResponse entry : PlatformInAppMessageResponse.values()) {
                if (entry.getRaw() == raw) {
                    return entry;
                }
            }
            return null;
        }

    }
}
