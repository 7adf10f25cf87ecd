/*
 * Binds the activity_my_order_list layout. bind finds two RadioButtons, a RadioGroup and a
 * ViewPager by ID, and getRoot returns the LinearLayout root. The buttons and the group are
 * separate fields, so callers can read the group's checked ID or the buttons themselves. The
 * binding links none of them to the pager; that wiring is left to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.calvora.onlineshopkeeper.R;

/**
 * 我的订单
 */
public final class MyOrderListBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioButton songRadio;

    @NonNull
    public final RadioButton zitiRadio;

    @NonNull
    public final RadioGroup orderGroup;

    @NonNull
    public final ViewPager viewPager;

    private MyOrderListBinding(@NonNull LinearLayout rootView, @NonNull RadioButton songRadio,
      @NonNull RadioButton zitiRadio, @NonNull RadioGroup orderGroup, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.songRadio = songRadio;
        this.zitiRadio = zitiRadio;
        this.orderGroup = orderGroup;
        this.viewPager = viewPager;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout parameters; the root is added to it below
        // only for a true attachToParent, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_my_order_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyOrderListBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so a break leaves it holding the first absent view in
        // source order, and the remaining lookups are skipped.
        missingId: {
            id = R.id.rb_song;
            RadioButton songRadio = rootView.findViewById(id);
            if (songRadio == null) {
                break missingId;
            }

            id = R.id.rb_ziti;
            RadioButton zitiRadio = rootView.findViewById(id);
            if (zitiRadio == null) {
                break missingId;
            }

            // findViewById searches the whole tree below the root, so the buttons above are found
            // whether or not they sit inside this group.
            id = R.id.rg_order;
            RadioGroup orderGroup = rootView.findViewById(id);
            if (orderGroup == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after all
            // lookups succeeded.
            return new MyOrderListBinding((LinearLayout) rootView, songRadio, zitiRadio, orderGroup,
                viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
