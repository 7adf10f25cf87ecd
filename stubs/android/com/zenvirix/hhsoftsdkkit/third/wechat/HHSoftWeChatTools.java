// Stand-in for the HHSoft SDK's WeChat Pay: answers unpaid unless a test sets the next result.
package com.zenvirix.hhsoftsdkkit.third.wechat;

import android.os.Handler;
import android.os.Looper;

import com.zenvirix.hhsoftsdkkit.third.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付。没有微信客户端，支付的结果（EventBus 的 ThirdPayEvent）为未支付（2 失败）；
 * 只有测试自己调用 {@link #setNextPayResult(int)} 才能让下一次支付得到别的结果。
 */
public class HHSoftWeChatTools {
    private static final int UNPAID = 2;
    private static final HHSoftWeChatTools INSTANCE = new HHSoftWeChatTools();
    private static Integer nextPayResult;

    private HHSoftWeChatTools() {
    }

    public static HHSoftWeChatTools getInstance() {
        return INSTANCE;
    }

    /**
     * 测试用：下一次支付的结果（1 成功，2 失败，3 取消），用一次即清除
     */
    public static synchronized void setNextPayResult(int payResult) {
        nextPayResult = payResult;
    }

    public void pay(HHSoftWeChatPayInfo info) {
        final int result;
        synchronized (HHSoftWeChatTools.class) {
            result = nextPayResult != null ? nextPayResult : UNPAID;
            nextPayResult = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new Event.ThirdPayEvent(result)));
    }
}
