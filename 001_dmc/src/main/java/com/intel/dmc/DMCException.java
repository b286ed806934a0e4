package com.intel.dmc;

/**
 * <p/>
 * Class DMCException is a simple wrapper for all the exception objects used
 * inside the application that have a more descriptive interface when things go
 * wrong in an application.
 */
public class DMCException
		extends Exception {
	/**
	 * The superclass detail message is never set. getMessage is overridden to return this field
	 * instead.
	 */
	public DMCException(String errorMessage) {
		m_ErrorMessage = errorMessage;
	}
	public String getMessage() {
		return m_ErrorMessage;
	}

	// private attributes

	private String m_ErrorMessage = "";
}
