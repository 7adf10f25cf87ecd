/*
 * Binds the activity_user_public_details layout, the largest binding here. bind looks up nineteen
 * views by ID: a HHAtMostGridView, two ImageViews, a nested LinearLayout, a MapView from the Baidu
 * map library and fourteen TextViews. getRoot returns the LinearLayout root. Inflating and binding
 * happen in one pass, and bind either supplies all nineteen views or throws, so callers fill the
 * texts and use the map through the public fields without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.map.MapView;
import com.calvora.onlineshopkeeper.R;
import com.zenvirix.customview.HHAtMostGridView;

/**
 * 用户发布详情
 */
public final class UserPublicDetailsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HHAtMostGridView publicGridView;

    /**
     * publicBack and publicHead share the ImageView type, so swapping their IDs in the layout
     * would not be caught by any cast at bind time.
     */
    @NonNull
    public final ImageView publicBack;

    @NonNull
    public final ImageView publicHead;

    /**
     * A LinearLayout inside the root, not the root itself; both have the same type, so only the ID
     * tells them apart.
     */
    @NonNull
    public final LinearLayout userLayout;

    /**
     * Exposes the map instance that was inflated with the layout; the binding neither creates nor
     * configures it.
     */
    @NonNull
    public final MapView publicMap;

    @NonNull
    public final TextView publicDate;

    @NonNull
    public final TextView publicEndAddress;

    @NonNull
    public final TextView publicEndName;

    @NonNull
    public final TextView publicMoney;

    @NonNull
    public final TextView publicName;

    @NonNull
    public final TextView publicNum;

    @NonNull
    public final TextView publicOne;

    @NonNull
    public final TextView publicRemark;

    @NonNull
    public final TextView publicScore;

    @NonNull
    public final TextView publicSn;

    @NonNull
    public final TextView publicStartAddress;

    @NonNull
    public final TextView publicStartName;

    @NonNull
    public final TextView publicStatue;

    @NonNull
    public final TextView publicTwo;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private UserPublicDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull HHAtMostGridView publicGridView, @NonNull ImageView publicBack,
      @NonNull ImageView publicHead, @NonNull LinearLayout userLayout, @NonNull MapView publicMap,
      @NonNull TextView publicDate, @NonNull TextView publicEndAddress,
      @NonNull TextView publicEndName, @NonNull TextView publicMoney, @NonNull TextView publicName,
      @NonNull TextView publicNum, @NonNull TextView publicOne, @NonNull TextView publicRemark,
      @NonNull TextView publicScore, @NonNull TextView publicSn,
      @NonNull TextView publicStartAddress, @NonNull TextView publicStartName,
      @NonNull TextView publicStatue, @NonNull TextView publicTwo) {
        this.rootView = rootView;
        this.publicGridView = publicGridView;
        this.publicBack = publicBack;
        this.publicHead = publicHead;
        this.userLayout = userLayout;
        this.publicMap = publicMap;
        this.publicDate = publicDate;
        this.publicEndAddress = publicEndAddress;
        this.publicEndName = publicEndName;
        this.publicMoney = publicMoney;
        this.publicName = publicName;
        this.publicNum = publicNum;
        this.publicOne = publicOne;
        this.publicRemark = publicRemark;
        this.publicScore = publicScore;
        this.publicSn = publicSn;
        this.publicStartAddress = publicStartAddress;
        this.publicStartName = publicStartName;
        this.publicStatue = publicStatue;
        this.publicTwo = publicTwo;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserPublicDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false leave the root without parent layout parameters and unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserPublicDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false; the parent only lends layout parameters and attaching
        // happens below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_user_public_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserPublicDetailsBinding bind(@NonNull View rootView) {
        int id;
        // All nineteen lookups share one int id, and each assigns it before searching. A break
        // therefore exits with the ID of the first absent view in source order, and later views
        // are never searched.
        missingId: {
            id = R.id.gv_public_view;
            HHAtMostGridView publicGridView = rootView.findViewById(id);
            if (publicGridView == null) {
                break missingId;
            }

            id = R.id.iv_public_back;
            ImageView publicBack = rootView.findViewById(id);
            if (publicBack == null) {
                break missingId;
            }

            id = R.id.iv_public_head;
            ImageView publicHead = rootView.findViewById(id);
            if (publicHead == null) {
                break missingId;
            }

            id = R.id.ll_user;
            LinearLayout userLayout = rootView.findViewById(id);
            if (userLayout == null) {
                break missingId;
            }

            // A layout without the map view fails here at bind time, before any map call is made.
            id = R.id.mv_public_map;
            MapView publicMap = rootView.findViewById(id);
            if (publicMap == null) {
                break missingId;
            }

            // From here on every lookup is a TextView, in the same order as the constructor
            // parameters, so the argument list below lines up one for one.
            id = R.id.tv_public_date;
            TextView publicDate = rootView.findViewById(id);
            if (publicDate == null) {
                break missingId;
            }

            id = R.id.tv_public_end_address;
            TextView publicEndAddress = rootView.findViewById(id);
            if (publicEndAddress == null) {
                break missingId;
            }

            id = R.id.tv_public_end_name;
            TextView publicEndName = rootView.findViewById(id);
            if (publicEndName == null) {
                break missingId;
            }

            id = R.id.tv_public_money;
            TextView publicMoney = rootView.findViewById(id);
            if (publicMoney == null) {
                break missingId;
            }

            id = R.id.tv_public_name;
            TextView publicName = rootView.findViewById(id);
            if (publicName == null) {
                break missingId;
            }

            id = R.id.tv_public_num;
            TextView publicNum = rootView.findViewById(id);
            if (publicNum == null) {
                break missingId;
            }

            id = R.id.tv_public_one;
            TextView publicOne = rootView.findViewById(id);
            if (publicOne == null) {
                break missingId;
            }

            id = R.id.tv_public_remark;
            TextView publicRemark = rootView.findViewById(id);
            if (publicRemark == null) {
                break missingId;
            }

            id = R.id.tv_public_score;
            TextView publicScore = rootView.findViewById(id);
            if (publicScore == null) {
                break missingId;
            }

            id = R.id.tv_public_sn;
            TextView publicSn = rootView.findViewById(id);
            if (publicSn == null) {
                break missingId;
            }

            id = R.id.tv_public_start_address;
            TextView publicStartAddress = rootView.findViewById(id);
            if (publicStartAddress == null) {
                break missingId;
            }

            id = R.id.tv_public_start_name;
            TextView publicStartName = rootView.findViewById(id);
            if (publicStartName == null) {
                break missingId;
            }

            id = R.id.tv_public_statue;
            TextView publicStatue = rootView.findViewById(id);
            if (publicStatue == null) {
                break missingId;
            }

            // This is the last lookup; reaching the return below means every one of the nineteen
            // views was found.
            id = R.id.tv_public_two;
            TextView publicTwo = rootView.findViewById(id);
            if (publicTwo == null) {
                break missingId;
            }

            // Arguments are positional, and fourteen of them are TextViews, so swapping two would
            // still compile but put the wrong view in a field. The cast throws ClassCastException
            // for a non-LinearLayout root.
            return new UserPublicDetailsBinding((LinearLayout) rootView, publicGridView, publicBack,
                publicHead, userLayout, publicMap, publicDate, publicEndAddress, publicEndName,
                publicMoney, publicName, publicNum, publicOne, publicRemark, publicScore, publicSn,
                publicStartAddress, publicStartName, publicStatue, publicTwo);
        }
        // Turns the int ID into its "package:id/name" resource name, so the message names the
        // layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
