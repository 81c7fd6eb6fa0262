/*
 * Lets tests complete and inspect SoundPool asset loads through ShadowSoundPool's path
 * bookkeeping, and exposes the pool that last loaded an asset through a static field.
 */
package quest.mindreader.mindreader;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Robolectric's SoundPool never completes a load from an AssetFileDescriptor; this hands such loads
 * on to the path loads that ShadowSoundPool tracks, keyed by the asset's offset in the apk, and
 * notes release(), which ShadowSoundPool does not model.
 */
@Implements(SoundPool.class)
public class AssetSoundPoolShadow extends ShadowSoundPool {
    static AssetSoundPoolShadow latest;
    boolean released;

    /**
     * Two descriptors for the same asset share a start offset, so a test that reopens the asset
     * finds the same path the app's load recorded.
     */
    static String key(AssetFileDescriptor afd) {
        return "asset@" + afd.getStartOffset();
    }

    @Implementation
    protected int load(AssetFileDescriptor afd, int priority) {
        latest = this;
        return load(key(afd), priority);
    }

    @Implementation
    protected void release() {
        released = true;
    }
}
