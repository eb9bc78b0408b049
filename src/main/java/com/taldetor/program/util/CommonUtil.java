/*
 * Static string helpers: a substring search over a list, and a mapping from a dotted file suffix
 * to a media type name.
 */
package com.taldetor.program.util;

import java.util.Iterator;
import java.util.List;

public class CommonUtil {
	/** 判断一组字符串中是否包含另一字符串,包含则返回true，否则返回false
	 * @param list
	 * @param str
	 * @return
	 */
	public static boolean checkStrIsExistInList(List<String> list,String str){
		// A null or empty list yields false. Matching is by substring, so list ["abc"] with str
		// "b" returns true.
		if(list!=null&&list.size()>0){
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				String ss = (String) iterator.next();
				if(ss.contains(str)){
					return true;
				}
			}
		}
		return false;
	}
	
	/**根据不同的文件后缀名来判断文件类型
	 * @param str
	 * @return
	 */
	public static String getFileType(String str){
		// Matching is exact and case-sensitive, with the dot included: ".jpg" gives "image", while
		// ".JPG" or "jpg" gives "".
		if(".jpg".equals(str)||".png".equals(str)||".jpeg".equals(str)){
			return "image";
		}else if(".mp4".equals(str)){
			return "video";
		}else{
			return "";
		}
	}
	
}
