/*
 * Draws a small filled triangle with its base along the bottom edge and its tip at the top center,
 * always 10 by 6 dp. The size is fixed in the constructor and forced in onMeasure, whatever the
 * layout asks for, and onDraw fills a closed three-point path in #FAFAFA.
 */
package com.calvora.onlineshopkeeper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;

public class SharpWithWhiteView extends View {
    private Context context;//上下文
    private int width = 0;//总宽
    private int height = 0;//总高

    public SharpWithWhiteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSizes();
    }

    /**
     * 控件宽高
     */
    private void initSizes() {
        // Sizes are converted from dp once, so the drawing and the measured size always agree.
        width = DensityUtils.dip2px(context, 10);
        height = DensityUtils.dip2px(context, 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A fresh Paint and Path are built on every draw.
        Paint paint = new Paint();// 画笔
        paint.setColor(Color.parseColor("#FAFAFA"));// 颜色
        paint.setAntiAlias(true);// 抗锯齿
        paint.setStyle(Paint.Style.FILL);// 填充
        Path path = new Path();
        // With width 20 and height 12, the points are (0,12), (20,12) and (10,0).
        path.moveTo(0, height);//左下
        path.lineTo(width, height);//右下
        path.lineTo(width / 2, 0);//顶点
        path.close(); //闭环
        canvas.drawPath(path, paint);// 绘制三角形
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides whatever super.onMeasure chose, so match_parent or fixed sizes in the layout
        // have no effect.
        setMeasuredDimension(width, height);
    }


}
