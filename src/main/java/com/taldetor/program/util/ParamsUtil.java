/*
 * Map value lookup that substitutes a default for missing or empty values.
 */
package com.taldetor.program.util;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ParamsUtil {
	/** 处理map中的参数，若参数为null或空字符串，则返回defaultValue（defaultValue为空白时返回空字符串）
	 * @param params
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static String nullDeal(Map params,String key,String defaultValue){
		// Only null and "" count as empty, so " " is returned as is. Non-string values go through
		// String.valueOf, so Integer 5 becomes "5".
		if(params!=null&&params.get(key)!=null&&!"".equals(params.get(key))){
			return String.valueOf(params.get(key));
		}else {
			// A blank default such as "  " also collapses to "".
			return StringUtils.isNotBlank(defaultValue)?defaultValue:"";
		} 
	}

}
