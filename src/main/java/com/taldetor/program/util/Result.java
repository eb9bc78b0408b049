package com.taldetor.program.util;

import java.util.Map;

/**
 * Bundles a numeric result code, a message and a data map.
 */
public class Result {
	private int resultCode;
	private String resultMsg;
	private Map data;

}
