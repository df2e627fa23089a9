/*
 * Produces a Base64 HMAC-SHA1 signature for a request. getSignature sorts the caller's parameter
 * list in place and joins it into name=value pairs. It percent-encodes the URL and that joined
 * string, builds the base string url&params&METHOD and lowercases all of it. The MAC is keyed with
 * the encoded consumer secret, an ampersand and the encoded token secret. Algorithm or key
 * failures are logged and yield null.
 */
package com.galrirex.hgd.auth;

import android.util.Log;

import com.support.common.util.log.LogUtil;
import com.support.framework.encrypt.Base64Encoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AuthTool {

    private static final String TAG = "AuthTool";
    
    private static String signatureMethod = "HmacSHA1"; // signing method

    public static String getSignature(String url, String method, String consumerSecret,
                    String tokenSecret, List<AParameter> params) {
        // Sorting changes the passed list itself and uses AParameter.compareTo, so every name must
        // be non-null.
        Collections.sort(params);
        String SignatureStr = generateSignature(url, method, consumerSecret, tokenSecret,
                        params);
        return SignatureStr;
    }

    private static String generateSignature(String url, String httpmethod,
                    String consumerSecret, String tokenSecret, List<AParameter> params) {
        String signatureBaseSource = generateSignatureBaseSource(url, httpmethod, params);
        LogUtil.i(TAG, "签名串 =" + signatureBaseSource);
        return generateSignature(signatureBaseSource, consumerSecret, tokenSecret);
    }

    private static String generateSignatureBaseSource(String url, String httpmethod,
                    List<AParameter> params) {
        String encodeURL = encodeURL(url);
        // Pairs are joined first and then encoded once as a whole, so the separators become %3D
        // and %26; for example [a=1, b=2] gives a%3D1%26b%3D2.
        String encodeParameters = encodeURL(encodeParameters(params));
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(encodeURL).append("&").append(encodeParameters).append("&")
                        .append(httpmethod.toUpperCase());
        // Lowercasing the whole string also lowercases the method and folds case in the URL and
        // values, so the signature does not depend on their letter case.
        return stringbuilder.toString().toLowerCase();
    }

    private static String generateSignature(String signatureBaseSource,
                    String consumerSecret, String oauthSecret) {
        String base64Secret = null;
        try {
            Mac mac = Mac.getInstance(signatureMethod);
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append(encodeURL(consumerSecret)).append("&");
            // A null token secret leaves the key as the encoded consumer secret followed by a bare
            // ampersand.
            stringbuilder.append(oauthSecret == null ? "" : encodeURL(oauthSecret));
            String key = stringbuilder.toString();
            SecretKeySpec secret = new SecretKeySpec(key.getBytes(), signatureMethod);
            mac.init(secret);
            byte[] digest = mac.doFinal(signatureBaseSource.getBytes());
            base64Secret = new String(Base64Encoder.encode(digest));
            LogUtil.i(TAG, "签名值 =" + base64Secret);
        }
        catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.toString());
        }
        catch (InvalidKeyException ke) {
            Log.e(TAG, ke.toString());
        }

        return base64Secret;
    }

    /**
     * Values are appended through their string form, so a null value becomes the text null, and an
     * empty list gives an empty string.
     */
    private static String encodeParameters(List<AParameter> httpparams) {
        StringBuilder sb = new StringBuilder();
        for (AParameter para : httpparams) {
            if (sb.length() != 0)
                sb.append("&");
            sb.append(para.getName()).append("=").append(para.getValue());
        }
        return sb.toString();
    }

    private static String encodeURL(String url) {
        String encodedUrl = "";
        try {
            // Turning %40 back into @ first makes an already encoded @ come out as %40 again
            // instead of %2540; null input becomes empty.
            url = (url == null) ? "" : url.replace("%40", "@");
            encodedUrl = URLEncoder.encode(url, "UTF-8");
            // URLEncoder does form encoding, so these replacements bring it closer to RFC 3986: a
            // b* becomes a+b* and then a%20b%2A, and %7E turns back into ~.
            encodedUrl = encodedUrl.replace("+", "%20").replace("*", "%2A")
                            .replace("%7E", "~").replaceAll("#", "%23");

        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodedUrl;

    }
}
