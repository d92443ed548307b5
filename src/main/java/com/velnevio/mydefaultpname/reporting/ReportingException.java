/*
 * Carries only a message; creating it captures the stack trace of the place where it is built.
 */
package com.velnevio.mydefaultpname.reporting;

/**
 * A problem that is not thrown but reported to Crashlytics, so it shows up in the crash reports
 * with its message and the place it was made.
 */
public class ReportingException extends Exception {

	private static final long serialVersionUID = 4250851640731573104L;

	public ReportingException(String message) {
		super(message);
	}
}
