package util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encryption that values travel in between the app and its server: AES-128 in CBC mode with a
 * fresh random IV written before the cipher text, sent as Base64 text.
 */
public class CryptoHelper {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final SecretKeySpec KEY = new SecretKeySpec("jodi-app-channel".getBytes(StandardCharsets.UTF_8), "AES");
    private static final int IV_LENGTH = 16;

    /** The IV followed by the cipher text of the value. */
    public byte[] encrypt(String value) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, KEY, new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        byte[] message = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
        System.arraycopy(sealed, 0, message, IV_LENGTH, sealed.length);
        return message;
    }

    public static String encode(byte[] message) {
        return Base64.getEncoder().encodeToString(message);
    }

    /** Reverses encode(encrypt(value)). */
    public String decrypt(String encoded) throws GeneralSecurityException {
        byte[] message = Base64.getDecoder().decode(encoded.trim());
        if (message.length <= IV_LENGTH) {
            throw new GeneralSecurityException("Message too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, KEY, new IvParameterSpec(message, 0, IV_LENGTH));
        return new String(cipher.doFinal(message, IV_LENGTH, message.length - IV_LENGTH), StandardCharsets.UTF_8);
    }
}
