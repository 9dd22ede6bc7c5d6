/*
 * Packages the edit-profile layout's six required views as public final fields. inflate creates
 * the view tree and passes its root to bind. bind finds each view by id and stops at the first one
 * that is absent, throwing with its resource name; otherwise it calls the private constructor with
 * all six. An instance therefore always has every field set.
 */
package com.elririo.srclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elririo.srclass.R;

/**
 * Holds the picture, name and email fields, save button and progress bar of
 * R.layout.activity_edit_profile.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * This is the root of the layout, reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText regUserEmail;

  @NonNull
  public final EditText regUserName;

  @NonNull
  public final Button saveBtn;

  private ActivityEditProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull ImageView imageView12,
      @NonNull ProgressBar progressBar, @NonNull EditText regUserEmail,
      @NonNull EditText regUserName, @NonNull Button saveBtn) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.imageView12 = imageView12;
    this.progressBar = progressBar;
    this.regUserEmail = regUserEmail;
    this.regUserName = regUserName;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a given parent only shapes layout params. The view is added
    // afterwards only if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each lookup leaves it pointing at the failed view after a break. For
      // example, with regUserEmail absent, the message names regUserEmail and the later views are
      // not checked.
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.regUserEmail;
      EditText regUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (regUserEmail == null) {
        break missingId;
      }

      id = R.id.regUserName;
      EditText regUserName = ViewBindings.findChildViewById(rootView, id);
      if (regUserName == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // All six views were found; the cast needs a LinearLayout root or it throws
      // ClassCastException.
      return new ActivityEditProfileBinding((LinearLayout) rootView, backButton, imageView12,
          progressBar, regUserEmail, regUserName, saveBtn);
    }
    // The message uses the resource name, such as package:id/saveBtn, instead of the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
