package com.garvimex.mobile.custlistener;

/**
 * 图片被点击 (没有拖动或缩放)
 */
public interface OnImageTouchedListener {
	void onImageTouched();
}
