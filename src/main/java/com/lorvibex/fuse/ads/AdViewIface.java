/*
 * Common contract AdViewMain uses for any banner network: view and pixel size, visibility,
 * readiness, reload, stream index and result listener.
 */
package com.lorvibex.fuse.ads;

import android.view.View;

public interface AdViewIface
{
	public View GetView(); 	
	public int GetWidth(); 	
	public int GetHeight(); 	
	public Boolean Show(); 	
	public Boolean Hide(); 	
	public void Pause(); 	
	public void Resume(); 	
	public void setActive( Boolean active ); 	
	public Boolean IsReady(); 	
	public void Refresh( Boolean useOverlapping );
	public int GetStream();
	public void SetListener(AdViewMainListener listener, int id);
}
