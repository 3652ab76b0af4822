/*
 * Callback that receives an integer action code with a typed value.
 */
package com.melmetec.icore;

public interface OnActionListener<T> {
	void call(int action, T value);
}
