// Stand-in for flow.frame's util.KeyedCache (outside code no registry serves): values kept per key, each
// made by the creator on its first get.
package flow.frame.util;

import flow.frame.util.func.Callback;
import flow.frame.util.func.Func2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KeyedCache<V, K> {

    private final Map<K, V> values = new LinkedHashMap<>();
    private Func2<Class<? extends V>, K, V> creator;

    public void setCreator(Func2<Class<? extends V>, K, V> creator) {
        this.creator = creator;
    }

    /** The value kept for key; on a miss the creator makes it from type and key, and it is kept. */
    public synchronized V get(Class<? extends V> type, K key) {
        V value = values.get(key);
        if (value == null) {
            value = creator.call(type, key);
            values.put(key, value);
        }
        return value;
    }

    public void forEach(Callback<V> callback) {
        List<V> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(values.values());
        }
        for (V value : snapshot) {
            callback.call(value);
        }
    }
}
