/*
 * Runtime annotation for methods and fields giving an optional name and default value as strings,
 * both empty when omitted.
 */
package com.lorvarix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义注解类
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD,ElementType.FIELD})
public @interface TAField {
	String defaultValue() default "";
	String name() default "";
}
