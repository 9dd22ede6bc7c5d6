/*
 * Makes the free-content layout available as one object whose fields are its five required child
 * views. The inflate overloads build the view and call bind. bind checks the ids in a set order
 * and creates the binding only when all are present; otherwise it throws with the first missing
 * id's name.
 */
package com.elririo.srclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elririo.srclass.R;

/**
 * Holds the header, progress bar, empty-state view and list of R.layout.activity_free_content.
 */
public final class ActivityFreeContentBinding implements ViewBinding {
  /**
   * This root is kept private; getRoot returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout nocontentview;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final RecyclerView smRec;

  @NonNull
  public final TextView titleTextView;

  private ActivityFreeContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull LinearLayout nocontentview,
      @NonNull ProgressBar progressBar2, @NonNull RecyclerView smRec,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.nocontentview = nocontentview;
    this.progressBar2 = progressBar2;
    this.smRec = smRec;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreeContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Defaults to no parent and no attaching, so the caller must add getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_free_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreeContentBinding bind(@NonNull View rootView) {
    int id;
    // A break on the first failed lookup leaves the labelled block and skips the constructor, so
    // no binding with a null field is built.
    missingId: {
      // The order is backButton, nocontentview, progressBar2, smRec, titleTextView; id is updated
      // first so it names the failing view.
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.nocontentview;
      LinearLayout nocontentview = ViewBindings.findChildViewById(rootView, id);
      if (nocontentview == null) {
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

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // This needs a LinearLayout root; any other root type throws ClassCastException at this
      // cast.
      return new ActivityFreeContentBinding((LinearLayout) rootView, backButton, nocontentview,
          progressBar2, smRec, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException with its full resource name appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
