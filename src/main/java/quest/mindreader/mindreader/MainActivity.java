/*
 * Runs the Flutter UI and serves two method channels: one reports whether the device declares the
 * Vulkan hardware level feature, and the other plays short preloaded sound effects.
 * configureFlutterEngine installs the capability handler, builds a SoundPool and starts loading
 * five WAV assets, then installs the audio handler. Load callbacks mark sound ids as playable, and
 * play requests for unknown or still-loading sounds are answered with success without any sound.
 * onDestroy releases the pool and empties both collections.
 */
package quest.mindreader.mindreader;

import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivity extends FlutterActivity {
    /**
     * Static entry points that forward a call to the private handlers of the given activity.
     */
    public static void audioFeedbackCall(MainActivity activity, MethodCall call, MethodChannel.Result result) {
        activity.audioFeedbackCall(call, result);
    }

    public static void glassCapabilityCall(MainActivity activity, MethodCall call, MethodChannel.Result result) {
        activity.glassCapabilityCall(call, result);
    }

    private SoundPool soundPool;
    /**
     * Maps each sound name to the id returned by SoundPool.load; names whose asset failed to open
     * are absent.
     */
    private final Map<String, Integer> soundIds = new LinkedHashMap<>();
    /**
     * Holds the ids whose load finished with status 0.
     */
    private final Set<Integer> loadedSounds = new LinkedHashSet<>();

    @Override
    public void configureFlutterEngine(FlutterEngine engine) {
        super.configureFlutterEngine(engine);

        new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), "taro/glass_capability").setMethodCallHandler(new ChannelCallHandler(this, 0));
        // Runs before the audio channel is installed, so the pool is already assigned when that
        // handler is set.
        initTactileAudioPool();
        new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), "taro/audio_feedback").setMethodCallHandler(new ChannelCallHandler(this, 1));
    }

    private void glassCapabilityCall(MethodCall call, MethodChannel.Result result) {
        if (Intrinsics.areEqual(call.method, "hasVulkan")) {
            // Replies with a boolean from the package manager.
            result.success(getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_VULKAN_HARDWARE_LEVEL));
        } else {
            result.notImplemented();
        }

    }

    private void audioFeedbackCall(MethodCall call, MethodChannel.Result result) {
        if (Intrinsics.areEqual(call.method, "play")) {
            // A missing "sound" argument leaves it null and skips the map lookup.
            String name = call.argument("sound");
            Integer it = name == null ? null : soundIds.get(name);
            SoundPool pool = soundPool;
            // Only sounds whose load has completed can be played.
            if (pool != null && it != null && loadedSounds.contains(it)) {
                // oracle_chime plays at 0.55 volume and every other sound at 0.72, with the same
                // value for the left and right channels.
                float v = Intrinsics.areEqual(name, "oracle_chime") ? 0.55f : 0.72f;
                // Plays at priority 1 with loop 0, meaning a single play, at normal rate 1.0.
                pool.play(it.intValue(), v, v, 1, 0, 1.0f);
            }
            // Replies with success even when nothing played, so Dart never gets an error for an
            // unknown or unloaded sound.
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    private void initTactileAudioPool() {
        AudioAttributes attrs = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        // Allows at most six sounds to play at once.
        SoundPool next = new SoundPool.Builder().setMaxStreams(6).setAudioAttributes(attrs).build();
        next.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public final void onLoadComplete(SoundPool soundPool, int id, int status) {
                // Status 0 means the load succeeded; failed loads are never added, so those sounds
                // stay silent.
                if (status == 0) {
                    MainActivity.this.loadedSounds.add(Integer.valueOf(id));
                }
            }
        });
        // Each name is turned into an asset path, so card_flip opens
        // flutter_assets/assets/audio/card_flip.wav.
        for (String name : CollectionsKt.listOf(new String[]{"card_shuffle", "card_deal", "card_flip", "rune_clatter", "oracle_chime"})) {
            // A missing or unreadable asset is skipped silently, and the other sounds still load.
            try {
                AssetFileDescriptor afd = getAssets().openFd("flutter_assets/assets/audio/" + name + ".wav");
                try {
                    // load returns its id at once, but the sound is playable only after the
                    // completion callback adds it to loadedSounds.
                    soundIds.put(name, next.load(afd, 1));
                } catch (Throwable th) {
                    // Closes the descriptor before rethrowing, so it is closed even when load
                    // fails.
                    CloseableKt.closeFinally(afd, th);
                    throw th;
                }
                CloseableKt.closeFinally(afd, null);
            } catch (Exception e) {
            }
        }
        // The pool is published only after every load has been started.
        soundPool = next;
    }

    @Override
    public void onDestroy() {
        // Releasing frees the pool's streams; the ids are cleared with it because they belong only
        // to this pool.
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = null;
        soundIds.clear();
        loadedSounds.clear();
        super.onDestroy();

    }
}
