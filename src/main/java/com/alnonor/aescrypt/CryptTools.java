/*
 * Exposes native AES encryption and decryption of byte arrays and a context-taking init, loading
 * the native library once when the class initialises.
 */
package com.alnonor.aescrypt;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
public final class CryptTools {
    /**
     * native函数AES加密
     */
    public static native byte[] encrypt(byte[] data);
    /**
     * native函数AES解密
     */
    public static native byte[] decrypt(byte[] data);

    public static native String init(Context context);

    static {
        AesCryptLoader.load("aescrypt");
    }

}
