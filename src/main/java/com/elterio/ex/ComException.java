/*
 * Checked exception whose getMessage returns its own message field, not the superclass detail.
 * Only the String constructor and setCause fill that field, so the other constructors leave
 * getMessage returning "", while toString prints the field, then a newline, then the standard
 * Throwable text.
 */
package com.elterio.ex;

public class ComException extends Exception {

	private static final long serialVersionUID = 7370051345187304178L;

	private String message = "";

	public ComException() {
		super();
	}

	public ComException(String message) {
		super(message);
		this.message = message;
	}

	public ComException(String message, Throwable tr) {
		super(message, tr);
	}

	public ComException(Throwable tr) {
		super(tr);
	}

	public void setCause(String message) {
		this.message = message;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public Throwable getCause() {
		return super.getCause();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(message);
		sb.append("\n");
		sb.append(super.toString());
		return sb.toString();
	}

}
