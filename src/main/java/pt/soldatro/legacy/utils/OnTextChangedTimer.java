/*
 * Debounces edits: each afterTextChanged moves stopTime to now plus waitTime ms, and the
 * subclass's onTextChanged() runs only once no edit has come for that long.
 */
package pt.soldatro.legacy.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class OnTextChangedTimer implements android.text.TextWatcher { 

	private Handler handler;
	private long stopTime;
	private long waitTime;
	
	public OnTextChangedTimer(long time) {
		waitTime = time;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(android.text.Editable s) {
		
		/* verifies if already exists a time executing */
		if(handler==null) {
			
			handler = new Handler(){

				@Override
				public void handleMessage(Message msg) {
					// Time left until stopTime. A message that arrives early re-posts itself for
					// the rest, so 120 ms left sends another message in 120 ms.
					final long elapsedTime = getStopTime() - SystemClock.elapsedRealtime();
					if (elapsedTime <= 0) {
						onTextChanged();
					} else {
						sendMessageDelayed(obtainMessage(1), elapsedTime);
					}
				}
				
			};
		
		} else {
			abort();
		}
		
		/* the delay in ms */
		stopTime = SystemClock.elapsedRealtime() + waitTime;
		handler.sendMessageDelayed(handler.obtainMessage(1), waitTime);
		
	}


	/**
	 * Needs afterTextChanged to have run once, since handler is null until then.
	 */
	public void abort() {
		handler.removeMessages(1);
	}

	private long getStopTime() {
		return stopTime;
	}


	abstract public void onTextChanged();

}
