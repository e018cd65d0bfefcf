/*
 * Checked exception extending Exception directly, created with or without a detail message.
 */
package com.lorvarix.exception;

public class TADBNotOpenException extends Exception {
	private static final long serialVersionUID = 1L;

	public TADBNotOpenException(){
		
	}
	
	public TADBNotOpenException(String detailMessage) {
		super(detailMessage);
	}
}
