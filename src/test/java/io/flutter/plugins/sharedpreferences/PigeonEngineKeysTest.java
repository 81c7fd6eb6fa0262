/*
 * Runs the same two tests over the async and the legacy Pigeon key classes, each of which supplies
 * one keyOf for an engine and one for a plugin binding. An engine with a nonzero id is keyed by
 * that id. An engine reporting 0 gets a negative synthetic key, one lower for each new such
 * engine, and any key once given stays with its engine. A binding keys by its engine's id when
 * that is nonzero, else by the engine's own key, and caches the result per binding.
 */
package io.flutter.plugins.sharedpreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;

import java.util.Arrays;
import java.util.List;
import java.util.function.ToLongFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

/** Both key classes, the async one and the legacy one, give the same keys. */
@RunWith(Parameterized.class)
public class PigeonEngineKeysTest {
    /**
     * Each row pairs one key class's engine keyOf with its binding keyOf; the casts pick between
     * the two keyOf overloads, which a bare method reference inside an Object array could not.
     */
    @Parameterized.Parameters
    public static List<Object[]> keyClasses() {
        return Arrays.asList(
                new Object[] {(ToLongFunction<FlutterEngine>) MessagesAsyncPigeonEngineKeys.INSTANCE::keyOf,
                        (ToLongFunction<FlutterPluginBinding>) MessagesAsyncPigeonEngineKeys.INSTANCE::keyOf},
                new Object[] {(ToLongFunction<FlutterEngine>) MessagesPigeonEngineKeys.INSTANCE::keyOf,
                        (ToLongFunction<FlutterPluginBinding>) MessagesPigeonEngineKeys.INSTANCE::keyOf});
    }

    @Parameterized.Parameter(0)
    public ToLongFunction<FlutterEngine> engineKey;

    @Parameterized.Parameter(1)
    public ToLongFunction<FlutterPluginBinding> bindingKey;

    /** An engine whose id the test sets, 0 standing for an engine without one. */
    private static final class IdEngine extends FlutterEngine {
        long id;

        IdEngine(long id) {
            this.id = id;
        }

        @Override
        public long getEngineId() {
            return id;
        }
    }

    @Test
    public void engineKeyIsItsIdElseASyntheticKeyPerExecutor() {
        // The stub engine numbers ids from 1, so this id is nonzero and comes back unchanged.
        FlutterEngine engine = new FlutterEngine();
        assertEquals(engine.getEngineId(), engineKey.applyAsLong(engine));

        IdEngine first = new IdEngine(0);
        IdEngine second = new IdEngine(0);
        // Two engines without an id get consecutive negative keys, the second one lower: if first
        // gets -5, second gets -6.
        long firstKey = engineKey.applyAsLong(first);
        assertTrue(firstKey < 0);
        assertEquals(firstKey - 1, engineKey.applyAsLong(second));
        // Asking again for the first engine returns its stored key instead of drawing a fresh one.
        assertEquals(firstKey, engineKey.applyAsLong(first));

        IdEngine recorded = new IdEngine(42);
        assertEquals(42, engineKey.applyAsLong(recorded));
        // A key once given is kept even after the engine's id drops to 0.
        recorded.id = 0;
        assertEquals(42, engineKey.applyAsLong(recorded));
    }

    @Test
    public void bindingKeyIsTheEngineIdElseTheMessengerKeyCachedPerBinding() {
        FlutterEngine engine = new FlutterEngine();
        assertEquals(engine.getEngineId(), bindingKey.applyAsLong(new FlutterPluginBinding(engine)));

        IdEngine noId = new IdEngine(0);
        FlutterPluginBinding binding = new FlutterPluginBinding(noId);
        long key = bindingKey.applyAsLong(binding);
        // With id 0 the binding falls back to the key the engine's own keyOf gives, here a
        // synthetic negative one.
        assertEquals(engineKey.applyAsLong(noId), key);
        noId.id = 7;
        // The same binding keeps its cached key after the id becomes 7, while a fresh binding over
        // the same engine now sees 7.
        assertEquals(key, bindingKey.applyAsLong(binding));
        assertEquals(7, bindingKey.applyAsLong(new FlutterPluginBinding(noId)));
    }
}
