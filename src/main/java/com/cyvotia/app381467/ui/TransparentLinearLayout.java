package com.cyvotia.app381467.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cyvotia.app381467.ResourceIds;

/*
 * This LinearLayout gives the ability to make a real linearlayout transparent
 * with xml attributes.  Useful in backgrounds during animation.
 */
public class TransparentLinearLayout extends LinearLayout {
	
	/** {0}: intensity */
	private int intensity = 255;
	
	public TransparentLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray values = context.obtainStyledAttributes(attrs, ResourceIds.resourceIds);        
           
		//the value is 0-255
		int strength = values.getInteger(0, 255);
		// TypedArray has to be recycled once it has been read.
		values.recycle();
		
		intensity = strength;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (getBackground() != null) {
			// The alpha is applied on every draw pass so that the background stays at this
			// intensity.
			getBackground().setAlpha(intensity);
		}
		super.dispatchDraw(canvas);
	}
   
}
