/*
 * Shows each string of the list in one text cell exactly as given, reusing the NumberTextHolder
 * kept in the view tag. DrawNumberAdapter fills it with the pieces of a number group; an empty
 * list gives no cells.
 */
package app.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class NumberTextAdapter extends BaseListAdapter<String> {
    private Context context;

    public NumberTextAdapter(Context context, List<String> ballsNumber) {
        super(context, ballsNumber);
        this.context = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NumberTextHolder numberTextHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_gv_gv_number_list, null);
            numberTextHolder = new NumberTextHolder();
            numberTextHolder.numberText = (TextView) findView(view, R.id.tv_ball_number);
            view.setTag(numberTextHolder);
        } else {
            numberTextHolder = (NumberTextHolder) view.getTag();
        }
        // The text is set on every bind, so a recycled cell never keeps the previous number.
        String ballsNumber = getItems().get(i);
        numberTextHolder.numberText.setText(ballsNumber);
        return view;
    }

    class NumberTextHolder {
        TextView numberText;

        NumberTextHolder() {
        }
    }
}
