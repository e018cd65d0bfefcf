package com.lorvarix;

import android.app.Application;

/**
 * 框架的 Application 基类, 保存应用实例
 */
public class TAApplication extends Application {
	private static TAApplication application;

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
	}

	public static TAApplication getApplication() {
		return application;
	}
}
