package com.garvimex.mobile.lib.view;

/**
 * ResInject 注入的资源类型
 */
public enum ResType {
	String, Color, Drawable, Dimension, Integer, Boolean
}
