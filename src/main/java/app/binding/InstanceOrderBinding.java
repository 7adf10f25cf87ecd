/*
 * Wraps the activity_instance_order layout. inflate builds the view tree, and bind looks up a
 * RecyclerView and three TextViews by ID and keeps them in final fields. getRoot hands back the
 * FrameLayout root for use as content. Callers reach every bound view through one object instead
 * of repeated findViewById calls.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calvora.onlineshopkeeper.R;

/**
 * 即时订单
 */
public final class InstanceOrderBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView toPay;

    @NonNull
    public final TextView buyNum;

    @NonNull
    public final TextView preferPriceTotal;

    private InstanceOrderBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull TextView toPay, @NonNull TextView buyNum, @NonNull TextView preferPriceTotal) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.toPay = toPay;
        this.buyNum = buyNum;
        this.preferPriceTotal = preferPriceTotal;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InstanceOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InstanceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, so the parent only supplies layout parameters and
        // attaching happens below; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_instance_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InstanceOrderBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the ID in id before its lookup, so a break leaves id naming the first
        // absent view in the order written, and later lookups are skipped.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.to_pay;
            TextView toPay = rootView.findViewById(id);
            if (toPay == null) {
                break missingId;
            }

            id = R.id.tvBuyNum;
            TextView buyNum = rootView.findViewById(id);
            if (buyNum == null) {
                break missingId;
            }

            id = R.id.tv_prefer_price_total;
            TextView preferPriceTotal = rootView.findViewById(id);
            if (preferPriceTotal == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails here with a ClassCastException, even when all
            // four views were found.
            return new InstanceOrderBinding((FrameLayout) rootView, recyclerView, toPay, buyNum,
                preferPriceTotal);
        }
        // Reached only through a break; getResourceName turns the int ID into its
        // "package:id/name" form, so the message names the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
