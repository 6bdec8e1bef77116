package app.crypto;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reply bodies are Base64 of AES/CBC/PKCS5Padding ciphertext of the UTF-8 JSON, with the key and
 * IV below (the backend uses the same pair).
 */
public class AesCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String KEY = "CashierCounterK1";
    private static final String IV = "CashierCounterV1";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String decrypt(String body) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF8), "AES"),
                    new IvParameterSpec(IV.getBytes(UTF8)));
            return new String(cipher.doFinal(Base64.decode(body.trim(), Base64.DEFAULT)), UTF8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IOException("reply cannot be decrypted", e);
        }
    }
}
