/*
 * Field annotation kept at runtime that pairs a resource id with a ResType, and both must be given
 * because neither has a default.
 */
package com.garvimex.mobile.lib.view.annotation;

import com.garvimex.mobile.lib.view.ResType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于注解Activity中的成员变量
 * 
 * 该注解表明了该成员变量将持有对系统资源的引用
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ResInject {
	int id();

	ResType type();
}
