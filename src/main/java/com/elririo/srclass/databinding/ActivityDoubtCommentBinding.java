/*
 * Gives the doubt-comment screen's three required child views as fields of one object. Either
 * inflate method builds the layout and hands it to bind. bind requires all three views and only
 * then constructs the binding; otherwise it throws, naming the first one missing. The root must be
 * a LinearLayout.
 */
package com.elririo.srclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elririo.srclass.R;

/**
 * Holds the views of R.layout.activity_doubt_comment. Its send button calls performPostComment
 * through android:onClick.
 */
public final class ActivityDoubtCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final RecyclerView recycelerComment;

  @NonNull
  public final EditText sendMsg;

  private ActivityDoubtCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backBtn,
      @NonNull RecyclerView recycelerComment, @NonNull EditText sendMsg) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.recycelerComment = recycelerComment;
    this.sendMsg = sendMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoubtCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // In this detached form the root is not added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoubtCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so the method still returns this
    // root's binding; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_doubt_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoubtCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order backBtn, recycelerComment, sendMsg. id always holds the view
      // being checked, so the thrown message names the first one that is absent.
      id = R.id.backBtn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.recycelerComment;
      RecyclerView recycelerComment = ViewBindings.findChildViewById(rootView, id);
      if (recycelerComment == null) {
        break missingId;
      }

      id = R.id.sendMsg;
      EditText sendMsg = ViewBindings.findChildViewById(rootView, id);
      if (sendMsg == null) {
        break missingId;
      }

      return new ActivityDoubtCommentBinding((LinearLayout) rootView, backBtn, recycelerComment,
          sendMsg);
    }
    // This is reached only by a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
