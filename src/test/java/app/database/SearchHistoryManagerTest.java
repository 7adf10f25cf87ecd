/*
 * Checks SearchHistoryManager obtained for the Robolectric application. Saving a keyword twice
 * keeps one entry and an empty keyword is not stored. Each user id has its own history in save
 * order, and clearing one user leaves the other's history untouched.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryManagerTest {

    @Test
    public void keepsEachKeywordOncePerUserAndClearsOnlyThatUser() {
        SearchHistoryManager history = SearchHistoryManager.getInstance(RuntimeEnvironment.getApplication());
        history.saveKeyword("1", "苹果");
        history.saveKeyword("1", "苹果");
        // Not stored: user 1's history ends up with two entries only.
        history.saveKeyword("1", "");
        history.saveKeyword("1", "香蕉");
        history.saveKeyword("2", "牛奶");

        assertEquals(Arrays.asList("苹果", "香蕉"), history.getHistory("1"));
        assertEquals(Collections.singletonList("牛奶"), history.getHistory("2"));

        history.clearHistory("1");
        assertEquals(Collections.emptyList(), history.getHistory("1"));
        assertEquals(Collections.singletonList("牛奶"), history.getHistory("2"));
    }
}
