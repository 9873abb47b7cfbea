package com.cyvotia.app381467.ui;

public interface CustomImageView$OnLayoutListener {
	
	public void onLayoutChanged();
}
