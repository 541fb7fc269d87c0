package com.utils.exception;

/** Thrown when a string is to be cut to fewer bytes than a cut allows. */
public class SubShorterRuntimeException extends RuntimeException {

	public SubShorterRuntimeException(String message) {
		super(message);
	}
}
