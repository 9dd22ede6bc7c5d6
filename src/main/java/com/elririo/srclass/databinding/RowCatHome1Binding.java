/*
 * Gives typed, final references to the row_cat_home1 layout: both inflate overloads build the tree
 * and pass its root to bind. bind finds the catContd and catTxt children and wraps them with the
 * LinearLayout root. A missing child ID stops binding with a NullPointerException naming that ID.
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

public final class RowCatHome1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout catContd;

  @NonNull
  public final TextView catTxt;

  private RowCatHome1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout catContd,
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
  public static RowCatHome1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCatHome1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout parameters; the attach below happens only on
    // request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.row_cat_home1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCatHome1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // catContd is looked up before catTxt, so when both are absent the error names catContd and
    // catTxt is never searched.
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

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new RowCatHome1Binding((LinearLayout) rootView, catContd, catTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
