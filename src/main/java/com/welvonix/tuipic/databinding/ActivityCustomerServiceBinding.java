/*
 * Wraps the inflated activity_customer_service with its root LinearLayout and goto_QQ view. Both
 * inflate overloads end in bind, the one place the view is looked up and checked.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvonix.tuipic.R;

/**
 * View binding for R.layout.activity_customer_service: the "QQ" button (id goto_QQ).
 */
public final class ActivityCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gotoQQ;

  private ActivityCustomerServiceBinding(@NonNull LinearLayout rootView, @NonNull TextView gotoQQ) {
    this.rootView = rootView;
    this.gotoQQ = gotoQQ;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root afterwards, so bind gets the layout root; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerServiceBinding bind(@NonNull View rootView) {
    int id = R.id.goto_QQ;
    TextView gotoQQ = ViewBindings.findChildViewById(rootView, id);
    // A missing view fails at once with its resource name instead of leaving a null field.
    if (gotoQQ == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast holds only if the layout root is a LinearLayout.
    return new ActivityCustomerServiceBinding((LinearLayout) rootView, gotoQQ);
  }
}
