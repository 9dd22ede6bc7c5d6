/*
 * Turns the choose-class layout into an object that exposes its two required child views, after
 * checking that both exist. inflate produces the view and passes it to bind. bind looks up each id
 * in turn and builds the instance only when both are found; otherwise it throws with the missing
 * id's name.
 */
package com.elririo.srclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elririo.srclass.R;

/**
 * Holds the back button and class list of R.layout.activity_choose_main_category.
 */
public final class ActivityChooseMainCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backbtn;

  @NonNull
  public final RecyclerView chooseClassRecv;

  private ActivityChooseMainCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backbtn, @NonNull RecyclerView chooseClassRecv) {
    this.rootView = rootView;
    this.backbtn = backbtn;
    this.chooseClassRecv = chooseClassRecv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseMainCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseMainCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only after inflation, so this method can return the binding;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_choose_main_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseMainCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The check order decides which id is reported when views are missing: backbtn is checked
      // before chooseClassRecv.
      id = R.id.backbtn;
      ImageButton backbtn = ViewBindings.findChildViewById(rootView, id);
      if (backbtn == null) {
        break missingId;
      }

      id = R.id.chooseClassRecv;
      RecyclerView chooseClassRecv = ViewBindings.findChildViewById(rootView, id);
      if (chooseClassRecv == null) {
        break missingId;
      }

      return new ActivityChooseMainCategoryBinding((LinearLayout) rootView, backbtn,
          chooseClassRecv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This is reached only after a break, with id holding the first view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
