/*
 * Logging hooks whose three methods have empty bodies, so every call does nothing.
 */
package framework.util;

public class CatLog {
	public static int logIndex = 0;

	public final static void printLog(String logStr) {
	}

	public final static void printError(Exception ex) {
	}

	public final static void printError(String errorStr) {
	}
}
