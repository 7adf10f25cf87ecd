package app.kit.utils.security.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenvirix.hhsoftsdkkit.utils.AppInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rule every API call rests on: timestamp is the current time in milliseconds, and _sign is
 * the lowercase hex MD5 of the app's sign prefix (its package name) followed by the signed values
 * and the endpoint tag.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void signIsMd5OfPrefixValuesAndTag() {
        // The sign prefix is the package name.
        assertEquals("com.calvora.onlineshopkeeper", AppInfoUtils.getSignPrefix(context));
        // refreshaccesstoken signs only the prefix and "2~UAT"
        assertEquals("b5c8b065daddadc4f6b867f9de312425",
                ApiSigner.sign(AppInfoUtils.getSignPrefix(context) + "2~UAT"));
        // Input without the prefix checks that sign hashes exactly its argument.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", ApiSigner.sign("abc"));
    }

    @Test
    public void signChangesWithValuesAndTag() {
        String prefix = AppInfoUtils.getSignPrefix(context);
        String login = ApiSigner.sign(prefix + "2" + "13800000000" + "pwd" + "~PLN");
        // Changing the tag alone changes the sign.
        assertNotEquals(login, ApiSigner.sign(prefix + "2" + "13800000000" + "pwd" + "~ULN"));
        assertNotEquals(login, ApiSigner.sign(prefix + "2" + "13800000001" + "pwd" + "~PLN"));
        // The same input always gives the same sign.
        assertEquals(login, ApiSigner.sign(prefix + "2" + "13800000000" + "pwd" + "~PLN"));
    }

    @Test
    public void timestampIsCurrentMillis() {
        long before = System.currentTimeMillis();
        // The timestamp is a decimal string of milliseconds.
        long timestamp = Long.parseLong(ApiSigner.timestamp());
        long after = System.currentTimeMillis();
        assertTrue(before <= timestamp && timestamp <= after);
    }
}
