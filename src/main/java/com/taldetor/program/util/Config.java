/*
 * Reads config.properties once, at construction, and serves each setting through its own getter;
 * tests subclass it to override single getters. Missing string settings come back as null.
 */
package com.taldetor.program.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 配置文件对象，读取classpath下的config.properties
 */
public class Config {
	private Properties props = new Properties();
	private int flag;

	public Config() throws IOException {
		// The leading slash resolves the name from the classpath root, not from this class's
		// package.
		try (InputStream in = Config.class.getResourceAsStream("/config.properties")) {
			props.load(in);
		}
	}

	/** 资源文件的本地目录，也是文件url的前缀 */
	public String getPath() {
		return props.getProperty("path");
	}

	/** 厅服务器sftp端口，0为未设置 */
	public int getPort() {
		// The value is parsed on each call, so a non-numeric setting throws NumberFormatException
		// here rather than at load.
		return Integer.parseInt(props.getProperty("port", "0"));
	}

	public String getAccount() {
		return props.getProperty("account");
	}

	public String getPassword() {
		return props.getProperty("password");
	}

	/** 厅服务器的同步目录 */
	public String getSychPath() {
		return props.getProperty("sychPath");
	}

	public String getPackageName() {
		return props.getProperty("packageName");
	}

	/** 1：贵宾室厅服务器 2：公共设备 */
	public String getConfigServerType() {
		return props.getProperty("configServerType");
	}

	public String getConfigServerId() {
		return props.getProperty("configServerId");
	}

	/** 推送节目单json的DES密钥，与厅服务器一致 */
	public String getProgramDesKey() {
		return props.getProperty("programDesKey");
	}

	/** 推送apk json的DES密钥，与厅服务器一致 */
	public String getApkDesKey() {
		return props.getProperty("apkDesKey");
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
