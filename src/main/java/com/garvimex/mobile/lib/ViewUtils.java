package com.garvimex.mobile.lib;

import android.app.Activity;
import android.view.View;

import com.garvimex.mobile.lib.view.annotation.ContentView;
import com.garvimex.mobile.lib.view.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * 按注解注入: Activity 的 ContentView, 以及带 ViewInject 的成员变量
 */
public class ViewUtils {

	public static void inject(Activity activity) {
		ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
		if (contentView != null) {
			activity.setContentView(contentView.value());
		}
		injectFields(activity, activity.getWindow().getDecorView());
	}

	public static void inject(Object handler, View view) {
		injectFields(handler, view);
	}

	private static void injectFields(Object handler, View root) {
		for (Field field : handler.getClass().getDeclaredFields()) {
			ViewInject viewInject = field.getAnnotation(ViewInject.class);
			if (viewInject == null) continue;
			View parent = viewInject.parentId() != 0 ? root.findViewById(viewInject.parentId()) : root;
			if (parent == null) continue;
			try {
				field.setAccessible(true);
				field.set(handler, parent.findViewById(viewInject.value()));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
}
