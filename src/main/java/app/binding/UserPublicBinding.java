/*
 * Binds four RadioButtons, their RadioGroup and a ViewPager from activity_user_public to a holder
 * rooted at a LinearLayout. inflate builds the view tree and hands its root to bind. bind checks
 * the six IDs in order and either returns a fully populated holder or throws, naming the first
 * missing ID. The holder only keeps the references; selecting a tab or paging is left to its
 * callers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.calvora.onlineshopkeeper.R;

public final class UserPublicBinding {
    public final RadioButton allTab;
    public final RadioButton deliveredTab;
    public final RadioButton receivedTab;
    public final RadioButton waitTab;
    /**
     * Looked up after its four buttons. bind does not check that the buttons sit inside this
     * group, only that each ID exists somewhere under the root.
     */
    public final RadioGroup tabGroup;
    public final ViewPager pager;
    private final LinearLayout rootLayout;

    private UserPublicBinding(LinearLayout rootLayout, RadioButton allTab,
        RadioButton deliveredTab, RadioButton receivedTab, RadioButton waitTab,
        RadioGroup tabGroup, ViewPager pager) {
        this.rootLayout = rootLayout;
        this.allTab = allTab;
        this.deliveredTab = deliveredTab;
        this.receivedTab = receivedTab;
        this.waitTab = waitTab;
        this.tabGroup = tabGroup;
        this.pager = pager;
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public static UserPublicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot false makes inflate return the layout root itself; extend adds it to parent
     * afterwards, so parent must be non-null when extend is true.
     */
    public static UserPublicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean extend) {
        final View v = inflater.inflate(R.layout.activity_user_public, parent, false);
        if (extend) {
            parent.addView(v);
        }
        return bind(v);
    }

    /**
     * Six lookups run in order, from rb_all through vp_pager. If rb_wait is missing, the fourth
     * lookup fails and neither rg_group nor vp_pager is looked up.
     */
    public static UserPublicBinding bind(View rootView) {
        // id holds the last looked-up view, reported if that view is missing.
        int id;
        missingId:
        {
            id = R.id.rb_all;
            RadioButton allTab = rootView.findViewById(id);
            if (allTab != null) {
                id = R.id.rb_delivere;
                RadioButton deliveredTab = rootView.findViewById(id);
                if (deliveredTab != null) {
                    id = R.id.rb_received;
                    RadioButton receivedTab = rootView.findViewById(id);
                    if (receivedTab != null) {
                        id = R.id.rb_wait;
                        RadioButton waitTab = rootView.findViewById(id);
                        if (waitTab != null) {
                            // rg_group and vp_pager are the same IDs that UserDistributionBinding
                            // looks up. Each bind searches only its own rootView, so the shared
                            // names do not clash.
                            id = R.id.rg_group;
                            RadioGroup tabGroup = rootView.findViewById(id);
                            if (tabGroup != null) {
                                id = R.id.vp_pager;
                                ViewPager pager = rootView.findViewById(id);
                                if (pager != null) {
                                    return new UserPublicBinding((LinearLayout) rootView, allTab, deliveredTab, receivedTab, waitTab, tabGroup, pager);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
