/*
 * Field annotation kept at runtime, so reflection can read its single String value, which every
 * use must supply.
 */
package com.garvimex.mobile.lib.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于注解Activity中的成员变量
 * 
 * 该注解表明了该成员变量将会持有对系统Preference的引用
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PreferenceInject {
	/**
	 * Required, because no default is declared.
	 */
	String value();
}
