/*
 * Holds the live-class layout's four required child views as public fields, one of them a
 * SliderView from the autoimageslider library. inflate builds the layout and passes its root to
 * bind. bind looks up each id in turn and constructs the binding only when every view is present;
 * otherwise it throws with the first missing name.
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

import com.smarteist.autoimageslider.SliderView;
import com.elririo.srclass.R;

/**
 * Holds the back button, banner slider, progress bar and video list of
 * R.layout.activity_live_class.
 */
public final class ActivityLiveClassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backbtn;

  @NonNull
  public final SliderView imageSlider;

  @NonNull
  public final ProgressBar progressBar8;

  @NonNull
  public final RecyclerView recV2;

  private ActivityLiveClassBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backbtn,
      @NonNull SliderView imageSlider, @NonNull ProgressBar progressBar8,
      @NonNull RecyclerView recV2) {
    this.rootView = rootView;
    this.backbtn = backbtn;
    this.imageSlider = imageSlider;
    this.progressBar8 = progressBar8;
    this.recV2 = recV2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveClassBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the optional addView below does, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_live_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveClassBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run backbtn, imageSlider, progressBar8, recV2, with id updated first, so the error
      // names the earliest absent view. For example, a layout lacking imageSlider reports it, and
      // bind stops there.
      id = R.id.backbtn;
      ImageButton backbtn = ViewBindings.findChildViewById(rootView, id);
      if (backbtn == null) {
        break missingId;
      }

      id = R.id.imageSlider;
      // findChildViewById's generic return type gives the view already typed as a SliderView, as
      // for the platform views.
      SliderView imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.progressBar8;
      ProgressBar progressBar8 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar8 == null) {
        break missingId;
      }

      id = R.id.recV2;
      RecyclerView recV2 = ViewBindings.findChildViewById(rootView, id);
      if (recV2 == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root.
      return new ActivityLiveClassBinding((LinearLayout) rootView, backbtn, imageSlider,
          progressBar8, recV2);
    }
    // getResourceName converts id to its full name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
