/*
 * Try-lock flag: lock succeeds only when free and unlock only when held, each reporting whether
 * the state changed.
 */
package pt.soldatro.legacy.utils;

public class SingleLock {

	Boolean locked=false;

	public boolean lock() {
		synchronized (this) {
			if(!locked) {
				locked=true;
				return true;
			}
		}
		return false;
	}

	public boolean unlock() {
		synchronized (this) {
			if(locked) {
				locked=false;
				return true;
			}
		}
		return false;
	}

}
