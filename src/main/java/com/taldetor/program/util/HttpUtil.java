package com.taldetor.program.util;

import java.io.IOException;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;

public class HttpUtil {
	/** 表单POST，返回响应内容；charset为null时用UTF-8 */
	public static String httpPost(String url, List<NameValuePair> params, String charset) throws IOException {
		PostMethod post = new PostMethod(url);
		post.getParams().setContentCharset(charset == null ? "UTF-8" : charset);
		post.setRequestBody(params.toArray(new NameValuePair[params.size()]));
		try {
			new HttpClient().executeMethod(post);
			return post.getResponseBodyAsString();
		} finally {
			post.releaseConnection();
		}
	}
}
