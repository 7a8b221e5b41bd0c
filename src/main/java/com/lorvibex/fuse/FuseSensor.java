/*
 * Reads the accelerometer and sends each reading to native code through Jni.OnEvent. The readings
 * are scaled to integers and their axes are remapped by a rotation value taken from the display's
 * orientation and shape. The constructor picks the sensor but does not register for it.
 * ActivateAccelerometer switches delivery on and off, and onPause and onResume only unregister or
 * re-register while it is on. During events, the orientation is checked again every 1000 readings.
 */
package com.lorvibex.fuse;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.util.List;

public class FuseSensor implements SensorEventListener 
{
	/**
	 * Jni.kLogMask is 0, so IsLogging returns false here and the debug logging is off.
	 */
	private static boolean mDebug	= Jni.IsLogging(Jni.kLogSensor);
	static final String LOG_TAG = "FuseSensor";
	
	private Sensor m_sensor		= null;
	private SensorManager m_sensormanager;
	private Display m_display;
	Activity mContext;

	/**
	 * mSensorOn is the state asked for through ActivateAccelerometer. It stays set across a pause
	 * so that onResume can register again.
	 */
	boolean mSensorOn			= false;
	boolean mHasSensor			= false;

	/**
	 * mRotation picks the axis remap in onSensorChanged. mDisplayRotation is the raw display
	 * orientation that is compared against on each recheck.
	 */
	int mRotation				= 0;
	int mDisplayRotation		= 0;
	/**
	 * The tick and the count time each batch of 1000 events, and the elapsed time is only logged.
	 */
	long mLastTick				= 0;
	long mCount					= 0;
	/**
	 * Passed to registerListener as the rate.
	 */
	int mUpdateInterval			= SensorManager.SENSOR_DELAY_GAME;
	int mLastInterval			= SensorManager.SENSOR_DELAY_NORMAL;
	
	public FuseSensor(Activity context)
	{
		mContext = context;
		m_sensormanager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		
		
		// With no sensor manager, mHasSensor stays false and ActivateAccelerometer always returns
		// false.
		if(m_sensormanager != null) {
			m_display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			mRotation = mDisplayRotation = m_display.getOrientation();
	
			// Shift the rotation when the display is wider than tall
			int width = m_display.getWidth();
			int height = m_display.getHeight();
			
			// On a display wider than tall, the value shifts by one. For example, ROTATION_0 (0)
			// becomes 1, so the rotation-1 remap is used, and ROTATION_90 (1) becomes 0, which
			// uses no remap.
			if(width > height && (mDisplayRotation == Surface.ROTATION_0 || mDisplayRotation == Surface.ROTATION_180))
				mRotation++;
			else if(width > height && (mDisplayRotation == Surface.ROTATION_90 || mDisplayRotation == Surface.ROTATION_270))
				mRotation--;
			
			if(mDebug) {
				Log.i(LOG_TAG, "Rotation=" + mDisplayRotation + " width=" + width + " height" + height +" new rotation" + mRotation);
			}
					
			List<Sensor> s = m_sensormanager.getSensorList(Sensor.TYPE_ALL);
			int sensor = -1;
			
			
			// With debugging on, every sensor is logged and the last accelerometer in the list
			// wins. Otherwise the loop stops at the first accelerometer.
			for(int i=0; i<s.size(); i++) {
				
				if(mDebug)
					Log.i("Sensor type:", s.get(i).getType()+ " max:" + s.get(i).getMaximumRange() +
														" res:" + s.get(i).getResolution());
			
				
				if(s.get(i).getType() == Sensor.TYPE_ACCELEROMETER) {
					sensor = i;
					
					if(mDebug)
						Log.i("Sensor ACC:", "" + i);
					else
						break;
				}
			}
			
			// Registration waits for ActivateAccelerometer(true). An accelerometer event with
			// all-zero readings is sent now, once a sensor is found.
			if(sensor >= 0) {
				m_sensor = s.get(sensor);
				mHasSensor = true;
				mSensorOn = false;
				
				Jni.OnEvent(Jni.Event_Sensor, Jni.SensorType_Accelerometer, 0, 0, 0);
			}
		}
	}
	
