/*
 * Wraps the inflated category-list screen as one object whose public fields are its seven required
 * child views. Both inflate methods turn the layout into a view and pass it to bind. bind looks up
 * each child by id in a fixed order and calls the private constructor only after every lookup
 * succeeds, so an instance always holds every view. If any id is absent, bind stops at that id and
 * throws, naming it.
 */
package com.elririo.srclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elririo.srclass.R;

/**
 * Holds the header, purchase card, progress bar and category list of
 * R.layout.activity_category_list.
 */
public final class ActivityCategoryListBinding implements ViewBinding {
  /**
   * This is the LinearLayout that bind received; it stays private and is handed out only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button buyBtn;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView catTitle;

  @NonNull
  public final TextView price;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final RecyclerView smRec;

  private ActivityCategoryListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull Button buyBtn, @NonNull CardView cardView,
      @NonNull TextView catTitle, @NonNull TextView price, @NonNull ProgressBar progressBar2,
      @NonNull RecyclerView smRec) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buyBtn = buyBtn;
    this.cardView = cardView;
    this.catTitle = catTitle;
    this.price = price;
    this.progressBar2 = progressBar2;
    this.smRec = smRec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view: with no parent, nothing is added anywhere and the caller attaches
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent supplies layout params without the view being added yet. The
    // view is added by hand below, so inflate still returns this root's binding, and parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed.
      // For example, if buyBtn and price were both absent, buyBtn is reported because it is
      // checked first.
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.buyBtn;
      Button buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.catTitle;
      TextView catTitle = ViewBindings.findChildViewById(rootView, id);
      if (catTitle == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.smRec;
      RecyclerView smRec = ViewBindings.findChildViewById(rootView, id);
      if (smRec == null) {
        break missingId;
      }

      // This is reached only when all seven lookups succeed; the cast requires the layout's root
      // to be a LinearLayout.
      return new ActivityCategoryListBinding((LinearLayout) rootView, backButton, buyBtn, cardView,
          catTitle, price, progressBar2, smRec);
    }
    // getResourceName gives the full package:id/entry name, so the message names the absent view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
