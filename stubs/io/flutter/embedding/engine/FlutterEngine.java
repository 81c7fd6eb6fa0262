// Stand-in for the Flutter embedding, which can't be had here: an engine is its Dart executor and
// an id, numbered from 1 as engines are made.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * This stub builds an engine without a Context, unlike Flutter's engine, whose constructors need
 * one.
 */
public class FlutterEngine {
    private static long nextEngineId = 1;

    private final long engineId = nextEngineId++;
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public long getEngineId() {
        return engineId;
    }
}
