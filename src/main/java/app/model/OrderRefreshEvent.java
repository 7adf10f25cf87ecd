package app.model;

/**
 * Posted when an order list has loaded: its delivery type and the raw result, which holds the
 * counts of the order tabs.
 */
public class OrderRefreshEvent {
    private final String deliveryType;
    /**
     * Kept as the unparsed response string; each receiver parses the tab counts itself.
     */
    private final String result;

    public OrderRefreshEvent(String deliveryType, String result) {
        this.deliveryType = deliveryType;
        this.result = result;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getResult() {
        return result;
    }
}
