/*
 * Because retention is RUNTIME, code can read value() from an annotated class by reflection, and
 * only type declarations accept it.
 */
package com.garvimex.mobile.lib.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于注解Activity类
 * 
 * 该注解表明了代表Activity视图的layout ID
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentView {
	int value();
}
