/*
 * Holds the base addresses for plain and secure requests and the 15000 ms request timeout.
 */
package com.galrirex.hgd.net;

public class NetConfig {
	public final static int TIME_OUT = 15 * 1000;
	public final static String URL_PORT = "http://api.example";
	
	public final static String HTTPS_URL_PORT = "https://register.example";
	
	
	
}
