/*
 * Field annotation kept at runtime with a required id in value and an optional parentId.
 */
package com.garvimex.mobile.lib.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于注解Activity中的成员变量
 * 
 * 该注解表明了该成员变量将会持有对系统View的引用
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	int value();

	/**
	 * Takes the value 0 when a use leaves it out.
	 */
	int parentId() default 0;
}
