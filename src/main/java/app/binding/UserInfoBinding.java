/*
 * Gives direct access to ten views of activity_user_info under a LinearLayout root: an ImageView,
 * four LinearLayouts, four TextViews and one plain View. Both inflate overloads end in bind, which
 * resolves the ten IDs in a fixed nested order and returns a holder only when all are found. A
 * missing view stops the walk at once and is reported by resource name, so IDs later in the order
 * are not examined.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;

public final class UserInfoBinding {
    public final ImageView headImage;
    public final LinearLayout headLayout;
    public final LinearLayout nameLayout;
    public final LinearLayout packageLayout;
    public final LinearLayout telLayout;
    public final TextView nickNameText;
    public final TextView packageText;
    public final TextView riderSnText;
    public final TextView telText;
    /**
     * Declared as a plain View, so any view class at view_user_info_full_time_apply_state passes
     * the check; callers that need a specific subclass must cast it themselves.
     */
    public final View fullTimeStateView;
    private final LinearLayout rootLayout;

    private UserInfoBinding(LinearLayout rootLayout, ImageView headImage,
        LinearLayout headLayout, LinearLayout nameLayout, LinearLayout packageLayout,
        LinearLayout telLayout, TextView nickNameText, TextView packageText,
        TextView riderSnText, TextView telText, View fullTimeStateView) {
        this.rootLayout = rootLayout;
        this.headImage = headImage;
        this.headLayout = headLayout;
        this.nameLayout = nameLayout;
        this.packageLayout = packageLayout;
        this.telLayout = telLayout;
        this.nickNameText = nickNameText;
        this.packageText = packageText;
        this.riderSnText = riderSnText;
        this.telText = telText;
        this.fullTimeStateView = fullTimeStateView;
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public static UserInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflate returns the layout root because attachToRoot is false. When extend is true that root
     * is added to parent, which then must be non-null.
     */
    public static UserInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean extend) {
        final View v = inflater.inflate(R.layout.activity_user_info, parent, false);
        if (extend) {
            parent.addView(v);
        }
        return bind(v);
    }

    /**
     * The order is the head image, four layouts (head, name, package, tel), four TextViews (nick
     * name, package, rider sn, tel), then the plain View. If ll_user_info_tel and tv_user_info_tel
     * are both absent, the walk stops at the fifth lookup and names ll_user_info_tel.
     */
    public static UserInfoBinding bind(View rootView) {
        // id holds the last looked-up view, reported if that view is missing.
        int id;
        missingId:
        {
            id = R.id.iv_user_info_head;
            ImageView headImage = rootView.findViewById(id);
            if (headImage != null) {
                id = R.id.ll_user_info_head;
                LinearLayout headLayout = rootView.findViewById(id);
                if (headLayout != null) {
                    id = R.id.ll_user_info_name;
                    LinearLayout nameLayout = rootView.findViewById(id);
                    if (nameLayout != null) {
                        id = R.id.ll_user_info_package;
                        LinearLayout packageLayout = rootView.findViewById(id);
                        if (packageLayout != null) {
                            id = R.id.ll_user_info_tel;
                            LinearLayout telLayout = rootView.findViewById(id);
                            if (telLayout != null) {
                                id = R.id.tv_user_info_nick_name;
                                TextView nickNameText = rootView.findViewById(id);
                                if (nickNameText != null) {
                                    // ll_user_info_package and tv_user_info_package are distinct
                                    // IDs. Exchanging them in the layout would make the typed
                                    // assignments fail with ClassCastException, because one is a
                                    // LinearLayout and the other a TextView.
                                    id = R.id.tv_user_info_package;
                                    TextView packageText = rootView.findViewById(id);
                                    if (packageText != null) {
                                        id = R.id.tv_user_info_rider_sn;
                                        TextView riderSnText = rootView.findViewById(id);
                                        if (riderSnText != null) {
                                            id = R.id.tv_user_info_tel;
                                            TextView telText = rootView.findViewById(id);
                                            if (telText != null) {
                                                id = R.id.view_user_info_full_time_apply_state;
                                                // Any non-null result satisfies this check, since no
                                                // narrower type than View is required.
                                                View fullTimeStateView = rootView.findViewById(id);
                                                if (fullTimeStateView != null) {
                                                    return new UserInfoBinding((LinearLayout) rootView, headImage, headLayout, nameLayout, packageLayout, telLayout, nickNameText, packageText, riderSnText, telText, fullTimeStateView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // The message names the full resource, so a missing tv_user_info_rider_sn is reported by
        // that name rather than by its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
