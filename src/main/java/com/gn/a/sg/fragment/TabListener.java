/*
 * Action-bar tab listener that, when its tab is selected, puts its fragment into the activity's
 * content area under its tag. It opens and commits its own transaction from the activity's support
 * fragment manager and leaves the ft argument unused. Reselect and unselect do nothing.
 */
package com.gn.a.sg.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.actionbarsherlock.app.ActionBar;
import com.gn.a.sg.common.Const4Test;

public class TabListener implements ActionBar.TabListener {
	private Fragment mFragment;
	private FragmentActivity mActivity;
	private String mTag; 
	
	public TabListener(Fragment fragment, FragmentActivity activity, String tag) {
		mFragment=fragment;
		mActivity = activity;
		mTag=tag;
	}

	
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		if(Const4Test.IS_LOG_D_EN) { Log.d("METHOD", "TabListener " + mFragment.getClass().getSimpleName() + " onTabSelected");	}
		FragmentTransaction fragmentTransaction = mActivity
				.getSupportFragmentManager().beginTransaction();
		// replace removes whatever fragment currently fills android.R.id.content, so switching
		// tabs needs no work in onTabUnselected.
		fragmentTransaction.replace(android.R.id.content, mFragment, mTag);
		fragmentTransaction.commit();
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

}
