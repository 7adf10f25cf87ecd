/*
 * Binds the activity_am_shopkeeper layout to typed fields. The inflate overloads build the view
 * tree and hand its root to bind. bind looks up two image views and four text views by id and
 * wraps them with the root in a holder whose fields never change. Callers use getRoot as the
 * content view and reach each child through its public final field.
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

import com.calvora.onlineshopkeeper.R;

/**
 * View binding for the activity_am_shopkeeper layout.
 */
public final class ShopkeeperBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView shopkeeperCodeImage;

  @NonNull
  public final ImageView shopkeeperRuleImage;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView activityText;

  @NonNull
  public final TextView backText;

  @NonNull
  public final TextView writeOffText;

  /**
   * Private, so instances come only from bind, which passes every view after checking it is
   * non-null.
   */
  private ShopkeeperBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView shopkeeperCodeImage, @NonNull ImageView shopkeeperRuleImage,
      @NonNull TextView shareText, @NonNull TextView activityText, @NonNull TextView backText,
      @NonNull TextView writeOffText) {
    this.rootView = rootView;
    this.shopkeeperCodeImage = shopkeeperCodeImage;
    this.shopkeeperRuleImage = shopkeeperRuleImage;
    this.shareText = shareText;
    this.activityText = activityText;
    this.backText = backText;
    this.writeOffText = writeOffText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopkeeperBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopkeeperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A given parent only supplies layout params, and
    // addView runs afterward only when attachToParent is true, so a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_am_shopkeeper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopkeeperBinding bind(@NonNull View rootView) {
    // Any missing view ends the lookup and its id is reported in the exception.
    int id;
    // The labelled block lets each failed lookup jump past the constructor call. Because id is
    // assigned before each lookup, on a break it still holds the id of the view that was not
    // found.
    missingId: {
      id = R.id.iv_shopkeeper_code;
      ImageView shopkeeperCodeImage = rootView.findViewById(id);
      if (shopkeeperCodeImage == null) {
        break missingId;
      }

      id = R.id.iv_shopkeeper_rule;
      ImageView shopkeeperRuleImage = rootView.findViewById(id);
      if (shopkeeperRuleImage == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView shareText = rootView.findViewById(id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.tv_shopkeeper_activity;
      TextView activityText = rootView.findViewById(id);
      if (activityText == null) {
        break missingId;
      }

      id = R.id.tv_shopkeeper_back;
      TextView backText = rootView.findViewById(id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.tv_write_off;
      TextView writeOffText = rootView.findViewById(id);
      if (writeOffText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new ShopkeeperBinding((LinearLayout) rootView, shopkeeperCodeImage,
          shopkeeperRuleImage, shareText, activityText, backText, writeOffText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
