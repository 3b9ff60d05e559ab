/*
 * Contract for objects that encode themselves into a value and decode back.
 */
package com.fenlerel.msgsreg.common.utils;

public interface JsonSerializable {
	Object encode() throws Throwable;

	void decode(Object obj) throws Throwable;
}
