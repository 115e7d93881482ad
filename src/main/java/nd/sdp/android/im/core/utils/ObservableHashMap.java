package nd.sdp.android.im.core.utils;

import android.database.DataSetObserver;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A synchronized hash map that tells its observer whenever its content changes.
 */
public class ObservableHashMap<K, V> extends HashMap<K, V> {
	private final transient DataSetObserver observer;

	public ObservableHashMap(DataSetObserver observer) {
		this.observer = observer;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void changed() {
		if (observer != null) {
			observer.onChanged();
		}
	}

	@Override
	public synchronized V get(Object key) {
		return super.get(key);
	}

	@Override
	public V put(K key, V value) {
		V old;
		synchronized (this) {
			old = super.put(key, value);
		}
		changed();
		return old;
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> other) {
		synchronized (this) {
			super.putAll(other);
		}
		changed();
	}

	@Override
	public V remove(Object key) {
		V old;
		synchronized (this) {
			old = super.remove(key);
		}
		if (old != null) {
			changed();
		}
		return old;
	}

	/** True when value is one of the values. */
	public synchronized boolean contains(Object value) {
		return super.containsValue(value);
	}

	@Override
	public synchronized boolean isEmpty() {
		return super.isEmpty();
	}

	/** A copy of the values, safe to iterate while the map changes. */
	@Override
	public synchronized Collection<V> values() {
		return new ArrayList<>(super.values());
	}

	@Override
	public void clear() {
		synchronized (this) {
			super.clear();
		}
		changed();
	}
}
