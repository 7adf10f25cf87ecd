// Stand-in for the HHSoft SDK's third-party events (the pay result posted on EventBus).
package com.zenvirix.hhsoftsdkkit.third;

public class Event {

    /**
     * 第三方支付结果：1 成功，2 失败，3 取消
     */
    public static class ThirdPayEvent {
        private final int payResult;

        public ThirdPayEvent(int payResult) {
            this.payResult = payResult;
        }

        public int getPayResult() {
            return payResult;
        }
    }
}
