/*
 * Computes a fingerprint of the app's first signing certificate and checks it. The package manager
 * supplies the certificates, and the first one is hashed with SHA-256 and formatted as
 * colon-separated uppercase hex. verify hands that string to SignatureVerifyManager for a
 * yes-or-no answer, while getSha1(Context) returns the string itself. Exceptions are logged and
 * turned into null or false instead of being thrown.
 */
package cn.zenmerel.usbdemo.about;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import cn.zenmerel.signatureverify.SignatureVerifyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureChecker {
    private static final String TAG = "SignatureCheck";

    /**
     * 字节数组转换为冒号分隔的十六进制字符串
     */
    private static String byteArrayToHexWithColon(byte[] data) {
        StringBuilder sb = new StringBuilder();
        // Each byte is masked with 0xFF so negative values print as two hex digits, not a
        // sign-extended int; for the bytes 0x0A and 0xF3 the result is "0A:F3".
        for (int i = 0; i < data.length; i++) {
            String h = Integer.toHexString(data[i] & 0xFF);
            if (h.length() == 1) {
                sb.append('0');
            }
            sb.append(h);
            // The separator goes only between bytes, so a 32-byte digest gives 64 hex digits and
            // 31 colons.
            if (i < data.length - 1) {
                sb.append(':');
            }
        }
        return sb.toString().toUpperCase();
    }

    public static String getSha1(Context context) {
        try {
            // GET_SIGNATURES asks for the certificates the package was signed with; only the first
            // entry is hashed and any further ones are ignored.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = pi.signatures;
            if (signatures != null && signatures.length > 0) {
                byte[] certBytes = signatures[0].toByteArray();
                return getSha1(certBytes);
            } else {
                Log.e(TAG, "未获取到任何签名信息");
            }
        } catch (Exception e) {
            Log.e(TAG, "获取签名失败", e);
        }
        // Null means no fingerprint was produced, either because the list was empty or because the
        // lookup threw.
        return null;
    }

    public static boolean verify(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] sigs = pi.signatures;
            if (sigs != null && sigs.length > 0) {
                String sha1 = getSha1(sigs[0].toByteArray());
                // Any exception here or in the lookup above is caught below and counts as a failed
                // check.
                return SignatureVerifyManager.SignatureVerify(sha1);
            } else {
                Log.e(TAG, "未获取到任何签名信息");
            }
        } catch (Exception e) {
            Log.e(TAG, "签名校验异常", e);
        }
        return false;
    }

    /**
     * 计算签名证书的哈希值
     */
    private static String getSha1(byte[] cert) {
        try {
            // The digest algorithm is SHA-256, which yields 32 bytes.
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(cert);
            return byteArrayToHexWithColon(digest);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
