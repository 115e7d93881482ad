/*
 * Thread-safe keyed store that tolerates nulls. For a null key, get and remove return null and
 * contains returns false instead of reaching the ConcurrentHashMap, which rejects nulls. put
 * silently drops a null key or value.
 */
package nd.sdp.android.im.core.common;

import com.nd.sdp.imapp.fix.Hack;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A keyed store of objects.
 *
 * @param <K> key type
 * @param <V> value type
 */
public class AbstractFactory<K, V> {
    protected final ConcurrentHashMap<K, V> items = new ConcurrentHashMap<>();

    public AbstractFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public V get(K key) {
        return key == null ? null : items.get(key);
    }

    public void put(K key, V value) {
        if (key != null && value != null) {
            items.put(key, value);
        }
    }

    public V remove(K key) {
        return key == null ? null : items.remove(key);
    }

    public boolean contains(K key) {
        return key != null && items.containsKey(key);
    }

    public void clear() {
        items.clear();
    }
}
