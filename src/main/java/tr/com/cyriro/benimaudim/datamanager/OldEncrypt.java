/*
 * Encrypts and decrypts strings with AES using one key, derived once in the constructor. The key
 * comes from PBKDF2WithHmacSHA1 over a fixed passphrase and salt. crypto turns plain text into
 * Base64 cipher text, or Base64 back into plain text, and returns null on any caught crypto or
 * encoding error.
 */
package tr.com.cyriro.benimaudim.datamanager;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class OldEncrypt {


    private static final String GENERATE_KEY_ALGORITHM = "AES";
    private static final String GENERATE_KEY__ALGORITHM = "PBKDF2WithHmacSHA1";
    private static final String CHIPHER_TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * Values for crypto's type argument. Any other value makes crypto return null.
     */
    public static final int CRYPTO_TYPE_ENCRYPT = 0;
    public static final int CRYPTO_TYPE_DECRYPT = 1;

    private String hashKey = "HASH_KEY_PLACEHOLDER"; //sifreleme anahtari
    private String salt = "SALT_PLACEHOLDER";
    private String charset = "UTF-8";
    private SecretKey key;

    public OldEncrypt() {
        initKey();
    }

    /**
     * A null body throws NullPointerException, which is not caught. Catches are limited to the
     * listed checked crypto and encoding exceptions.
     */
    public String crypto(String body, int type) {
        try {
            Cipher cipher = Cipher.getInstance(CHIPHER_TRANSFORMATION);
            byte[] bytes = body.getBytes(charset);
            if (type == CRYPTO_TYPE_ENCRYPT) {
                cipher.init(Cipher.ENCRYPT_MODE, key);
                bytes = cipher.doFinal(bytes);
                // Encrypted bytes are Base64-encoded, so the result is storable text.
                return new String(Base64.encode(bytes, Base64.DEFAULT));
            } else if (type == CRYPTO_TYPE_DECRYPT) {
                cipher.init(Cipher.DECRYPT_MODE, key);
                // For decryption, body must be the Base64 text produced above. It is decoded
                // before the cipher runs.
                return new String(cipher.doFinal(Base64.decode(bytes, Base64.DEFAULT)));
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("error", e.getMessage());
        } catch (NoSuchPaddingException e) {
            Log.e("error", e.getMessage());
        } catch (UnsupportedEncodingException e) {
            Log.e("error", e.getMessage());
        } catch (IllegalBlockSizeException e) {
            Log.e("error", e.getMessage());
        } catch (BadPaddingException e) {
            Log.e("error", e.getMessage());
        } catch (InvalidKeyException e) {
            Log.e("error", e.getMessage());
        }
        return null;
    }

    /**
     * Derives 128 bits (an AES-128 key) with 1024 PBKDF2 rounds. The raw bytes are rewrapped as an
     * AES key spec so the cipher gets a key labelled for AES.
     */
    private SecretKey getSecretKey(char[] hashKey, byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {

        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(GENERATE_KEY__ALGORITHM);
        PBEKeySpec pbeKeySpec = new PBEKeySpec(hashKey, salt, 1024, 128);
        SecretKey key = keyFactory.generateSecret(pbeKeySpec);
        return new SecretKeySpec(key.getEncoded(), GENERATE_KEY_ALGORITHM);
    }

    /**
     * On failure the error is logged and key stays null.
     */
    private void initKey() {
        try {
            key = getSecretKey(hashKey.toCharArray(), salt.getBytes());
        } catch (NoSuchAlgorithmException e) {
            Log.e("error", e.getMessage());
        } catch (InvalidKeySpecException e) {
            Log.e("error", e.getMessage());
        }
    }

}
