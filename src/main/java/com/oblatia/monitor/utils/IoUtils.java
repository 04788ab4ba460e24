/*
 * Closes a possibly null resource, printing rather than rethrowing any IOException from close.
 */
package com.oblatia.monitor.utils;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

	public static void closeQuietly(Closeable closeable){
		if (closeable!=null){
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
