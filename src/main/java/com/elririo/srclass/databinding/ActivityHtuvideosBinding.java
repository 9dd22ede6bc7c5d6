/*
 * Binds the videos screen's three required child views to one object. inflate creates the layout
 * view and delegates to bind. bind finds the children by id and constructs the binding only if all
 * exist; otherwise it throws, naming the first missing one.
 */
package com.elririo.srclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elririo.srclass.R;

/**
 * Holds the back button, progress bar and video list of R.layout.activity_htuvideos.
 */
public final class ActivityHtuvideosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final RecyclerView smRec;

  private ActivityHtuvideosBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
      @NonNull ProgressBar progressBar2, @NonNull RecyclerView smRec) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.progressBar2 = progressBar2;
    this.smRec = smRec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHtuvideosBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHtuvideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and calling addView afterwards keeps this binding as the
    // return value; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_htuvideos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHtuvideosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each search so the error below can name the view that was not found;
      // the checks go backButton, progressBar2, smRec.
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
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

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityHtuvideosBinding((LinearLayout) rootView, backButton, progressBar2, smRec);
    }
    // This is reached only after one of the three breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
