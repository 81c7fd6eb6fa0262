/*
 * Checks that PlatformInAppMessageResponse has exactly two entries, in declaration order, and that
 * ofRaw inverts getRaw for each of them. It also checks that raws outside the defined set, probed
 * here with 2 and -1, give null rather than an entry.
 */
package io.flutter.plugins.inapppurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class PlatformInAppMessageResponseTest {
    @Test
    public void ofRawFindsEachEntryByItsRawAndNullForAnyOther() {
        assertEquals(Arrays.asList(PlatformInAppMessageResponse.NO_ACTION_NEEDED, PlatformInAppMessageResponse.SUBSCRIPTION_STATUS_UPDATED),
                PlatformInAppMessageResponse.getEntries());
        for (PlatformInAppMessageResponse entry : PlatformInAppMessageResponse.values()) {
            assertEquals(entry, PlatformInAppMessageResponse.Companion.ofRaw(entry.getRaw()));
        }
        assertEquals(1, PlatformInAppMessageResponse.SUBSCRIPTION_STATUS_UPDATED.getRaw());
        assertNull(PlatformInAppMessageResponse.Companion.ofRaw(2));
        assertNull(PlatformInAppMessageResponse.Companion.ofRaw(-1));
    }
}
