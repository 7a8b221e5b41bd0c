/*
 * Hosts the app as one activity whose screen is the view of a MainTask created at startup. The
 * MainTask view fills an absolute layout, and ad and billing helpers are built once the content
 * view is set. Each lifecycle callback logs, forwards to MainTask while it exists, and reports the
 * matching event through FuseMessage. onDestroy drops MainTask, and later callbacks then skip it.
 */
package com.lorvibex.fuse;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.lorvibex.fuse.ads.AdDefs;
import com.lorvibex.fuse.ads.AdViewMain;
import com.lorvibex.fuse.ads.InterstitialManager;
import com.lorvibex.fuse.billing.InAppBilling;

public class Fuse extends Activity
{
	static final String LOG_TAG = "Fuse";
	static final boolean mDebug = true;
	private MainTask mMainTask = null;
	private ViewGroup mLayout;

	static {
		// Runs once, when the class is first initialized, so the native library is loaded before
		// onCreate or any native call.
		System.loadLibrary(NativeLibrary.Name);
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		//Create main render and input event handler class
		String model = android.os.Build.MODEL;

		
		Log.i(LOG_TAG, "Build.VERSION.SDK:" + Build.VERSION.SDK);
		Log.i(LOG_TAG, "android.os.Build.MODEL:" + model);
		
		// MainTask is given the APK path and the current configuration, and it has to exist before
		// its view can be added to the layout below.
		mMainTask = new MainTask(this, getPackageCodePath(), getResources().getConfiguration());
		
		mLayout = new AbsoluteLayout(this);
		// With FILL_PARENT and origin 0,0 the render view covers the whole absolute layout, which
		// getLayout later hands out.
		mLayout.addView(mMainTask.GetView(), new AbsoluteLayout.LayoutParams(
						AbsoluteLayout.LayoutParams.FILL_PARENT,
						AbsoluteLayout.LayoutParams.FILL_PARENT, 0, 0));
		setContentView(mLayout);
		// These helpers are built only for their construction and are not kept in any field here.
		new AdViewMain(this);
		new InterstitialManager(this);
		if (AdDefs.IsInappBillingEnabled)
			new InAppBilling(this);
	}
	
	@Override
	protected void onStart()
	{
		Log.i(LOG_TAG,"onStart");
		super.onStart();
		FuseMessage.Start(this);
	}	
	
	@Override
	protected void onStop()
	{
		Log.i(LOG_TAG,"onStop");
		super.onStop();
		
		FuseMessage.Stop(this);
	}		
	
	@Override
	protected void onPause()
	{
		super.onPause();
		Log.i(LOG_TAG, "onPause");
		
		// mMainTask is null after onDestroy, so a late lifecycle call does nothing to the task.
		if (mMainTask != null)
			mMainTask.onPause(true);
		
		FuseMessage.Pause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();

		Log.i(LOG_TAG, "onResume");
		
		if (mMainTask != null) 
			mMainTask.onResume();
		
		FuseMessage.Resume(this);
		System.gc();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		Log.i(LOG_TAG,"onDestroy");
		
		FuseMessage.Destroy(this);
		
		if (mMainTask != null)
			mMainTask.onLeave();
		
		// Clearing the reference makes the null guards in the other callbacks skip the finished
		// task.
		mMainTask = null;
		
		Log.i(LOG_TAG,"<onDestroy");
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		Log.i(LOG_TAG,"onConfigurationChanged(" + newConfig.hardKeyboardHidden + "," + newConfig.keyboardHidden+")");
		
		if(mMainTask != null)
			mMainTask.onConfigurationChanged(newConfig);
		
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
	    Log.i(LOG_TAG, "onActivityResult Code = " + requestCode + "Result = " + resultCode + " data = " + intent);
	    
	    // FuseMessage always receives an Intent: a null result becomes an empty Intent, and
	    // otherwise a copy is passed.
	    Intent data;
	    if (intent != null) {
	    	data = new Intent(intent);
	    }
	    else {
	    	data = new Intent();
	    }
	    
	    FuseMessage.ActivityResult(this, requestCode, resultCode, data);
	}

	public ViewGroup getLayout()
	{
		return mLayout;
	}	
	
	public void TelemetrySubmit(String id)
	{
		Log.i(LOG_TAG, "TelemetrySubmit id = " + id);
	}
}
