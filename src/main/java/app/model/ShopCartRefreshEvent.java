package app.model;

/**
 * Posted when the cart changed (goods added, edited, deleted or ordered); the cart list and the
 * cart badge reload on it.
 */
public class ShopCartRefreshEvent {
}
