/*
 * Runtime-retained annotation for fields, parameters and methods that carries one integer,
 * sortFlag. Because it is kept at runtime, reflection can read the flag from the annotated element
 * while the program runs.
 */
package com.lorvarix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义注解
 * 
 * @TARETARGET <br>
 *             TYPE-----------------------------------------------------------
 *             类、接口（包括注释类型）或枚举的声明<br>
 *             FIELD---------------------域（域包括enum常量）声明（)<br>
 *             METHOD--------------------------------------------------------
 *             方法声明<br>
 *             PARAMETER-----------------------------------------------------
 *             参数声明<br>
 *             CONSTRUCTOR---------------------------------------------------
 *             构造方法声明<br>
 *             LOCAL_VARIABLE------------------------------------------------
 *             区域变量声明<br>
 *             ANNOTATION_TYPE-----------------------------------------------
 *             注释类型声明<br>
 *             PACKAGE-------------------------------------------------------
 *             包声明
 * 
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
public @interface TACompareAnnotation {
	// 0 when the annotation is applied without a value.
	int sortFlag() default 0;

}
