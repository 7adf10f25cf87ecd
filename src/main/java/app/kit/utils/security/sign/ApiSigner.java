/*
 * Produces request-signing values: an MD5 hex digest of a UTF-8 string, and the current time in
 * milliseconds as text.
 */
package app.kit.utils.security.sign;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 接口签名：请求参数中的timestamp和_sign
 */
public class ApiSigner {
    /**
     * 签名：待签名字符串（UTF-8）的MD5，32位小写十六进制
     */
    public static String sign(String source) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as "ff",
                // and %02x pads 10 to "0a", so the result is always 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 请求时间戳：当前时间的毫秒数
     */
    public static String timestamp() {
        return System.currentTimeMillis() + "";
    }
}
