/*
 * Gives typed, final references to the row_cat_home8 layout. inflate builds the tree and passes
 * its root to bind. bind looks up banner, catContd and catTxt in that order and builds the binding
 * only when all three exist. The first missing ID is reported through a NullPointerException
 * carrying its resource name.
 */
package com.elririo.srclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elririo.srclass.R;

public final class RowCatHome8Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final LinearLayout catContd;

  @NonNull
  public final TextView catTxt;

  private RowCatHome8Binding(@NonNull LinearLayout rootView, @NonNull ImageView banner,
      @NonNull LinearLayout catContd, @NonNull TextView catTxt) {
    this.rootView = rootView;
    this.banner = banner;
    this.catContd = catContd;
    this.catTxt = catTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCatHome8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCatHome8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the row is attached afterwards solely when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.row_cat_home8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCatHome8Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out leaves id on the failing lookup. For example, with banner present but catContd
    // absent, the message names catContd and catTxt is not searched.
    missingId: {
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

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

      // The root must be a LinearLayout for this cast to succeed; otherwise ClassCastException is
      // thrown.
      return new RowCatHome8Binding((LinearLayout) rootView, banner, catContd, catTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
