// Stand-in for the Flutter embedding, which can't be had here: a plugin's view of its engine.
package io.flutter.embedding.engine.plugins;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;

public interface FlutterPlugin {
    class FlutterPluginBinding {
        private final FlutterEngine engine;

        /**
         * This stub takes only the engine, unlike Flutter's binding, whose constructor also takes
         * a Context and registries.
         */
        public FlutterPluginBinding(FlutterEngine engine) {
            this.engine = engine;
        }

        public BinaryMessenger getBinaryMessenger() {
            return engine.getDartExecutor();
        }

        public long getEngineId() {
            return engine.getEngineId();
        }
    }
}
