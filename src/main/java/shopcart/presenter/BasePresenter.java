package shopcart.presenter;

/**
 * Base of the presenters; V is the view a presenter drives.
 */
public abstract class BasePresenter<V> {
}
