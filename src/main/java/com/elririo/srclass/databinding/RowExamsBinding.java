/*
 * Gives typed, final references to the row_exams layout. The inflate overloads create the tree
 * from R.layout.row_exams and pass its root to bind. bind requires the backgCardv, banner and
 * title_text children and stores them with the LinearLayout root. The first missing ID ends
 * binding with a NullPointerException that names it.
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

public final class RowExamsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backgCardv;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final TextView titleText;

  private RowExamsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backgCardv,
      @NonNull ImageView banner, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backgCardv = backgCardv;
    this.banner = banner;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowExamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowExamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout parameters only; the optional attach below calls addView on it,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_exams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowExamsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order backgCardv, banner, title_text decides which ID is reported. If banner and
    // title_text are both missing, id is left at R.id.banner when the break occurs.
    missingId: {
      id = R.id.backgCardv;
      LinearLayout backgCardv = ViewBindings.findChildViewById(rootView, id);
      if (backgCardv == null) {
        break missingId;
      }

      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException for any other type.
      return new RowExamsBinding((LinearLayout) rootView, backgCardv, banner, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
