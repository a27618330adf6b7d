package tr.com.cyriro.benimaudim.datamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldEncryptTest {

    @Test
    public void decryptsWhatItEncryptedAndRejectsForeignText() {
        OldEncrypt crypto = new OldEncrypt();
        String stored = crypto.crypto("{\"FirstName\":\"Ayşe\"}", OldEncrypt.CRYPTO_TYPE_ENCRYPT);

        assertEquals("{\"FirstName\":\"Ayşe\"}", crypto.crypto(stored, OldEncrypt.CRYPTO_TYPE_DECRYPT));
        assertNull(crypto.crypto("bm90IGNpcGhlcg==", OldEncrypt.CRYPTO_TYPE_DECRYPT));
    }
}
