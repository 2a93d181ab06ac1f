/*
 * Stand-in for the exception of the outside security module (sign-in / assertion service), which
 * cannot be had here. See SecurityModule beside it.
 */
package com.lg.hitachi.security.exception;

/**
 * Raised by SecurityModule when a request cannot be served.
 */
public class SecureModuleException extends Exception {

	private static final long serialVersionUID = 1L;

	public SecureModuleException(String message) {
		super(message);
	}
}
