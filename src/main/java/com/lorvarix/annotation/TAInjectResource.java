/*
 * Runtime annotation for fields, parameters and methods holding a resource id, -1 when not given.
 */
package com.lorvarix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
public @interface TAInjectResource {
	int id() default -1;
}
