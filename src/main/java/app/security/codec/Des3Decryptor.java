/*
 * Decrypts Base64-encoded text with Triple DES in CBC mode with PKCS5 padding and returns the
 * plaintext decoded as UTF-8.
 */
package app.security.codec;

import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Des3Decryptor {


    /**
     * The key bytes must number at least 24 for DESedeKeySpec, and the IV bytes must be exactly 8
     * for CBC; both use the platform default charset.
     */
    public static String decrypt3Des(String iv, String key, String data) throws Exception {
        DESedeKeySpec keySpec = new DESedeKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey secretKey = keyFactory.generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec parameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, secretKey, parameterSpec);
        byte[] buffer = Base64Decoder.decode(data);
        return new String(cipher.doFinal(buffer), "utf-8");
    }


    /**
     * Any failure, including malformed Base64, is logged and the input comes back unchanged, so
     * callers cannot tell a failed decryption from text passed through.
     */
    public static String decryptOrFallback(String key, String dt) {
        try {
            return Des3Decryptor.decrypt3Des("des3util", key, dt);
        } catch (Exception e1) {
            Log.i("DES3", "解密" + dt + "出现异常");
        }
        return dt;
    }
}
