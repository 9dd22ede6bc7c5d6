/*
 * Exposes the current-affairs screen's nine required child views as public fields of one object.
 * The static inflate methods create the layout and delegate to bind. bind resolves every id before
 * calling the constructor, so callers never see a partly filled binding. A missing id aborts bind
 * with a NullPointerException that names it.
 */
package com.elririo.srclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elririo.srclass.R;

/**
 * Holds the views of R.layout.activity_current_affairs_screen. Its previous and next buttons call
 * the activity through android:onClick and have no field here.
 */
public final class ActivityCurrentAffairsScreenBinding implements ViewBinding {
  /**
   * getRoot returns this root typed as LinearLayout rather than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dateChooser;

  @NonNull
  public final TextView dateTxtv;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final LinearLayout nocourseview;

  @NonNull
  public final ProgressBar progressBar6;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView titleTxtv;

  /**
   * Like the other fields, this is final and set once in the constructor.
   */
  @NonNull
  public final WebView wbView;

  private ActivityCurrentAffairsScreenBinding(@NonNull LinearLayout rootView,
      @NonNull Button dateChooser, @NonNull TextView dateTxtv, @NonNull ImageView imageView18,
      @NonNull LinearLayout mainContainer, @NonNull LinearLayout nocourseview,
      @NonNull ProgressBar progressBar6, @NonNull TextView tag, @NonNull TextView titleTxtv,
      @NonNull WebView wbView) {
    this.rootView = rootView;
    this.dateChooser = dateChooser;
    this.dateTxtv = dateTxtv;
    this.imageView18 = imageView18;
    this.mainContainer = mainContainer;
    this.nocourseview = nocourseview;
    this.progressBar6 = progressBar6;
    this.tag = tag;
    this.titleTxtv = titleTxtv;
    this.wbView = wbView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCurrentAffairsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a shortcut for a detached root: null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCurrentAffairsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever attachToParent says, so parent only lends layout params.
    // The addView below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_current_affairs_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCurrentAffairsScreenBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the constructor call straight to the
    // error code below.
    missingId: {
      // Each id is stored before its lookup. With nine checks in this order, the first absent one
      // is reported; for example, tag is reported ahead of titleTxtv.
      id = R.id.dateChooser;
      Button dateChooser = ViewBindings.findChildViewById(rootView, id);
      if (dateChooser == null) {
        break missingId;
      }

      id = R.id.dateTxtv;
      TextView dateTxtv = ViewBindings.findChildViewById(rootView, id);
      if (dateTxtv == null) {
        break missingId;
      }

      id = R.id.imageView18;
      ImageView imageView18 = ViewBindings.findChildViewById(rootView, id);
      if (imageView18 == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.nocourseview;
      LinearLayout nocourseview = ViewBindings.findChildViewById(rootView, id);
      if (nocourseview == null) {
        break missingId;
      }

      id = R.id.progressBar6;
      ProgressBar progressBar6 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar6 == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.titleTxtv;
      TextView titleTxtv = ViewBindings.findChildViewById(rootView, id);
      if (titleTxtv == null) {
        break missingId;
      }

      // wbView is checked last, so it is reported only when all eight views before it were found.
      id = R.id.wbView;
      WebView wbView = ViewBindings.findChildViewById(rootView, id);
      if (wbView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCurrentAffairsScreenBinding((LinearLayout) rootView, dateChooser,
          dateTxtv, imageView18, mainContainer, nocourseview, progressBar6, tag, titleTxtv, wbView);
    }
    // getResourceName turns the numeric id into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
