/*
 * Runtime annotation for fields only. It holds a view id and, as strings, the names of methods for
 * click, long-click, focus-change, touch and key events.
 */
package com.lorvarix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义注解
 * 
 * @category<br>
 *           ElementType.ANNOTATION_TYPE---------------------------------------
 *           用于描述注解类型/接口（即@interface）
 *           ElementType.CONSTRUCTOR--------------------------------------------
 *           用于描述构造器
 *           ElementType.FIELD-------------------------------------------------
 *           用于描述域(属性、成员变量)
 *           ElementType.LOCAL_VARIABLE-----------------------------------------
 *           用于描述局部变量
 *           ElementType.METHOD------------------------------------------------
 *           用于描述方法
 *           ElementType.PACKAGE-----------------------------------------------
 *           用于描述包
 *           ElementType.PARAMETER----------------------------------------------------
 *           用于描述参数
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface TAInjectView {

	// -1 when no id is given.
	int id() default -1;

	// Empty when no handler name is set; the other handler names share this default.
	String click() default "";

	String longClick() default "";

	String focuschange() default "";

	String Touch() default "";

	String key() default "";
}
