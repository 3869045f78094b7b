/*
 * Carries an SDK failure, optionally tagged with an SDKErrorCode whose message becomes the
 * exception message; constructors without a code leave getErrorCode returning null.
 */
package com.priridex.integration.sdk;

public class SDKException extends Exception {

	private static final long serialVersionUID = 1L;
	
	private SDKErrorCode errorCode;
	
	public SDKException() {
		super();
	}
	
	public SDKException(String message) {
		super(message);
	}

	/**
	 * The message is read now, so a template code must be formatted on this thread first.
	 */
	public SDKException(SDKErrorCode errorCode) {
		super(errorCode.getErrorMessage());
		
		this.errorCode = errorCode;
	}
	
	public SDKException(Throwable cause) {
		super(cause);
	}
	
	public SDKException(SDKErrorCode sdkErrorCode, Throwable e) {
		super(sdkErrorCode.getErrorMessage(), e);
		errorCode = sdkErrorCode;
	}
	
	public SDKErrorCode getErrorCode() {
		return errorCode;
	}
}
