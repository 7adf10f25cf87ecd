// Stand-in for the HHSoft SDK's Alipay payment: answers unpaid unless a test sets the next result.
package com.zenvirix.hhsoftsdkkit.third.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zenvirix.hhsoftsdkkit.third.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付宝支付。没有支付宝，支付的结果（EventBus 的 ThirdPayEvent）为未支付（2 失败）；
 * 只有测试自己调用 {@link #setNextPayResult(int)} 才能让下一次支付得到别的结果。
 */
public class HHSoftAlipayTools {
    private static final int UNPAID = 2;
    private static final HHSoftAlipayTools INSTANCE = new HHSoftAlipayTools();
    private static Integer nextPayResult;

    private HHSoftAlipayTools() {
    }

    public static HHSoftAlipayTools getInstance() {
        return INSTANCE;
    }

    /**
     * 测试用：下一次支付的结果（1 成功，2 失败，3 取消），用一次即清除
     */
    public static synchronized void setNextPayResult(int payResult) {
        nextPayResult = payResult;
    }

    /**
     * @param orderInfo 服务器给的支付宝订单串
     */
    public void pay(Activity activity, String orderInfo) {
        final int result;
        synchronized (HHSoftAlipayTools.class) {
            result = nextPayResult != null ? nextPayResult : UNPAID;
            nextPayResult = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new Event.ThirdPayEvent(result)));
    }
}
