package app.registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class TypeRegistry {

    public final ArrayMap<MultiClassKey, LoadPath> entries = new ArrayMap<>();

    public static final LoadPath fallback;

    /**
     * Stores the path under the triple of classes. A null path is replaced by the shared fallback,
     * so a stored value is never null.
     */
    public final void register(Class key, Class key2, Class key3, LoadPath loadPath) {
        // Puts are serialized on the map itself, so several threads can register at once.
        synchronized (this.entries) {
            this.entries.put(new MultiClassKey(key, key2, key3), loadPath == null ? fallback : loadPath);
        }
    }

    static {
        // The fallback uses Object for all three classes and holds one decode path with no decoders
        // and the unit transcoder.
        Class<Object> clazz = Object.class;
        List<ResourceDecoder> mEmptyList = Collections.emptyList();
        UnitTranscoder transcoder = new UnitTranscoder();
        DecodePath emptyPath = new DecodePath(clazz, clazz, clazz, mEmptyList, transcoder, null);
        fallback = new LoadPath(clazz, clazz, clazz, Collections.singletonList(emptyPath), null);
    }

    public final AtomicReference holder = new AtomicReference();
}
