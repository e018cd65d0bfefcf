/*
 * Runtime marker for fields, parameters and methods whose optional flag defaults to false.
 */
package com.lorvarix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
public @interface TAInject {

	boolean optional() default false;
}
