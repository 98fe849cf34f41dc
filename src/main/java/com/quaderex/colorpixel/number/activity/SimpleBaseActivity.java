/*
 * Base for screens without a preview: both preview getters return null and the scroll toggle does
 * nothing.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import com.quaderex.colorpixel.number.views.ShowImageView;

public abstract class SimpleBaseActivity extends BaseAppCompatActivity {
	/**
	 * 获取显示的图片（图片顶层）
	 */
	@Override
	protected ShowImageView getPreviewImageView() {
		return null;
	}


	@Override
	protected  View getPreviewLayout() {
		return null;
	}

	@Override
	protected void setScrollEnabled(boolean enabled) {

	}
}