	public void onPause()
	{
		if(mSensorOn)
			m_sensormanager.unregisterListener(this);
	}
	
	public void onResume()
	{
		if(mSensorOn)
			m_sensormanager.registerListener(this, m_sensor, mUpdateInterval);
		
		// Resetting here makes the timing restart with the first reading after a resume.
		mLastTick = 0;
		mCount = 0;
	}
	
	public void onSensorChanged(SensorEvent event)
	{			
	    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
	    	
	    	//We set the tick count and check number of ticks every 1000 events
	    	if(mLastTick == 0)
	    		mLastTick = System.currentTimeMillis();
			
	    	// The orientation is checked again only every 1000th event, so a rotation takes effect
	    	// after at most 1000 readings.
	    	if(mCount == 1000) {
				mCount = 0;
				long newtick = System.currentTimeMillis();
				long diff = newtick - mLastTick;
				
				if(mDebug)
					Log.i("Ticks:", ""+diff);
				
				mLastTick = newtick;
				int rotation = m_display.getOrientation();
				
				if(rotation != mDisplayRotation) {
					mRotation = mDisplayRotation = rotation;
					
					// Shift the rotation when the display is wider than tall
					int width = m_display.getWidth();
					int height = m_display.getHeight();
					
					if(width > height && (mDisplayRotation == Surface.ROTATION_0 || mDisplayRotation == Surface.ROTATION_180))
						mRotation++;
					else if(width > height && (mDisplayRotation == Surface.ROTATION_90 || mDisplayRotation == Surface.ROTATION_270))
						mRotation--;
				}
			}
			mCount++;
			
			//Send the data to JNI
	    	int[] elements = new int[3];
	    	int i;
			for(i = 0; i < 3; i++) {
	    		// Each value is scaled by 6553 and truncated; 9.81 gives 64284.93, which becomes
	    		// 64284.
	    		elements[i] = (int)(event.values[i] * 6553.0f);
	    	}
			
			// For rotation 1 the sent axes are (y, -x, z), so raw (2, 5, z) goes out as (5, -2,
			// z). Rotation 2 negates both x and y, and rotation 3 sends (-y, x). Any other value
			// is sent unchanged.
			if(mRotation == 1) {
				Jni.OnEvent(Jni.Event_Sensor,
							Jni.SensorType_Accelerometer,
							elements[1],       //x = y
							-elements[0],      //y = -x
							elements[2]);      //z = z
			}
			else if(mRotation == 2) {
				Jni.OnEvent(Jni.Event_Sensor,
							Jni.SensorType_Accelerometer,
							-elements[0],      //x = -x
							-elements[1],      //y = -y
							elements[2]);      //z = z
			}
			else if(mRotation == 3) {
				Jni.OnEvent(Jni.Event_Sensor,
							Jni.SensorType_Accelerometer,
							-elements[1],      //x = -y
							elements[0],       //y = x
							elements[2]);      //z = z
			}
			else {
				Jni.OnEvent(Jni.Event_Sensor,
							Jni.SensorType_Accelerometer,
							elements[0],       //x = x
							elements[1],       //y = y
							elements[2]);      //z = z
			}
	    }
	}
	
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
		if (mDebug)
			Log.i(LOG_TAG, "onAccuracyChanged=" + accuracy);
	}

	/**
	 * Asking for the state already in force does nothing. The result is true only when an
	 * accelerometer exists and delivery is on.
	 */
	public boolean ActivateAccelerometer(boolean activate)
	{
		if(mHasSensor) {	
			if(activate != mSensorOn) {
				
				mSensorOn = activate;
				if (!mSensorOn)
					m_sensormanager.unregisterListener(this);
				else {						
					m_sensormanager.registerListener(this, m_sensor, mUpdateInterval);
				}
			}
		}
		
		return mHasSensor && mSensorOn;
	}
}
