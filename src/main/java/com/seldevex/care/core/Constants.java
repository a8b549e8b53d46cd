/*
 * Server endpoints read once from system properties with built-in defaults; HTTP_BASE joins host
 * and HTTP port into a URL prefix.
 */
package com.seldevex.care.core;

public final class Constants {
	public static final String SERVER_HOST = System.getProperty("care.server.host", "203.0.113.10");
	public static final int SERVER_PORT = Integer.getInteger("care.server.port", 5213);
	public static final String HTTP_BASE = "http://" + SERVER_HOST + ":" + Integer.getInteger("care.http.port", 8080);
}
