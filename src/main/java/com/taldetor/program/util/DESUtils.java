/*
 * Encrypts a string with DES in ECB mode with PKCS5 padding and returns Base64 text.
 */
package com.taldetor.program.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 推送给厅服务器的json用DES加密
 */
public class DESUtils {
	/** DES加密，返回Base64密文 */
	public static String encryptDES(String data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec uses only the first 8 UTF-8 bytes of the key and throws InvalidKeyException
		// if there are fewer.
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
		return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
	}
}
