/*
 * Checked exception, created with or without a detail message.
 */
package com.lorvarix.exception;

public class TADBException extends Exception {
	private static final long serialVersionUID = 1L;

	public TADBException(){
		
	}
	
	public TADBException(String detailMessage) {
		super(detailMessage);
	}
}
