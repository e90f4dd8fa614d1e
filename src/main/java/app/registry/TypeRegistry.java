package app.registry;

import paths.ConverterInfo;
import paths.ConverterSpec;

import counters.Counter;

import keys.ClassTripleKey;

import maps.ClassMap;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class TypeRegistry {

    public final ClassMap entries = new ClassMap();

    public static final ConverterInfo fallback;

    /**
     * Stores the info under the triple of classes. A null info is replaced by the shared fallback,
     * so a stored value is never null.
     */
    public final void register(Class key, Class key2, Class key3, ConverterInfo converterInfo) {
        // Puts are serialized on the map itself, so several threads can register at once.
        synchronized (this.entries) {
            this.entries.put(new ClassTripleKey(key, key2, key3), converterInfo == null ? fallback : converterInfo);
        }
    }

    static {
        // The fallback uses Object for all three classes and holds one spec with an empty list and
        // a counter starting at zero.
        Class<Object> clazz = Object.class;
        List<ConverterSpec> mEmptyList = Collections.emptyList();
        Counter counter = new Counter(0);
        ConverterSpec emptySpec = new ConverterSpec(clazz, clazz, clazz, mEmptyList, counter, null);
        fallback = new ConverterInfo(clazz, clazz, clazz, Collections.singletonList(emptySpec), null);
    }

    public final AtomicReference holder = new AtomicReference();
}
