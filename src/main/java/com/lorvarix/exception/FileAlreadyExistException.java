/*
 * TAException subclass that is created only with a detail message.
 */
package com.lorvarix.exception;

public class FileAlreadyExistException extends TAException {
	private static final long serialVersionUID = 1L;
	
	public FileAlreadyExistException(String detailMessage) {
		super(detailMessage);
	}
}
