package quest.mindreader.mindreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final Object NOT_IMPLEMENTED = new Object();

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

    private ActivityController<? extends Activity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static BinaryMessenger messenger(Activity activity) {
        return ((MainActivity) activity).getFlutterEngine().getDartExecutor();
    }

    @Test
    public void launcherIntentStartsMainActivityWithLaunchThemeResourcesAndBothChannels() throws Exception {
        Activity activity = launch().get();
        assertTrue(activity instanceof MainActivity);

        TypedValue background = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        assertEquals(R.drawable.launch_background, background.resourceId);
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                assertEquals("quest.mindreader.mindreader:" + type.getSimpleName() + "/" + field.getName(),
                        activity.getResources().getResourceName(field.getInt(null)));
            }
        }

        messenger(activity).send("taro/glass_capability", new MethodCall("hasVulkan", null), reply);
        messenger(activity).send("taro/audio_feedback", new MethodCall("play", Collections.singletonMap("sound", "card_flip")), reply);
        assertEquals(Arrays.asList(false, null), answers);
    }
}
