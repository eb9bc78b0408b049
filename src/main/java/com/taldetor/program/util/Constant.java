/*
 * Shared string constants, including two device type codes.
 */
package com.taldetor.program.util;

public class Constant {
	public static final String webName = "zkkjweb2_0";
	public static final String DEVICE_TYPE_VIPROOM = "1";
	public static final String DEVICE_TYPE_DEVICE = "2";
}
