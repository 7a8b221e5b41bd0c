/*
 * Stand-in for the AdWhirl SDK: the layout that fetches and rotates its ads by itself. It is a
 * plain View that asks com.lorvibex.engine.AdFill (network "adwhirl") once, when created, and shows
 * the network's colour on fill; its size is capped at the given maximum. Ad services are not
 * rebuilt.
 */
package com.adwhirl;

import android.app.Activity;
import android.view.View;

import com.lorvibex.engine.AdFill;

public class AdWhirlLayout extends View
{
	private static final int COLOR = 0xff8e44ad;
	private int mMaxWidth = Integer.MAX_VALUE;
	private int mMaxHeight = Integer.MAX_VALUE;

	public interface AdWhirlInterface
	{
		void adWhirlGeneric();
	}

	public AdWhirlLayout(Activity activity, String key)
	{
		super(activity);
		AdFill.answer("adwhirl", () -> setBackgroundColor(COLOR), () -> {});
	}

	public void setAdWhirlInterface(AdWhirlInterface adWhirlInterface)
	{
	}

	public void setMaxWidth(int width)
	{
		mMaxWidth = width;
	}

	public void setMaxHeight(int height)
	{
		mMaxHeight = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(Math.min(getMeasuredWidth(), mMaxWidth), Math.min(getMeasuredHeight(), mMaxHeight));
	}
}
