/*
 * Keeps the legacy registry of stable long keys per Flutter engine, with its own weak maps and its
 * own counter, separate from the async registry. An engine's nonzero id is used when present;
 * otherwise each new messenger gets a descending negative key. The public methods lock on
 * INSTANCE, and the private steps run inside those locks.
 */
package io.flutter.plugins.sharedpreferences;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

final class MessagesPigeonEngineKeys {
    public static final long NO_KEY = Long.MIN_VALUE;
    public static final MessagesPigeonEngineKeys INSTANCE = new MessagesPigeonEngineKeys();

    /**
     * Variant 1 selects this class's own lookup, which the Lazy runs only on first use.
     */
    private static final Lazy engineIdMethodDelegate = LazyKt.lazy(new EngineIdMethodProvider(1));

    private static final WeakHashMap<Object, Long> messengerKeys = new WeakHashMap<>();

    private static final WeakHashMap<FlutterPlugin.FlutterPluginBinding, Long> bindingKeys = new WeakHashMap<>();

    /**
     * Falls by one with each synthetic key handed out, so keys come out as -1, -2, -3.
     */
    private static long nextSyntheticKey = -1L;

    private MessagesPigeonEngineKeys() {
    }

    public static Method findEngineIdMethod() {
        return loadEngineIdMethod();
    }

    private final long computeKey(FlutterPlugin.FlutterPluginBinding binding) {
        Method getEngineId = getGetEngineIdMethod();
        if (getEngineId != null) {
            try {
                // Any exception here, including a null result failing on longValue, drops to the
                // catch and the messenger fallback.
                Long l = (Long) getEngineId.invoke(binding, new Object[0]);
                long j = l.longValue();
                // A zero id is treated as missing.
                if (j != 0) {
                    return j;
                }
            } catch (Exception e) {
            }
        }
        BinaryMessenger binder = binding.getBinaryMessenger();
        return keyOfMessenger(binder);
    }

    // getEngineId is looked up reflectively since older embedders lack it.
    private static final Method loadEngineIdMethod() {
        try {
            return FlutterPlugin.FlutterPluginBinding.class.getMethod("getEngineId", new Class[0]);
        } catch (Exception e) {
            return null;
        }
    }

    private final Method getGetEngineIdMethod() {
        return (Method) engineIdMethodDelegate.getValue();
    }

    private final synchronized long keyOfMessenger(Object messenger) {
        Long existing = messengerKeys.get(messenger);

        // A new messenger takes the counter value; with the counter at -3 it is keyed -3, and the
        // counter becomes -4.
        if (existing == null) {
            long assigned = nextSyntheticKey;
            nextSyntheticKey = assigned - 1;
            messengerKeys.put(messenger, Long.valueOf(assigned));
            return assigned;
        }
        return existing.longValue();
    }

    public final synchronized long keyOf(FlutterEngine engine) {
        long j = engine.getEngineId();
        // With no engine id, the DartExecutor itself is keyed.
        if (j == 0) {
            DartExecutor dartExecutor = engine.getDartExecutor();
            return keyOfMessenger(dartExecutor);
        }
        // Stores the id under the DartExecutor so that messenger lookups for it match this engine.
        messengerKeys.put(engine.getDartExecutor(), Long.valueOf(j));
        return j;
    }

    public final synchronized long keyOf(FlutterPlugin.FlutterPluginBinding binding) {
        Long existing = bindingKeys.get(binding);

        // Computes once per binding and caches the result, so repeated calls agree.
        if (existing == null) {
            long computed = computeKey(binding);
            bindingKeys.put(binding, Long.valueOf(computed));
            return computed;
        }
        return existing.longValue();
    }
}
