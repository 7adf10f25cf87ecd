/*
 * Journey test in which the centre's common-problems entry opens the list, a question expands its
 * answer, and the bottom button dials the customer service number the server gives.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calvora.onlineshopkeeper.AppRun;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonProblemJobTest {

    @Test
    public void commonProblemsOpenFromTheCentreAndDialCustomerService() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        main.findViewById(R.id.rb_mine).performClick();
        // A short idle lets the mine tab show before its entry is tapped.
        AppRun.idleFor(100);
        main.findViewById(R.id.tv_center_common_problem).performClick();
        // Robolectric records the start without launching it, so the intent's class is checked and
        // the intent is then used to build the screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserCommonProblemActivity.class.getName(), next.getComponent().getClassName());
        UserCommonProblemActivity problems = Robolectric.buildActivity(UserCommonProblemActivity.class, next).setup().get();
        AppRun.idleUntil(() -> AppRun.visibleText(problems).contains("如何申请退款？"));

        // a question opens its answer
        assertTrue(AppRun.visibleText(problems).contains("配送费怎么收？"));
        // findViewById returns the first view with this id, so the first question is the one that
        // opens.
        problems.findViewById(R.id.tv_tittle).performClick();
        assertTrue(AppRun.visibleText(problems).contains("填写原因后提交即可"));

        // the bottom button dials the customer service number the server gives
        problems.findViewById(R.id.tv_tel).performClick();
        Intent dial = shadowOf(problems).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer and places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }
}
