/*
 * Map that also keeps its values in a list for access by position, with every operation locked on
 * this.
 */
package pt.soldatro.legacy.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ArrayHashMapCombined<K,V> {

	private LinkedHashMap<K,V> mHashMap = new LinkedHashMap<>();
	private ArrayList<V> mList = new ArrayList<>();

	public void clear() {
		synchronized (this) {
			mHashMap.clear();
			mList.clear();
		}
	}

	public V get(K key) {
		synchronized (this) {
			return mHashMap.get(key);
		}
	}

	public V getItemAtPosition(int position) {
		synchronized (this) {
			return mList.get(position);
		}
	}

	public void put(K key, V value) {
		synchronized (this) {
			if (mHashMap.containsKey(key)) {
				// Replaces the old value in its existing slot, found by equals, so order is kept;
				// if two keys hold equal values, indexOf finds the first.
				mList.set(mList.indexOf(mHashMap.get(key)), value);
			} else {
				mList.add(value);
			}
			mHashMap.put(key, value);
		}
	}

	public void remove(K key) {
		synchronized (this) {
			if (mHashMap.containsKey(key)) {
				// List removal is by equals, so with duplicate values the first equal element
				// goes, not necessarily this key's.
				mList.remove(mHashMap.get(key));
				mHashMap.remove(key);
			}
		}
	}

	public int size() {
		synchronized (this) {
			return mHashMap.size();
		}
	}

	public List<V> getList() {
		synchronized (this) {
			// Returns the internal list itself, so callers read it outside the lock and see later
			// changes.
			return mList;
		}
	}

	public boolean containsKey(K key) {
		synchronized (this) {
			return mHashMap.containsKey(key);
		}
	}
}
