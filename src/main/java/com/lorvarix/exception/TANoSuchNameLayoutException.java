/*
 * TAException subclass with a fixed serialVersionUID, created with or without a detail message.
 */
package com.lorvarix.exception;

public class TANoSuchNameLayoutException extends TAException {
	
	private static final long serialVersionUID = 2780151262388197741L;

	public TANoSuchNameLayoutException(){
		
	}
	
	public TANoSuchNameLayoutException(String detailMessage) {
		super(detailMessage);
	}
	
}
