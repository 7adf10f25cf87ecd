/*
 * Pairs a list position with display text and its GoodsInfo. All three are set once in the
 * constructor and only read back through getters.
 */
package app.model;

import com.calvora.onlineshopkeeper.model.user.GoodsInfo;

public class GoodsItem {
    private String text;
    private int position;
    private GoodsInfo goodsInfo;

    public GoodsItem(int position,String text,GoodsInfo goodsInfo){
        this.position=position;
        this.text=text;
        this.goodsInfo=goodsInfo;
    }

    public String getText() {
        return text;
    }

    public GoodsInfo getGoodsInfo(){
        return goodsInfo;
    }

    public int  getPosition(){
        return position;
    }
}
