/*
 * Launches the app's launcher activity under Robolectric with AssetSoundPoolShadow installed, then
 * plays the Dart side by sending method calls through the engine's DartExecutor and recording
 * every reply, in order, in answers. The tests cover the launch theme and resource names, the
 * glass capability channel's Vulkan answer, and the audio feedback channel. On that channel only
 * sounds whose load was reported successful may play, each at a fixed volume, and nothing plays
 * after destroy. Loads are completed by hand through notifyPathLoaded on
 * AssetSoundPoolShadow.latest, so launch() must come first.
 */
package quest.mindreader.mindreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.TypedValue;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AssetSoundPoolShadow.class)
public class MainActivityTest {
    /**
     * Sentinel that answers records for notImplemented, so it can be told apart from the null that
     * success(null) records.
     */
    private static final Object NOT_IMPLEMENTED = new Object();
    private static final String[] SOUNDS = {"card_shuffle", "card_deal", "card_flip", "rune_clatter", "oracle_chime"};

    /**
     * JUnit builds a new test instance for each test, so answers starts empty every time.
     */
    private final List<Object> answers = new ArrayList<>();
    private final MethodChannel.Result reply = new MethodChannel.Result() {
        @Override
        public void success(Object result) {
            answers.add(result);
        }

        @Override
        public void notImplemented() {
            answers.add(NOT_IMPLEMENTED);
        }
    };

    /**
     * Resolves the activity class from the launcher intent instead of naming MainActivity, so the
     * manifest's launcher entry is tested too; setup() drives the activity through create, start
     * and resume.
     */
    private ActivityController<? extends Activity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * The stub executor calls the channel's handler synchronously, so a reply is already in
     * answers when send returns.
     */
    private static BinaryMessenger messenger(Activity activity) {
        return ((MainActivity) activity).getFlutterEngine().getDartExecutor();
    }

    private static String path(Activity activity, String sound) throws Exception {
        // Reopens the packaged asset to rebuild the offset-based key the shadow gave the app's own
        // load of it.
        return AssetSoundPoolShadow.key(activity.getAssets().openFd("flutter_assets/assets/audio/" + sound + ".wav"));
    }

    private void play(Activity activity, Object arguments) {
        messenger(activity).send("taro/audio_feedback", new MethodCall("play", arguments), reply);
    }

    @Test
    public void launcherIntentStartsMainActivityWithLaunchThemeResourcesAndBothChannels() throws Exception {
        Activity activity = launch().get();
        assertTrue(activity instanceof MainActivity);

        TypedValue background = new TypedValue();
        // Resolving windowBackground on the activity's theme shows that the launch theme is in
        // effect after startup.
        activity.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        assertEquals(R.drawable.launch_background, background.resourceId);
        // Every generated R field must map back to a resource named package:type/name, so an R
        // class out of step with the packaged resources fails here.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                assertEquals("quest.mindreader.mindreader:" + type.getSimpleName() + "/" + field.getName(),
                        activity.getResources().getResourceName(field.getInt(null)));
            }
        }

        messenger(activity).send("taro/glass_capability", new MethodCall("hasVulkan", null), reply);
        play(activity, Collections.singletonMap("sound", "card_flip"));
        // hasVulkan is false without the feature, and play answers success(null) even though
        // card_flip's load was never reported.
        assertEquals(Arrays.asList(false, null), answers);
    }

    @Test
    public void glassCapabilityAnswersTheVulkanFeatureAndNotImplementedOtherwise() throws Exception {
        Activity activity = launch().get();
        messenger(activity).send("taro/glass_capability", new MethodCall("hasVulkan", null), reply);
        // Declaring the feature turns the next hasVulkan answer to true, so the answer is not
        // fixed at launch.
        shadowOf(activity.getPackageManager()).setSystemFeature("android.hardware.vulkan.level", true);
        messenger(activity).send("taro/glass_capability", new MethodCall("hasVulkan", null), reply);
        messenger(activity).send("taro/glass_capability", new MethodCall("hasMetal", null), reply);
        assertEquals(Arrays.asList(false, true, NOT_IMPLEMENTED), answers);
    }

    @Test
    public void loadedSoundsPlayOnceAtTheirVolume() throws Exception {
        Activity activity = launch().get();
        for (String sound : SOUNDS) {
            String path = path(activity, sound);
            // A load stays pending until it is reported; reporting this one as successful is what
            // lets the following play reach the pool.
            AssetSoundPoolShadow.latest.notifyPathLoaded(path, true);
            play(activity, Collections.singletonMap("sound", sound));
            // oracle_chime plays quieter than the card and rune sounds; every play uses priority
            // 1, no loop and normal rate.
            float volume = sound.equals("oracle_chime") ? 0.55f : 0.72f;
            List<ShadowSoundPool.Playback> playbacks = AssetSoundPoolShadow.latest.getPathPlaybacks(path);
            assertEquals(1, playbacks.size());
            ShadowSoundPool.Playback playback = playbacks.get(0);
            assertEquals(Arrays.asList(volume, volume, 1, 0, 1.0f),
                    Arrays.asList(playback.leftVolume, playback.rightVolume, playback.priority, playback.loop, playback.rate));
        }
        assertEquals(Collections.nCopies(SOUNDS.length, null), answers);
    }

    @Test
    public void soundsNotLoadedFailedUnknownOrMissingPlayNothing() throws Exception {
        Activity activity = launch().get();
        // card_deal's load is reported failed and card_flip's is never reported; tea_leaves is not
        // a known sound, and the empty map and null arguments name no sound, so none of the five
        // plays may reach the pool.
        AssetSoundPoolShadow.latest.notifyPathLoaded(path(activity, "card_deal"), false);
        play(activity, Collections.singletonMap("sound", "card_deal"));
        play(activity, Collections.singletonMap("sound", "card_flip"));
        play(activity, Collections.singletonMap("sound", "tea_leaves"));
        play(activity, Collections.emptyMap());
        play(activity, null);
        // The channel handles only play, so stop answers notImplemented.
        messenger(activity).send("taro/audio_feedback", new MethodCall("stop", null), reply);
        for (String sound : SOUNDS) {
            assertTrue(AssetSoundPoolShadow.latest.getPathPlaybacks(path(activity, sound)).isEmpty());
        }
        assertEquals(Arrays.asList(null, null, null, null, null, NOT_IMPLEMENTED), answers);
    }

    @Test
    public void destroyReleasesThePoolSoLaterPlaysPlayNothing() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        Activity activity = controller.get();
        String chime = path(activity, "oracle_chime");
        AssetSoundPoolShadow.latest.notifyPathLoaded(chime, true);
        // destroy must release the pool; a later play still answers success(null) but plays
        // nothing, although the chime had loaded.
        controller.destroy();
        assertTrue(AssetSoundPoolShadow.latest.released);
        play(activity, Collections.singletonMap("sound", "oracle_chime"));
        assertTrue(AssetSoundPoolShadow.latest.getPathPlaybacks(chime).isEmpty());
        assertEquals(Collections.singletonList(null), answers);
    }
}
