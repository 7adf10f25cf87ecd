/*
 * Gives typed access to the six views of the activity_evaluate_delivery layout, whose root must be
 * a LinearLayout. Callers either inflate the layout with one of the inflate overloads or pass an
 * already inflated root to bind. Both paths end in bind, which looks up each view by ID in a fixed
 * order. It builds the holder only if all six views are found, and the holder keeps nothing but
 * those final references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.customview.ratingbar.BaseRatingBar;

/**
 * Instances come only from bind, so every public view field is non-null once an object exists.
 */
public final class EvaluateDeliveryBinding {
    public final EditText evaluateInput;
    public final ImageView deliveryImage;
    public final BaseRatingBar ratingBar;
    public final TextView deliveryNameText;
    public final TextView scoreText;
    public final TextView submitButton;
    private final LinearLayout rootLayout;

    /**
     * Private, so an object can only be built by bind after every lookup has succeeded.
     */
    private EvaluateDeliveryBinding(LinearLayout rootLayout, EditText evaluateInput,
        ImageView deliveryImage, BaseRatingBar ratingBar,
        TextView deliveryNameText, TextView scoreText, TextView submitButton) {
        this.rootLayout = rootLayout;
        this.evaluateInput = evaluateInput;
        this.deliveryImage = deliveryImage;
        this.ratingBar = ratingBar;
        this.deliveryNameText = deliveryNameText;
        this.scoreText = scoreText;
        this.submitButton = submitButton;
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public static EvaluateDeliveryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, so the returned view is the layout root rather than
     * parent, which bind needs; parent only supplies layout parameters. When extend is true the
     * root is added explicitly, so parent must then be non-null.
     */
    public static EvaluateDeliveryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean extend) {
        final View v = inflater.inflate(R.layout.activity_evaluate_delivery, parent, false);
        if (extend) {
            parent.addView(v);
        }
        return bind(v);
    }

    /**
     * Looks up the IDs from et_evaluate through tv_submit, and the first absent one ends the
     * search. If both rat_ridder_evaluate and tv_submit were missing, only rat_ridder_evaluate
     * would be reported.
     */
    public static EvaluateDeliveryBinding bind(View rootView) {
        // id holds the last looked-up view, reported if that view is missing.
        int id;
        missingId:
        {
            id = R.id.et_evaluate;
            EditText evaluateInput = rootView.findViewById(id);
            if (evaluateInput != null) {
                id = R.id.iv_delivery_img;
                ImageView deliveryImage = rootView.findViewById(id);
                if (deliveryImage != null) {
                    id = R.id.rat_ridder_evaluate;
                    BaseRatingBar ratingBar = rootView.findViewById(id);
                    if (ratingBar != null) {
                        id = R.id.tv_delivery_name;
                        TextView deliveryNameText = rootView.findViewById(id);
                        if (deliveryNameText != null) {
                            id = R.id.tv_ridder_score;
                            TextView scoreText = rootView.findViewById(id);
                            if (scoreText != null) {
                                id = R.id.tv_submit;
                                TextView submitButton = rootView.findViewById(id);
                                if (submitButton != null) {
                                    // The cast requires the layout root to be a LinearLayout; any
                                    // other root type raises ClassCastException here.
                                    return new EvaluateDeliveryBinding((LinearLayout) rootView, evaluateInput, deliveryImage, ratingBar, deliveryNameText, scoreText, submitButton);
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null, with id still set to that lookup's ID;
            // every failure branch shares the single exception below.
            break missingId;
        }
        // getResourceName turns the numeric ID into its full resource name, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
