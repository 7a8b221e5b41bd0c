package com.lorvibex.fuse;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.SurfaceHolder;

/**
 * The render thread's EGL display, context and window surface. The engine draws with OpenGL ES 2
 * into whatever this makes current.
 */
public class FuseEgl
{
	SurfaceHolder mHolder;
	EGLDisplay mDisplay = EGL14.EGL_NO_DISPLAY;
	EGLConfig mConfig;
	EGLContext mContext = EGL14.EGL_NO_CONTEXT;
	EGLSurface mSurface = EGL14.EGL_NO_SURFACE;

	public FuseEgl(SurfaceHolder holder)
	{
		mHolder = holder;
	}

	public synchronized void SetSurfaceHolder(SurfaceHolder holder)
	{
		mHolder = holder;
	}

	/**
	 * true: creates what is missing and a new window surface on the current holder, and makes
	 * them current (after a start, a resume or a size change). false: releases the window
	 * surface only, as it can go away while paused.
	 */
	public synchronized void Activate(boolean activate)
	{
		ReleaseSurface();
		if (!activate || mHolder == null)
			return;
		if (mDisplay == EGL14.EGL_NO_DISPLAY) {
			int[] version = new int[2];
			mDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
			EGL14.eglInitialize(mDisplay, version, 0, version, 1);
		}
		if (mConfig == null) {
			int[] attribs = { EGL14.EGL_RED_SIZE, 5, EGL14.EGL_GREEN_SIZE, 6, EGL14.EGL_BLUE_SIZE, 5,
					EGL14.EGL_DEPTH_SIZE, 16, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE };
			EGLConfig[] configs = new EGLConfig[1];
			int[] count = new int[1];
			EGL14.eglChooseConfig(mDisplay, attribs, 0, configs, 0, 1, count, 0);
			mConfig = configs[0];
		}
		if (mContext == EGL14.EGL_NO_CONTEXT) {
			int[] attribs = { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE };
			mContext = EGL14.eglCreateContext(mDisplay, mConfig, EGL14.EGL_NO_CONTEXT, attribs, 0);
		}
		mSurface = EGL14.eglCreateWindowSurface(mDisplay, mConfig, mHolder, new int[] { EGL14.EGL_NONE }, 0);
		EGL14.eglMakeCurrent(mDisplay, mSurface, mSurface, mContext);
	}

	private void ReleaseSurface()
	{
		if (mSurface == EGL14.EGL_NO_SURFACE)
			return;
		EGL14.eglMakeCurrent(mDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
		EGL14.eglDestroySurface(mDisplay, mSurface);
		mSurface = EGL14.EGL_NO_SURFACE;
	}

	/** Releases everything, when the render thread ends. */
	public synchronized void end()
	{
		ReleaseSurface();
		if (mContext != EGL14.EGL_NO_CONTEXT)
			EGL14.eglDestroyContext(mDisplay, mContext);
		if (mDisplay != EGL14.EGL_NO_DISPLAY)
			EGL14.eglTerminate(mDisplay);
		mContext = EGL14.EGL_NO_CONTEXT;
		mDisplay = EGL14.EGL_NO_DISPLAY;
		mConfig = null;
	}
}
