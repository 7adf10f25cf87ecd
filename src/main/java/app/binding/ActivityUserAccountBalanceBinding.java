/*
 * Wraps the activity_user_account_balance layout, a LinearLayout root with two nested
 * LinearLayouts and eleven TextViews. Both inflate overloads feed the inflated tree to bind. bind
 * checks the thirteen children one after another and builds the object through the private
 * constructor. Each public field then refers to a view that is guaranteed present, and getRoot
 * gives the top of the tree. Any missing id ends binding with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvora.onlineshopkeeper.R;

public final class ActivityUserAccountBalanceBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up by id like the TextViews; being a LinearLayout, its own children stay reachable
     * through findViewById on it.
     */
    @NonNull
    public final LinearLayout llShopkeeper;

    @NonNull
    public final LinearLayout llUser;

    @NonNull
    public final TextView tvUabAccountManager;

    @NonNull
    public final TextView tvUabIncomeDetails;

    @NonNull
    public final TextView tvUabWithdrawApply;

    /**
     * Looked up separately from tvUabWithdrawApply by its own id, tv_uab_withdraw_apply_one; the
     * binding treats the two as unrelated views.
     */
    @NonNull
    public final TextView tvUabWithdrawApplyOne;

    @NonNull
    public final TextView tvUabWithdrawRecord;

    @NonNull
    public final TextView tvUserFees;

    @NonNull
    public final TextView tvUserFeesOne;

    @NonNull
    public final TextView tvUserFrozen;

    @NonNull
    public final TextView tvUserFrozenOne;

    @NonNull
    public final TextView tvUserProfit;

    @NonNull
    public final TextView tvUserProfited;

    /**
     * Private; bind passes the thirteen checked children plus the root in field order. Adding a
     * view to the layout means extending this list, the fields and bind together.
     */
    private ActivityUserAccountBalanceBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llShopkeeper, @NonNull LinearLayout llUser,
            @NonNull TextView tvUabAccountManager, @NonNull TextView tvUabIncomeDetails,
            @NonNull TextView tvUabWithdrawApply, @NonNull TextView tvUabWithdrawApplyOne,
            @NonNull TextView tvUabWithdrawRecord, @NonNull TextView tvUserFees,
            @NonNull TextView tvUserFeesOne, @NonNull TextView tvUserFrozen,
            @NonNull TextView tvUserFrozenOne, @NonNull TextView tvUserProfit,
            @NonNull TextView tvUserProfited) {
        this.rootView = rootView;
        this.llShopkeeper = llShopkeeper;
        this.llUser = llUser;
        this.tvUabAccountManager = tvUabAccountManager;
        this.tvUabIncomeDetails = tvUabIncomeDetails;
        this.tvUabWithdrawApply = tvUabWithdrawApply;
        this.tvUabWithdrawApplyOne = tvUabWithdrawApplyOne;
        this.tvUabWithdrawRecord = tvUabWithdrawRecord;
        this.tvUserFees = tvUserFees;
        this.tvUserFeesOne = tvUserFeesOne;
        this.tvUserFrozen = tvUserFrozen;
        this.tvUserFrozenOne = tvUserFrozenOne;
        this.tvUserProfit = tvUserProfit;
        this.tvUserProfited = tvUserProfited;
    }

    /**
     * Returns the LinearLayout cast in bind, the same object that holds all the other fields'
     * views.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserAccountBalanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated with attachToRoot false, then added by hand only when attachToParent is
     * true. That branch dereferences parent, so it must not be null there.
     */
    @NonNull
    public static ActivityUserAccountBalanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_user_account_balance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup assigns id before calling findViewById, so at any break id is the id that
     * returned null. The thirteen checks run in a fixed order, and only the first failure is
     * reported.
     */
    @NonNull
    public static ActivityUserAccountBalanceBinding bind(@NonNull View rootView) {
        // Looks up each child view in turn; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.ll_shopkeeper;
            LinearLayout llShopkeeper = rootView.findViewById(id);
            if (llShopkeeper == null) {
                break missingId;
            }

            id = R.id.ll_user;
            LinearLayout llUser = rootView.findViewById(id);
            if (llUser == null) {
                break missingId;
            }

            // From here the lookups move to the TextViews, after the two LinearLayouts have both
            // been found.
            id = R.id.tv_uab_account_manager;
            TextView tvUabAccountManager = rootView.findViewById(id);
            if (tvUabAccountManager == null) {
                break missingId;
            }

            id = R.id.tv_uab_income_details;
            TextView tvUabIncomeDetails = rootView.findViewById(id);
            if (tvUabIncomeDetails == null) {
                break missingId;
            }

            id = R.id.tv_uab_withdraw_apply;
            TextView tvUabWithdrawApply = rootView.findViewById(id);
            if (tvUabWithdrawApply == null) {
                break missingId;
            }

            id = R.id.tv_uab_withdraw_apply_one;
            TextView tvUabWithdrawApplyOne = rootView.findViewById(id);
            if (tvUabWithdrawApplyOne == null) {
                break missingId;
            }

            id = R.id.tv_uab_withdraw_record;
            TextView tvUabWithdrawRecord = rootView.findViewById(id);
            if (tvUabWithdrawRecord == null) {
                break missingId;
            }

            id = R.id.tv_user_fees;
            TextView tvUserFees = rootView.findViewById(id);
            if (tvUserFees == null) {
                break missingId;
            }

            id = R.id.tv_user_fees_one;
            TextView tvUserFeesOne = rootView.findViewById(id);
            if (tvUserFeesOne == null) {
                break missingId;
            }

            id = R.id.tv_user_frozen;
            TextView tvUserFrozen = rootView.findViewById(id);
            if (tvUserFrozen == null) {
                break missingId;
            }

            id = R.id.tv_user_frozen_one;
            TextView tvUserFrozenOne = rootView.findViewById(id);
            if (tvUserFrozenOne == null) {
                break missingId;
            }

            id = R.id.tv_user_profit;
            TextView tvUserProfit = rootView.findViewById(id);
            if (tvUserProfit == null) {
                break missingId;
            }

            id = R.id.tv_user_profited;
            TextView tvUserProfited = rootView.findViewById(id);
            if (tvUserProfited == null) {
                break missingId;
            }

            // Reached once all thirteen lookups succeed; the only remaining failure is a
            // ClassCastException if rootView is not a LinearLayout.
            return new ActivityUserAccountBalanceBinding((LinearLayout) rootView, llShopkeeper,
                    llUser, tvUabAccountManager, tvUabIncomeDetails, tvUabWithdrawApply,
                    tvUabWithdrawApplyOne, tvUabWithdrawRecord, tvUserFees, tvUserFeesOne,
                    tvUserFrozen, tvUserFrozenOne, tvUserProfit, tvUserProfited);
        }
        // For example, if the first nine views exist and tv_user_frozen does not, id holds the
        // value of R.id.tv_user_frozen and the message gives its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so callers that catch that type will also catch a
        // layout missing one of these views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
