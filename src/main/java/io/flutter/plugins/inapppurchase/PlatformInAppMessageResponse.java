/*
 * Pairs each in-app message response with a fixed integer code and turns a received code back into
 * a constant through Companion.ofRaw.
 */
package io.flutter.plugins.inapppurchase;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum PlatformInAppMessageResponse {
    NO_ACTION_NEEDED(0),
    SUBSCRIPTION_STATUS_UPDATED(1);

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion(null);

    public static EnumEntries getEntries() {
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

        /**
         * Only delegates to the private constructor; the static Companion field is built through
         * it with a null marker.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans values() in order, so 0 yields NO_ACTION_NEEDED and 1 yields
         * SUBSCRIPTION_STATUS_UPDATED.
         */
        public final PlatformInAppMessageResponse ofRaw(int raw) {
            for (PlatformInAppMessageResponse entry : PlatformInAppMessageResponse.values()) {
                if (entry.getRaw() == raw) {
                    return entry;
                }
            }
            // Any other code, such as 2 or -1, gives null, which callers must handle.
            return null;
        }

    }
}
