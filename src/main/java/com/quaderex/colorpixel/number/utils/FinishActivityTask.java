/*
 * Runnable that DeviceIdManager posts with a delay; when run it exits through the application
 * singleton if one exists, and otherwise finishes only the given activity.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.Activity;

import com.quaderex.colorpixel.number.MyApplication;

class FinishActivityTask implements Runnable {
	final DeviceIdManager manager;

	FinishActivityTask(DeviceIdManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
		
	}

	@Override
	public void run() {
		if(MyApplication.getInstance() != null){
			MyApplication.getInstance().exitApp();
		}else{
			activity.finish();
		}
		
		
	}
	final Activity activity;
}
