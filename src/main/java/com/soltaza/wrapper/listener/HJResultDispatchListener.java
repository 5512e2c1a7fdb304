/*
 * Generic callback whose T sets the type of data each result carries.
 */
package com.soltaza.wrapper.listener;

/**
 * Receives every result of the wrapper: flag is an HJConstant code, arg the result's data.
 */
public interface HJResultDispatchListener<T> {
	public void dispatchResult(int flag, String msg, T arg);
}
