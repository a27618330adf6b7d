package tr.com.cyriro.lib.datamanager;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES cipher for the preference file, with a 128-bit key derived by PBKDF2-HMAC-SHA1 from the
 * password and salt. ECB mode has no IV, so the same text always gives the same Base64 output:
 * SharedPrefHelper relies on that, because an encrypted name is the preference key.
 */
public class Encrypt {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private SecretKeySpec key;

    public Encrypt(String password, String salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(UTF_8), 1024, 128);
            byte[] derived = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            key = new SecretKeySpec(derived, "AES");
        } catch (GeneralSecurityException e) {
            Log.e("error", e.getMessage());
        }
    }

    /**
     * @return Base64 text, ending with a line break, or null if encryption failed
     */
    public String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return new String(Base64.encode(cipher.doFinal(plain.getBytes(UTF_8)), Base64.DEFAULT), UTF_8);
        } catch (GeneralSecurityException e) {
            Log.e("error", e.getMessage());
            return null;
        }
    }

    /**
     * @return the plain text; "" for an empty value (an absent entry), null if it can't be read
     */
    public String decrypt(String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.e("error", e.getMessage());
            return null;
        }
    }
}
