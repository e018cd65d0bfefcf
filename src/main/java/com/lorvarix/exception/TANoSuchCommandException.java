/*
 * TAException subclass, created with or without a detail message.
 */
package com.lorvarix.exception;

public class TANoSuchCommandException extends TAException {

	private static final long serialVersionUID = 1L;

	public TANoSuchCommandException(){
		
	}
	
	public TANoSuchCommandException(String detailMessage) {
		super(detailMessage);
	}
}
