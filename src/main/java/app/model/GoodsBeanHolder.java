/*
 * Holds a position index that is set in the constructor and read through getPosition.
 */
package app.model;

import com.calvora.onlineshopkeeper.model.user.GoodsInfoBean;

public class GoodsBeanHolder {
    private int position;


    public GoodsBeanHolder(int position, GoodsInfoBean goodsInfoBean) {
        this.position = position;
    }

    public int  getPosition(){
        return position;
    }
}
