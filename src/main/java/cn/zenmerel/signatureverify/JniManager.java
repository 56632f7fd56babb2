package cn.zenmerel.signatureverify;

/**
 * 支持 JNI 调用的工具类，用于进行签名校验
 **/

public class JniManager {
    static {
        // Loaded once when the class is first used. Native calls need it loaded.
        System.loadLibrary("signature-verify-lib");
    }

    // Native 方法：进行签名校验
    public static native boolean signatureVerify(String error_msg);
}
