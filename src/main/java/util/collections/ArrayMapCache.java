/*
 * Adds a HashMap index to SafeIterableMap, so key lookups skip the list walk while iteration keeps
 * insertion order. putIfAbsent and remove keep the index and the list in step.
 */
package util.collections;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

public final class ArrayMapCache<K, V> extends SafeIterableMap<K, V> {

    public final HashMap<K, Entry<K, V>> map = new HashMap<>();

    @Override
    @Nullable
    public final Entry<K, V> findEntry(K k) {
        return map.get(k);
    }

    @Override
    public final V putIfAbsent(@NonNull K key, @NonNull V v) {
        Entry<K, V> current = findEntry(key);
        if (current != null) {
            return current.getValue();
        }
        // pushEntry appends the entry to the list, and the returned entry is indexed so findEntry
        // can find it.
        map.put(key, pushEntry(key, v));
        return null;
    }

    public final boolean contains(K key) {
        return map.containsKey(key);
    }

    @Override
    public final V remove(@NonNull K key) {
        // The list removal must run first, because it finds the entry through findEntry, which
        // reads this index.
        V v = super.remove(key);
        this.map.remove(key);
        return v;
    }

}
