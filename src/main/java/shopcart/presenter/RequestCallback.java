package shopcart.presenter;

import com.zenvirix.hhsoftsdkkit.model.HHSoftBaseResponse;

/**
 * The answer of a cart request for the presenter of view V.
 */
public interface RequestCallback<V> {
    /**
     * data is the loaded list for a load and the server response for an edit or delete.
     */
    void onSuccess(Object data);

    void onFailure(HHSoftBaseResponse response);
}
