/*
 * Checked exception extended by the other TA exceptions here; built with or without a detail
 * message.
 */
package com.lorvarix.exception;

public class TAException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public TAException(){
		
	}
	
	public TAException(String detailMessage) {
		super(detailMessage);
	}
}
