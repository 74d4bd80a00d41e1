/*
 * Tracks a set of held keys in a shared list so that callers can claim an object exclusively. lock
 * adds a key only when it is absent and reports whether it did, and unlock removes a key and
 * reports the same. The varargs forms return just the keys they changed, and all mutations
 * synchronize on the list.
 */
package pt.soldatro.legacy.utils;

import java.util.LinkedList;
import java.util.List;

public class MultiLock<T> {

	private static final String TAG = "MultiLock";
	private List<T> locks;

	
	public MultiLock() {
		this.locks = new LinkedList<T>();
	}


	public boolean contains(T obj) {
		return locks.contains(obj);
	}



	public boolean lock(T obj) {
		synchronized (locks) {
			if(!locks.contains(obj)) {
				locks.add(obj);
				return true;
			}
		}
		return false;
	}




	public boolean unlock(T obj) {
		synchronized (locks) {
			if(locks.contains(obj)) {
				locks.remove(obj);
				return true;
			}
		}
		return false;
	}



	public List<T> unlockAll() {
		synchronized (locks) {
			// Copies the held keys before clearing, so the caller gets exactly the keys that were
			// released.
			List<T> old = new LinkedList<T>(locks);
			locks.clear();
			return old;
		}
	}



	public List<T> lock(T... obj) {
		List<T> out = new LinkedList<T>();

		synchronized (locks) {
			/* find object on the list */
			for(T o : obj) {
				if(!locks.contains(o)) {
					locks.add(o);
					out.add(o);
				}
			}
		}

		return out;
	}




	public List<T> unlock(T... obj) {
		List<T> out = new LinkedList<T>();

		synchronized (locks) {
			/* find object on the list */
			for(T o : obj) {
				if(locks.contains(o)) {
					locks.remove(o);
					out.add(o);
				}
			}
		}

		return out;
	}

}
