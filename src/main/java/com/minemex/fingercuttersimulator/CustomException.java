/*
 * A checked exception that carries a message and its underlying cause, as ConnectionUtil.getData
 * throws.
 */
package com.minemex.fingercuttersimulator;

public class CustomException extends Exception {

	public CustomException(String message, Throwable cause) {
		super(message, cause);
	}
}
