/*
 * Drawer toggle that runs one queued action after the drawer next finishes opening or closing.
 * runOnOpen and runOnClose each keep a single pending runnable, replacing any earlier one. The
 * matching callback posts it to the handler and clears it, so it runs once.
 */
package pt.soldatro.legacy.utils;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class NextGenActionBarDrawerToggle extends ActionBarDrawerToggle {
	
	private Runnable mPendingOpenRunnable = null;
	private Runnable mPendingCloseRunnable = null;
	/**
	 * Bound to the constructing thread's looper, so queued actions run on that thread.
	 */
	private Handler mHandler = new Handler();

	public NextGenActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
	}

	@Override
	public void onDrawerClosed(View view) {
		super.onDrawerClosed(view);

		if(mPendingCloseRunnable!=null) {
			mHandler.post(mPendingCloseRunnable);
			mPendingCloseRunnable=null;
		}
	}


	@Override
	public void onDrawerOpened(View view) {
		super.onDrawerOpened(view);

		/* hides the keyboard */
		Utils.hideSoftKeyboard(view);
		if(mPendingOpenRunnable!=null) {
			mHandler.post(mPendingOpenRunnable);
			mPendingOpenRunnable=null;
		}
	}

	public void runOnClose(Runnable runnable) {
		mPendingCloseRunnable=runnable;
	}


	public void runOnOpen(Runnable runnable) {
		mPendingOpenRunnable=runnable;
	}
	
}
