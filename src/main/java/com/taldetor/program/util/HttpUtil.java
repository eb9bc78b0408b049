/*
 * Sends one URL-encoded form POST with Commons HttpClient and returns the response body as a
 * string.
 */
package com.taldetor.program.util;

import java.io.IOException;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;

public class HttpUtil {
	/** 表单POST，返回响应内容；charset为null时用UTF-8，响应状态不是200时抛出IOException */
	public static String httpPost(String url, List<NameValuePair> params, String charset) throws IOException {
		PostMethod post = new PostMethod(url);
		post.getParams().setContentCharset(charset == null ? "UTF-8" : charset);
		post.setRequestBody(params.toArray(new NameValuePair[params.size()]));
		try {
			// A new HttpClient is made per call, so no connection state carries over between
			// posts.
			int status = new HttpClient().executeMethod(post);
			if (status != HttpStatus.SC_OK) {
				throw new IOException("HTTP " + status + ": " + url);
			}
			return post.getResponseBodyAsString();
		} finally {
			// Runs on success and failure alike, so the connection is freed even when the status
			// check throws.
			post.releaseConnection();
		}
	}
}
