/*
 * Holds the integer codes used to tag events sent to native code, the per-subsystem logging flags,
 * and the declarations of the native methods. Events are given as an event code plus a subevent
 * code, such as Event_Sensor with SensorType_Accelerometer, and then parameters whose meaning
 * depends on the pair. Logging is switched per subsystem by testing a flag against the constant
 * mask. The native methods are resolved from the library that Fuse loads in its static
 * initializer.
 */
package com.lorvibex.fuse;

import java.nio.ByteBuffer;

public class Jni 
{
	static final boolean mDebug = false;
	static final String LOG_TAG = "FuseJni";
	
	/**
	 * These event codes are the first argument of OnEvent and the OnEventMessage calls. The groups
	 * that follow are subevent codes for them.
	 */
	public final static int Event_Application	= 0;
	public final static int Event_Input			= 1;
	public final static int Event_System		= 2;
	public final static int Event_Display		= 3;
	public final static int Event_Sensor		= 4;
	public final static int Event_Joystick		= 5;
	public final static int Event_Connect		= 6;
	public final static int Event_Drm			= 6;
	public final static int Event_Media			= 7;
	
	public final static int ApplicationType_Exit	= 0;
	public final static int ApplicationType_Update	= 1;
	public final static int ApplicationType_Focus	= 2;

	
	public final static int SensorType_Accelerometer = 0;
	
	public final static int SystemType_Billing = 3;
	public final static int SystemType_Dialog = 2;

	public final static int Media_Stopped = 1;
	public final static int Media_Play = 2;
	public final static int Media_Pause = 3;
	public final static int Media_Resume = 4;
	
	public final static int DisplayType_ReSize		= 0;
	public final static int DisplayType_Format		= 1;
	
	public final static int InputType_Key			= 0;
	public final static int InputType_Touch			= 1;
	public final static int InputType_TrackBall		= 2;
	public final static int InputType_TouchPad		= 3;
	public final static int InputType_DeviceKeyboard= 4;
	public final static int InputType_Joystick		= 5;
	
	
	public final static int Connect_Asset				= 3;
	public final static int Connect_User				= 0;
	public final static int Connect_Score				= 1;
	public final static int Connect_Facebook			= 4;
	public final static int Connect_Multiplayer			= 10;
	
	public final static int Connect_Network      = 8;
	public final static int Connect_Drm  = 2;
	public final static int Connect_Achievements = 5;
	
	public final static int DrmType_Platform			= 0;
	
	//Logging flags
	public static final int kLogFuse 		= (1 << 0);
	public static final int kLogAudio 		= (1 << 1);
	public static final int kLogEGL			= (1 << 2);
	public static final int kLogSensor 		= (1 << 3);
	public static final int kLogSystem 		= (1 << 4);
	public static final int kLogTouch		= (1 << 5);
	public static final int kLogWebView		= (1 << 6);
	public static final int kLogMainTask	= (1 << 7);
	public static final int kLogJNI			= (1 << 8);
	public static final int kLogAds			= (1 << 9);
	public static final int kLogBilling		= (1 << 10);
	public static final int kLogFacebook		= (1 << 11);
	public static final int kLogInputDialog		= (1 << 12);
	public static final int kLogLicense			= (1 << 13);
	public static final int kLogGameServices			= (1 << 14);
	public static final int kLogShare			= (1 << 15);
	
	/**
	 * With a mask of 0, IsLogging is false for every flag above, so all the logging gated by it
	 * stays off.
	 */
	public static final int kLogMask = 0;
	
	public static boolean IsLogging(int flag)
	{
		// This is true only when every bit of the flag is also set in the mask. With a mask of
		// 0b1010, kLogAudio (0b10) passes but kLogFuse (0b1) does not.
		return (flag & kLogMask) == flag;
	}
	
	public static String getBase64Key() {
		// Base64 encoded DER format public key
		return  "YOUR_BASE64_PUBLIC_KEY";
	}
	
	// Native activity calls
	public static native int OnCreate(String packagename, String codepath);
	public static native int OnDestroy();
	/**
	 * FuseSensor calls this with Event_Sensor, SensorType_Accelerometer and three axis values,
	 * each scaled by 6553.
	 */
	public static native int OnEvent(int event, int subevent, int param, int param2, int param3);
	public static native int OnEventMessage(int event, int subevent, int param, int param2, String str);
	public static native int OnEventMessage2(int event, int subevent, int format, String str, String str2);
	public static native int OnEventMessage3(int event, int subevent, int param, int type, ByteBuffer data, int size);
	public static native int OnEventMessage4(int event, int subevent, int param, int mode, String passwd, byte[] license);
	/**
	 * FuseAudio passes a direct buffer, rewound to position 0, and a frame count. It then copies
	 * frames times the bytes per frame out of that buffer into the track.
	 */
	public static native void AudioMix(ByteBuffer buffer, int frames);
	public static native void Log(String str);
	public static native String FuseDecrypt(byte[] cipherdata);
	public static native byte [] FuseEncrypt(String plaintext);
}
