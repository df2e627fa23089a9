/*
 * Builds a Base64 HMAC-SHA1 signature for a request from its URL, HTTP method and parameter list.
 * getSignature sorts the caller's list, joins it into name=value pairs and percent-encodes it
 * along with the URL. The method is appended, and the whole base string is lower-cased. The key is
 * the encoded consumer secret, "&", and the encoded token secret. MAC setup failures are logged
 * and yield null.
 */
package com.support.common.util.encrypt;

import com.support.common.util.log.LogUtil;
import com.support.framework.encrypt.Base64Encoder;
import com.support.framework.net.bean.AParameter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AuthUtil {

	private static final String SIGNATURE_METHOD = "HmacSHA1";
	private final static String TAG = "AuthTool";

	// 获取加密的字符串信息
	public static String getSignature(String url, String httpmethod,
			String consumerSecret, String tokenSecret,
			List<AParameter> parameters) {
		String signature = null;
		// Sorts the caller's own list in place by AParameter's natural ordering, so the list must
		// be mutable.
		Collections.sort(parameters);
		signature = generateSignature(url, httpmethod, consumerSecret,
				tokenSecret, parameters);
		return signature;
	}

	// 获取加密的字符串信息
	private static String generateSignature(String url, String httpmethod,
			String consumerSecret, String tokenSecret, List<AParameter> params) {
		String signatureBase = generateSignatureBaseSource(url, httpmethod,
				params);
		return generateSignature(signatureBase, consumerSecret, tokenSecret);

	}

	// 生成基础字符串
	private static String generateSignatureBaseSource(String url,
			String httpmethod, List<AParameter> params) {
		// Parts go URL, parameters, method; for example, parameters [x=1] become "x%3D1" between
		// two "&" separators.
		String signatureBase = (new StringBuilder())
				.append(encodeURL(url))
				.append("&")
				.append(encodeURL(encodeParameters(params))).append("&")
				.append(httpmethod.toUpperCase(Locale.CHINA)).toString();
		// Lower-casing the whole base also lowers the method and escapes, so "%3D" becomes "%3d".
		return signatureBase.toLowerCase(Locale.CHINA);
	}

	// 生成加密结构
	private static String generateSignature(String signatureBase,
			String consumerSecret, String tokenSecret) {
		try {
			Mac mac = Mac.getInstance(SIGNATURE_METHOD);
			String oauthSignature = (new StringBuilder())
					.append(encodeURL(consumerSecret)).append("&").toString()
					+ (tokenSecret == null ? "" : encodeURL(tokenSecret));
			SecretKeySpec spec = new SecretKeySpec(oauthSignature.getBytes(),
					SIGNATURE_METHOD);
			mac.init(spec);
			byte bytes[] = mac.doFinal(signatureBase.getBytes());
			return new String(Base64Encoder.encode(bytes));
		} catch (NoSuchAlgorithmException e) {
			LogUtil.e(TAG, e.toString());
		} catch (InvalidKeyException e) {
			LogUtil.e(TAG, e.toString());
		}
		return null;
	}

	// 对参数进行拼接并编码
	private static String encodeParameters(List<AParameter> params) {
		StringBuilder buffer = new StringBuilder();
		Iterator<AParameter> itor = params.iterator();
		while (itor.hasNext()) {
			AParameter parm = itor.next();
			if (buffer.length() != 0) {
				buffer.append("&");
			}
			// Values are appended raw; the joined string is encoded once, turning "&" and "=" into
			// %26 and %3D.
			buffer.append(parm.getName())
					.append("=")
					.append(parm.getValue());
		}
		return buffer.toString();
	}

	private static String encodeURL(String s) {
		String result;
		try {
			if (s == null) {
				result = "";
			} else {
				// Turning "%40" back into "@" makes it encode as "%40" again, not "%2540".
				s = s.replace("%40", "@");
				// The replacements make a space "%20", "*" "%2A", and "~" literal.
				return URLEncoder.encode(s, "UTF-8").replace("+", "%20")
						.replace("*", "%2A").replace("%7E", "~")
						.replace("#", "%23");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
		return result;
	}
}
