/*
 * Gives typed, final references to the row_cat_home7 layout. inflate builds the tree and calls
 * bind on its root. bind locates catContd and catTxt among the root's descendants and stores them
 * with the LinearLayout root. If either ID is missing, bind throws a NullPointerException carrying
 * its resource name instead of returning.
 */
package com.elririo.srclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elririo.srclass.R;

public final class RowCatHome7Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout catContd;

  @NonNull
  public final TextView catTxt;

  private RowCatHome7Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout catContd,
      @NonNull TextView catTxt) {
    this.rootView = rootView;
    this.catContd = catContd;
    this.catTxt = catTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCatHome7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCatHome7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; parent only shapes the root's layout parameters, and the
    // addView below, which needs parent non-null, runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.row_cat_home7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCatHome7Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks here with id still naming the view that was missing, so the throw
    // reports the first of catContd, catTxt that is absent.
    missingId: {
      id = R.id.catContd;
      LinearLayout catContd = ViewBindings.findChildViewById(rootView, id);
      if (catContd == null) {
        break missingId;
      }

      id = R.id.catTxt;
      TextView catTxt = ViewBindings.findChildViewById(rootView, id);
      if (catTxt == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, otherwise the cast throws ClassCastException.
      return new RowCatHome7Binding((LinearLayout) rootView, catContd, catTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
