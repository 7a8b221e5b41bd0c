/*
 * Hosts a native engine inside an Android activity. The constructor sets window flags, builds a
 * SurfaceView subclass (whose setup starts a render thread), creates sensor, system and audio
 * helpers, and passes them all to native code through FuseOnInit. The surface view turns surface
 * lifecycle callbacks and key, touch, trackball and joystick input into Jni.OnEvent calls, and
 * records the surface size in shared fields. The render thread waits until a non-paused surface
 * with positive size exists, calls Jni.OnCreate once, then keeps calling the native update until
 * it returns 0, and then ends EGL and finishes the activity. The activity object is the monitor
 * both threads share; surfaceChanged, onResume and requestExitAndWait notify it to wake the loop.
 */
package com.lorvibex.fuse;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MainTask {
	final static String LOG_TAG = "FuseMainTask";
	final static int PEVENT_DEVICE=45;
	final static int PEVENT_DEVICE_KEYBOARD_VISIBLE=0;
	final static int PEVENT_SCREENSIZE=1;
	/** Immersive sticky full screen, navigation hidden. */
	final static int SYSTEM_UI_IMMERSIVE=View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN
			|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
   	private static boolean mDebug=Jni.IsLogging(Jni.kLogMainTask);
	/**
	 * One permit, held by RenderThread.run for its whole loop, so only one render loop runs at a
	 * time even across MainTask instances.
	 */
	final static Semaphore sEglSemaphore = new Semaphore(1);
	/**
	 * Held around the size update in surfaceChanged and around each native update call in the
	 * render loop, so a resize is never delivered in the middle of an update.
	 */
	final static Lock mLock=new ReentrantLock(); 
    Activity mContext;
    String mAppPath;
    int mOSVersion=0;
    /**
     * Set by setDispParams; displayLockCanvas compares mFixedWidth with the surface width mWidth.
     */
    int mFixedWidth=0;
    int mFixedHeight = 0;
    /**
     * Surface size from surfaceChanged; the render thread waits while either value is 0 or less.
     */
    int mWidth;
    int mHeight;
    /**
     * Measured view size rounded down to an even number in onMeasure; used as the divisor for the
     * touch scale.
     */
    int mRealWidth;
    int mRealHeight;
    /**
     * Surface size over measured size, e.g. a 1280-wide surface on a 640-wide view gives 2.0, and
     * mTouch scales coordinates by it.
     */
    float mfScreenX;
    float mfScreenY;
    /**
     * True between surfaceCreated and surfaceDestroyed; the render loop waits while it is false.
     */
    boolean mHasSurface=false;
    /**
     * Set by the render thread just before the one Jni.OnCreate call; before that, waits in the
     * loop have no timeout.
     */
    boolean mInit=false;
    boolean mkeyPadEvent=false;
    /**
     * Set by surfaceChanged, then read and cleared by the render thread while holding the mContext
     * monitor.
     */
    boolean mSizeChanged;
    /**
     * A private copy, so onConfigurationChanged always compares against the last configuration it
     * saw.
     */
    Configuration mConfig;
    
    SurfaceHolder mSurfaceHolder;
    RenderSurface mRenderSurface=null;
    RenderThread  mThread=null;
    
    FuseTouch mTouch = FuseTouch.getInstance();
    private FuseSensor mSensor=null;
    private FuseSystem mSystem=null;
    private FuseAudio mAudio=null;
    private FuseEgl mEgl=null;
    int mInstance=0;
    private Canvas mCanvas=null;
    private Bitmap mBitmap=null;
    private ConnectivityManager mCM; 

	private static native void FuseOnInit(Object mContext,Object mMainTask,Object mSensor,Object mSystem,Object mAudio,Object mEgl);
	private static native boolean processTouchpadAsPointer(int instance,ViewParent root,boolean ignore);
	    
    /**
     * Bound to the thread that constructs MainTask; mEventHandler runs there.
     */
    public final Handler mHandler = new Handler();
    final Runnable mEventHandler = new Runnable() {
		public void run() {
			SendEvent();
		}			
	};
	
    /**
     * Only logs the fixed width, and only when logging is enabled.
     */
    private void SendEvent()
    {
    	if (mDebug){
    		Log.i(LOG_TAG,">SendEvent width:"+mFixedWidth);
    	}    	
    }    
    
	/**
	 * True only when an active network exists and reports itself connected; any exception counts
	 * as no connection. The render loop calls this once per pass.
	 */
	private boolean checkInternetConnection() {

	    try {

	    	if(   mCM.getActiveNetworkInfo()!=null 
			// test for connection
	    	  &&	 mCM.getActiveNetworkInfo().isConnected()	 )	      {
	               return true;
	            }
	    	else{
	        	return false;		             
	        	}
	    } catch (Exception e) {
	        return false;
	    }	
	}

    /**
     * Stores the size first, then posts mEventHandler to the handler thread.
     */
    public void setDispParams(int fixed_width, int fixed_height)
    {
    	if (mDebug){
    		Log.i(LOG_TAG,">setDispParams w:"+fixed_width+" h:"+fixed_height);
    	}    	
    	 
    	mFixedHeight=fixed_height;
    	mFixedWidth=fixed_width;
    	
    	mHandler.post(mEventHandler);
    }
    
    /**
     * The format argument is ignored; only the handler post happens.
     */
    public void setFormat(PixelFormat format) {
    	mHandler.post(mEventHandler);
    }
    public SurfaceView GetView(){ return mRenderSurface;}
    /**
     * RenderSurface must be built before FuseOnInit: its init creates the RenderThread, whose
     * constructor assigns mEgl, so mEgl is set by the time it is passed to native code. The thread
     * is already running then, but it blocks on the mContext monitor until a sized surface exists.
     */
    public MainTask(Activity context,String apppath,Configuration config){
        mContext = context;
        mAppPath=apppath;
        mConfig=new Configuration(config);
        mCM = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        Window window=mContext.getWindow();

        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The SDK level decides whether the immersive flags are applied here and again in
        // surfaceCreated and on focus regain.
        mOSVersion=Integer.valueOf(android.os.Build.VERSION.SDK);
        if(mOSVersion>=19)
        {
        	mContext.getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_IMMERSIVE);
        }

        mRenderSurface=new RenderSurface();
        mSensor = new FuseSensor(mContext);
        mSystem = new FuseSystem(mContext);
        mAudio = new FuseAudio(mContext);
    	FuseOnInit(mContext,this,mSensor,mSystem,mAudio,mEgl);   
    }
    /**
     * display true pauses the display side of the render thread; false pauses the input side.
     */
    public void onPause(boolean display){

    	if(mDebug) Log.i(LOG_TAG,"onPause: "+display);
    	if(mSensor!=null)
    		mSensor.onPause();
    	if(mThread!=null)
    	   mThread.onPause(display);
    }

    /**
     * Always resumes the display side; the input side is resumed separately by
     * onWindowFocusChanged.
     */
    public void onResume(){
    	if(mDebug) Log.i(LOG_TAG,"onResume" );

    	if(mSensor!=null)
    		mSensor.onResume();
    	if(mThread!=null)
    		mThread.onResume(true);
    }


    /**
     * Sends the exit event before native teardown.
     */
    public void onLeave(){
    	Jni.OnEvent(Jni.Event_Application,Jni.ApplicationType_Exit,0,0,0);
    	Jni.OnDestroy();
    }
 
    /**
     * A keypad change value of 2 is sent as 1 and any other value as 0; updateFrom then makes the
     * next comparison relative to this configuration.
     */
    public void onConfigurationChanged(Configuration newConfig){
    	int changed=mTouch.getKeypadChange(newConfig, mConfig);
    	Jni.OnEvent(Jni.Event_Input, Jni.InputType_DeviceKeyboard, changed==2?1:0, 0, 0);
    	mConfig.updateFrom(newConfig);		
    }
    /**
     * Returns whatever native code returns; down is sent as 1, up as 0.
     */
    public int sendKeyEvent(int keyCode,boolean down){
    	return Jni.OnEvent(Jni.Event_Input,Jni.InputType_Key,keyCode, 0, down?1:0);
    }
    /**
     * lockCanvas can return null, and null is passed through. When the fixed width differs from
     * the surface width and the clip's right edge is not the surface width (e.g. fixed 800,
     * surface 1280, clip right 800), the canvas is posted at once and null is returned, so only a
     * non-null result should be followed by displayUnlockCanvas.
     */
    public Canvas displayLockCanvas() 
    {
      mCanvas = mSurfaceHolder.lockCanvas();
      if (mDebug && mCanvas != null)
      {
    	  Log.i(LOG_TAG,"displayLockCanvas width:"+mCanvas.getWidth());
	    	Rect rect=mCanvas.getClipBounds();
	    	Log.i(LOG_TAG,"displayLockCanvas rect:"+rect.right);    	  
      }
      if( mCanvas != null && (mFixedWidth != mWidth ))  
      {
    	Rect rect=mCanvas.getClipBounds();
    	if ( rect.right != mWidth){
    		mSurfaceHolder.unlockCanvasAndPost(mCanvas);
    		return null;
    	}    	
      }
      return mCanvas;
    }
    /**
     * Posts the canvas stored by the last displayLockCanvas call.
     */
    public void displayUnlockCanvas() 
    {
        mSurfaceHolder.unlockCanvasAndPost(mCanvas);    	
    }    
    
    public class RenderSurface extends SurfaceView implements SurfaceHolder.Callback {
    	/**
    	 * Index of "R800" in the device model string, -1 when absent; any other value turns on
    	 * back-key scan code handling in onKeyDown and onKeyUp.
    	 */
    	int m_isZeus=-1;
    	/**
    	 * Last sent axis values per stick, hat and trigger; onGenericMotionEvent sends an event
    	 * only when a value differs from these.
    	 */
    	float m_oldX=0;
    	float m_oldY=0;
    	
    	float m_oldX2=0;
    	float m_oldY2=0;
    	
    	float m_oldX3=0;
    	float m_oldY3=0;
    	
    	float m_oldLT=0;
    	float m_oldRT=0;
    	boolean mTertiaryDown=false;

		/**
		 * Constructing the view also creates and starts the render thread through init.
		 */
		public RenderSurface(){
			super(MainTask.this.mContext);
			init();
		}
		
		private void init(){
			mSurfaceHolder = getHolder();
			mSurfaceHolder.addCallback(this);
			mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);

			String model=android.os.Build.MODEL;
			m_isZeus=model.indexOf("R800", 0);
			if(mDebug){
				Log.i(LOG_TAG,"Model:"+model+" Zeus:"+m_isZeus);
			}

			setFocusableInTouchMode(true);
			
			// The thread starts here, before surfaceCreated, and waits on the mContext monitor
			// until the surface exists and has a size.
			mThread=new RenderThread(mContext);
			mThread.start();
		}	
		
		/**
		 * Under both the monitor and mLock it stores the size, recomputes the touch scale from the
		 * measured size, flags the change for the render thread and sends the resize event; notify
		 * then wakes a render thread waiting for a usable size.
		 */
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height){
			if(mDebug) Log.i(LOG_TAG,"surfaceChanged w="+width+" h="+height );
			synchronized (mContext) {
				mLock.lock();
				mWidth=width;
	            mHeight=height;
	            mfScreenX=(float)mWidth/mRealWidth;
	            mfScreenY=(float)mHeight/mRealHeight;
	            mTouch.setScale(mfScreenX, mfScreenY);
	            mSizeChanged=true;
	            Jni.OnEvent(Jni.Event_Display,Jni.DisplayType_ReSize, mWidth, mHeight, 0);
	            mLock.unlock();
				mContext.notify();
			}			
		}	
		
		/**
		 * The flag is set first so the render loop can stop waiting. The decor view's parent goes
		 * to native processTouchpadAsPointer with ignore set to true, and the result is only
		 * logged. The holder is handed to mEgl last.
		 */
		public void surfaceCreated(SurfaceHolder holder){
			if(mDebug) Log.i(LOG_TAG,"surfaceCreated" );

			mHasSurface=true;			
			View root = MainTask.this.mContext.getWindow().getDecorView().getRootView();
	        if(root != null )
	        {
	        	ViewParent parent=root.getParent();
	        	if(parent!=null)
	        	{	        		
	        		if(processTouchpadAsPointer(mInstance,parent,true))
	        		{
	        			if(mDebug) Log.i(LOG_TAG,"processTouchpadAsPointer == true!");	
	        		}
	            	else
	            	{
	            		if(mDebug) Log.i(LOG_TAG,"processTouchpadAsPointer == false :(");
	            	}
	        	}
	        } 			
	        if(mOSVersion>=19)
	        {
	        	MainTask.this.mContext.getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_IMMERSIVE);
	        }
			mEgl.SetSurfaceHolder(mSurfaceHolder);
		}	
		
		/**
		 * Clearing the flag makes needToWait true, so the loop waits rather than drawing while the
		 * holder is detached.
		 */
		public void surfaceDestroyed(SurfaceHolder holder){
			mHasSurface=false;
			mEgl.SetSurfaceHolder(null);
			if(mDebug) Log.i(LOG_TAG,"surfaceDestroyed" );
		}	
		 
		/**
		 * Blocks until the render thread has exited its loop, then ends the whole process.
		 */
		@Override protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                if(mDebug) Log.i(LOG_TAG,"onDetachedFromWindow" );
                mThread.requestExitAndWait();
                if(mDebug) Log.i(LOG_TAG,"<<<onDetachedFromWindow" );
                System.exit(0);
        }
		
        @Override protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Clearing the low bit rounds odd sizes down, e.g. 721 becomes 720.
            mRealWidth = getMeasuredWidth() & ~1;
            mRealHeight = getMeasuredHeight() & ~1;
            if(mDebug) Log.i(LOG_TAG,"onMeasure:w="+mRealWidth+" h="+mRealHeight);
            setMeasuredDimension(mRealWidth,mRealHeight);
        } 	
        
        /**
         * Losing focus pauses only the input side. Regaining it reapplies immersive mode and
         * resumes the input side; the loop restarts only when the display side is also resumed.
         */
        public void onWindowFocusChanged(boolean hasWindowFocus) {

            if(mDebug) Log.i(LOG_TAG,"onWindowFocusChanged="+hasWindowFocus);

                if (!hasWindowFocus)
                    mThread.onPause(false);
                else {
                	if(mOSVersion>=19)
                	{
                		MainTask.this.mContext.getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_IMMERSIVE);
                	}
                    mThread.onResume(false);
                }
        }
        
		/**
		 * A keyCode of 0 is replaced by the hardware scan code. On a model whose string contains
		 * "R800", the back key is replaced by its scan code only when that scan code is 305, and
		 * any other scan code still sends back. Volume keys also go to the superclass so the
		 * system can handle them; all other keys are consumed.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event){
			int code=keyCode;
			if(mDebug){
				Log.i(LOG_TAG, "key down="+ keyCode+","+event.getKeyCode()+"\r\n");
			}   
			if(keyCode==0)
			{
				code=event.getScanCode();
				if(mDebug) Log.i(LOG_TAG, "key down scan="+ code);					
			}
			else
			{
				if(m_isZeus!=-1 && keyCode==KeyEvent.KEYCODE_BACK){
					code=event.getScanCode();
					if(code!=305)		// any scan code other than 305 is reported as back
						code=KeyEvent.KEYCODE_BACK;
					if(mDebug) Log.i(LOG_TAG, "Zeus key down scan="+ code);
				}					
			}
            // The flag is only read in a debug log.
            if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT||keyCode==KeyEvent.KEYCODE_DPAD_LEFT||keyCode==KeyEvent.KEYCODE_DPAD_DOWN||keyCode==KeyEvent.KEYCODE_DPAD_UP)	
            	mkeyPadEvent=true;
			Jni.OnEvent(Jni.Event_Input,Jni.InputType_Key,code, 0, 1);
			if(keyCode==KeyEvent.KEYCODE_VOLUME_DOWN || keyCode==KeyEvent.KEYCODE_VOLUME_UP)
				return super.onKeyDown(keyCode, event);
			
			return true;
		}
		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event){
			int code=keyCode;
			if(keyCode==0)
			{
				code=event.getScanCode();
				if(mDebug) Log.i(LOG_TAG, "key up scan="+ code);				
			}
			else
			{
				if(m_isZeus!=-1 && keyCode==KeyEvent.KEYCODE_BACK){
					code=event.getScanCode();
					if(code!=305)		// any scan code other than 305 is reported as back
						code=KeyEvent.KEYCODE_BACK;
					if(mDebug) Log.i(LOG_TAG, "Zeus key up scan="+ code);
				}					
			}
			
			Jni.OnEvent(Jni.Event_Input,Jni.InputType_Key,code, 0, 0);
			if(keyCode==KeyEvent.KEYCODE_VOLUME_DOWN || keyCode==KeyEvent.KEYCODE_VOLUME_UP)
				return super.onKeyUp(keyCode, event);			
			return true;
		}
		@Override
		public boolean onTouchEvent(MotionEvent event){
			if (mDebug){
				Log.i(LOG_TAG, "onTouchEvent:" +" x="+event.getX()*mfScreenX+" y ="+event.getY()*mfScreenY);
			}
			// Button state is read only above API 13. A tertiary button press is sent as a key
			// event: 1 while the button is held, 0 on the ACTION_UP that releases it (its button
			// state no longer holds the button), and these events never reach mTouch.
			if(mOSVersion>13) {
				int button=event.getButtonState();
				int action=event.getAction()&MotionEvent.ACTION_MASK;
				if(MotionEvent.BUTTON_TERTIARY==button || (mTertiaryDown && action==MotionEvent.ACTION_UP)){
					mTertiaryDown=action!=MotionEvent.ACTION_UP;
					Jni.OnEvent(Jni.Event_Input,Jni.InputType_Key,MotionEvent.BUTTON_TERTIARY, 0, mTertiaryDown?1:0);
					return true;
				}
			}
			// Every other touch event goes to mTouch and is reported as consumed.
			mTouch.onTouchEvent(event);			
			return true;
		}
		@Override
		public boolean onTrackballEvent(MotionEvent event){
			int x,y;
			x=(int)(event.getX()*65536);
			y=(int)(event.getY()*65536);
			Jni.OnEvent(Jni.Event_Input,Jni.InputType_TrackBall, x, y, 0);
			return false;
		}	
		@Override
		public boolean onGenericMotionEvent(MotionEvent event){
			if(mDebug){
				Log.i(LOG_TAG, "onGenericMotionEvent "+ event.getSource());
			}		
			
		    if ((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
		    	InputDevice device=event.getDevice();
		    	if(device==null)
		    	{
		        		if(mDebug) 	Log.i(LOG_TAG,"onGenericMotionEvent SOURCE_CLASS_JOYSTICK Device=NULL");
		    		    return false;
		    	}
		    	else
		    	{
		    		
		    		float x=event.getAxisValue(MotionEvent.AXIS_X);
		    		float y=event.getAxisValue(MotionEvent.AXIS_Y);
		    		// Readings inside the device's flat range are treated as centred, so resting
		    		// sticks report exactly 0 and do not generate change events.
		    		// An axis the device lacks has no range and reads 0.
		    		if(device.getMotionRange(MotionEvent.AXIS_X)!=null && Math.abs(x)<=device.getMotionRange(MotionEvent.AXIS_X).getFlat())
		    			x=0;
		    		if(device.getMotionRange(MotionEvent.AXIS_Y)!=null && Math.abs(y)<=device.getMotionRange(MotionEvent.AXIS_Y).getFlat())
		    			y=0;
	
		    		// Z and RZ are read as the second stick and get the same flat-range centring.
		    		float x2=event.getAxisValue(MotionEvent.AXIS_Z);
		    		float y2=event.getAxisValue(MotionEvent.AXIS_RZ);
		    		if(device.getMotionRange(MotionEvent.AXIS_Z)!=null && Math.abs(x2)<=device.getMotionRange(MotionEvent.AXIS_Z).getFlat())
		    			x2=0;
		    		if(device.getMotionRange(MotionEvent.AXIS_RZ)!=null && Math.abs(y2)<=device.getMotionRange(MotionEvent.AXIS_RZ).getFlat())
		    			y2=0;
	
		    		float x3=event.getAxisValue(MotionEvent.AXIS_HAT_X);
		    		float y3=event.getAxisValue(MotionEvent.AXIS_HAT_Y);
		    		float lt=event.getAxisValue(MotionEvent.AXIS_LTRIGGER);
		    		float rt=event.getAxisValue(MotionEvent.AXIS_RTRIGGER);
		    		
		        	// The stored hat values are the raw readings; the copies sent to native code
		        	// are zeroed outside -1..1. For example, hat x of -1 is sent as -65536 with
		        	// type 2.
		        	if(x3!=m_oldX3||y3!=m_oldY3){
		        		if(mDebug) 	{
		        			Log.i(LOG_TAG,"dpad"+" x:"+x3+" oldx:"+m_oldX3+" y:"+y3+" oldy:"+m_oldY3+" keypad:"+mkeyPadEvent);
		        		}
		        		m_oldX3=x3;
		        		m_oldY3=y3;
		        		if(x3>1||x3<-1)
		        			x3=0;
		        		if(y3>1||y3<-1)
		        			y3=0;
		        		Jni.OnEvent(Jni.Event_Input,Jni.InputType_Joystick, (int)(x3*65536), (int)(y3*65536), 2);

		    			if(mDebug)	Log.i(LOG_TAG,"dpad"+" x:"+x3+" y:"+y3);

		        	}
		        	else
		        	{
		        		// left stick is only reported while the hat is unchanged
		        		if(x!=m_oldX || y!=m_oldY){
		        			m_oldX=x;
		        			m_oldY=y;
		        			Jni.OnEvent(Jni.Event_Input,Jni.InputType_Joystick, (int)(x*65536), (int)(y*65536), 0);
		        		}
		        	}
		    		// The second stick is sent as type 1, independent of the hat.
		    		if(x2!=m_oldX2 || y2!=m_oldY2)
		    		{
		    			m_oldX2=x2;
		    			m_oldY2=y2;
		    			Jni.OnEvent(Jni.Event_Input,Jni.InputType_Joystick, (int)(x2*65536), (int)(y2*65536), 1);
	
		    		}
	
		        	// Triggers are sent as types 3 and 4 with a zero second value; they get no
		        	// flat-range centring.
		        	if(lt!=m_oldLT)
		        	{
		        		m_oldLT=lt;
		        		Jni.OnEvent(Jni.Event_Input,Jni.InputType_Joystick, (int)(lt*65536), 0, 3);
		        	}
	
		        	if(rt!=m_oldRT)
		        	{
		        		m_oldRT=rt;
		        		Jni.OnEvent(Jni.Event_Input,Jni.InputType_Joystick, (int)(rt*65536), 0, 4);
		        	}
		        	
		    	    if(mDebug)
		    	    {
		    	    	String logmsg="MotionEvent:";
		    	    	
		    	    	logmsg=logmsg+"\r\nDevice: "+device.getName();
		    	    	logmsg=logmsg+"\r\nAction: "+event.getAction();
		    	    	logmsg=logmsg+"\r\nActionIndex: "+event.getActionIndex();
		    	    	logmsg=logmsg+"\r\nActionMasked: "+event.getActionMasked();
		    	    	// Debug only: dumps every non-zero axis from 0 to 49 together with its
		    	    	// range data.
		    	    	for(int i=0;i<50;i++)
		    	    	{
		    	    		double data=event.getAxisValue(i);
		    	    		if(data!=0)
		    	    		{
		    	    			logmsg=logmsg+"\r\n  Axis "+i+": "+data;
		    		    		InputDevice.MotionRange range=device.getMotionRange(i);
		    		    		logmsg=logmsg+"\r\n  max: "+range.getMax();
		    		    		logmsg=logmsg+"\r\n  min: "+range.getMin();
		    		    		logmsg=logmsg+"\r\n  flat: "+range.getFlat();
		    		    		logmsg=logmsg+"\r\n  fuzz: "+range.getFuzz();
		    		    		logmsg=logmsg+"\r\n  range: "+range.getRange();
		    	    		}
		    	    	}	
		    	    	Log.i(LOG_TAG,"FuseOnJoystick all:"+logmsg);
	
		    	    }
		    		return true;
		    	}
		    }

		    return false;
		}
    }	
    
    /**
     * Runs the native engine loop on its own thread. It pauses and resumes separately for display
     * and input, blocks on the activity's monitor while there is no usable surface, and stops when
     * native update returns 0 or an exit is requested.
     */
    class RenderThread extends Thread {
    	static final String LOG_TAG = "FuseThread";
    	static final boolean mDebug = false;
        /**
         * mPaused makes the next pass run the pause steps; needStart means EGL activation (or, the
         * first time, OnCreate) is due on the next pass; mResume marks a completed resume so a
         * focus event is sent; mHasInet is the last network state reported.
         */
        boolean mPaused=false;
        boolean mResume=false;
        public boolean needStart=true;
        boolean mFinishRequested=false;
        boolean mPausedInput=false;
        boolean mPausedDisplay=false;
        boolean mWasPausedDisplay=false;
        boolean mHasInet=false;
        
        public RenderThread(Context context){
			// Creates the outer class's mEgl from the holder that RenderSurface.init has just set.
			mEgl= new FuseEgl(mSurfaceHolder);
        }
        
        /**
         * Always records which side paused. Only once the loop has started (needStart false) does
         * it set mPaused, with needStart taking the display flag, so a display pause later
         * reactivates EGL.
         */
        public void onPause(boolean display){
           if(display)
        	 mPausedDisplay=true;
           else
        	 mPausedInput=true;
           if(!needStart)
        	synchronized(mContext) {
        	 needStart=display;
             mPaused=true;
        	}
        }
        /**
         * Clears one side; only when neither side is paused does it wake the loop and mark the
         * resume.
         */
        public void onResume(boolean display){
            synchronized(mContext) {
            	if(display)
            		mPausedDisplay=false; //resume render
            	else
            		mPausedInput=false;   //resume input
            	if(!mPausedInput && !mPausedDisplay)          //if resume both
            	{            		
            		mContext.notify();
            		mPaused=false;
            		mResume=true;
            	}
             }
        }        
        /**
         * True while no exit is requested and the thread is paused or the surface is missing or
         * has a size of 0 or less.
         */
        private boolean needToWait() {
            return
            !mFinishRequested
            && (mPaused || !MainTask.this.mHasSurface  || (MainTask.this.mWidth <= 0) || (MainTask.this.mHeight <= 0))
            ;
        }
        /**
         * The semaphore is released in finally, so an interrupted wait still frees the permit.
         */
        public void run(){
            try {
                MainTask.sEglSemaphore.acquire();
                guardedRun();
            } catch (InterruptedException e) {
                // fall thru and exit normally
            } finally {
                MainTask.sEglSemaphore.release();
            }
        }		    
        
        public  void guardedRun() throws InterruptedException {
        	boolean  sizeChanged = false;
        	int w=0;
        	int h=0;
            

            while (!mFinishRequested) {

                synchronized(mContext) {
                   // Runs the pause steps: sends a focus-lost event carrying the display flag,
                   // runs one update (0 requests exit) and deactivates EGL for a display pause.
                   // needStart is then reset to true so the next start path runs after resume.
                   if(mPaused){
                     if(mDebug)
                    	Log.i(LOG_TAG,"Paused");
                     mWasPausedDisplay=needStart; //needStart==true, then need start display. else need stop input
                     Jni.OnEvent(Jni.Event_Application,Jni.ApplicationType_Focus, 0, mWasPausedDisplay?1:0, 0);
                     if(Jni.OnEvent(Jni.Event_Application,Jni.ApplicationType_Update,0, 0, 0) == 0 )
                           mFinishRequested=true;
                     if(needStart)
                    	 mEgl.Activate(false);
                     needStart=true;
                   }                  

                    // Before init it waits only for a notify. After init it keeps calling update
                    // about every 500 ms while waiting, and a 0 result ends the loop.
                    while (needToWait()) {
                    	if(!MainTask.this.mInit){
                            mContext.wait();
                        }
                    	else
                    	{
                    		if(Jni.OnEvent(Jni.Event_Application,Jni.ApplicationType_Update,0, 0, 0) == 0 )
                    			mFinishRequested=true;
                    		else
                    			mContext.wait(500);
                    	}
                        
                    }

                    if (mFinishRequested) {
                        break;
                    }
                    // Size state is copied and cleared under the monitor so a resize arriving
                    // later is seen on the next pass.
                    sizeChanged=MainTask.this.mSizeChanged;
                    w = MainTask.this.mWidth;
                    h = MainTask.this.mHeight;
                    MainTask.this.mSizeChanged = false;
                    
                }//synchronized(mContext)
                
                    // The first pass runs OnCreate without activating EGL; later passes activate
                    // EGL and send a focus-regained event if a resume happened. A pending size
                    // change is dropped on this path.
                    if(needStart)
                    {
                    	needStart=false;
                    	if(MainTask.this.mInit)
                    	{
                    		mEgl.Activate(true);
                    	}
                    	sizeChanged=false;
                    	
                    	if(!MainTask.this.mInit )
                    	{
                    		MainTask.this.mInit=true;
                        	// OnCreate gets the app path and the files directory with a trailing
                        	// slash. A 0 result ends EGL and finishes the activity; otherwise the
                        	// keyboard state is sent, 1 unless the hard keyboard is hidden.
                        	File f=mContext.getFilesDir();      
                    		int result=Jni.OnCreate(MainTask.this.mAppPath,f.getAbsolutePath()+"/");
                        	if(result==0 ){
                    			Log.e(LOG_TAG,"FuseOnCreate failed, aborting");
                    			mEgl.end();
                    			mContext.finish();
                    		}
                    		else
                    		{
                        		Jni.OnEvent(Jni.Event_Input,Jni.InputType_DeviceKeyboard,mConfig.hardKeyboardHidden==Configuration.KEYBOARDHIDDEN_YES?0:1, 0, 0);
                        	}
                    	}//if(!mInit)
                    	else
                    	{
                    		if(mResume)
                    			Jni.OnEvent(Jni.Event_Application,Jni.ApplicationType_Focus,1, mWasPausedDisplay?1:0, 0);
                    	}
                    	mResume=false;
                    }//if(needStart)
                    
                    if (sizeChanged) {
                    	mEgl.Activate(true);                    	
                    }
                    
                    // A snapshot with no usable size skips the update, and the loop returns to the
                    // monitor and waits.
                    if(w <= 0 || h <= 0 )
                    	continue;
                    
                    // The network event is sent only on a change: 0 when connected, -64 when not.
                    boolean binet=checkInternetConnection();
                    if(binet!=mHasInet)
                    {
                    	Jni.OnEvent(Jni.Event_Connect,Jni.Connect_Network,57, binet?0:-64, 0);
                    	mHasInet=binet;
                    }
                    // One native update per pass, under mLock; a 0 result unlocks and leaves the
                    // loop.
                    mLock.lock();
                    if(Jni.OnEvent(Jni.Event_Application,Jni.ApplicationType_Update,0, 0, 0) == 0 )
                    {
                    	mLock.unlock();
                		break;
                    }
                    mLock.unlock();
            }//while (!mFinishRequested)
            
            // Both exit paths (update returning 0 or an exit request) end EGL and finish the
            // activity.
            mEgl.end();
            mContext.finish();
            mFinishRequested=true;
            return;
        }	            

        /**
         * Sets the flag under the monitor and notifies, so a waiting loop wakes and exits, then
         * joins the thread. If the join is interrupted, the caller's interrupt status is restored.
         */
        public void requestExitAndWait() {
            if (!mFinishRequested) {
            	synchronized(mContext){
            		mFinishRequested=true;
            		mContext.notify();
            	}
            	try {
                    join();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }            	        	    
    }

}
