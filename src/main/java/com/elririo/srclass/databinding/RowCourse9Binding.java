/*
 * Gives typed, final references to the row_course9 layout, whose root is a CardView. Both inflate
 * overloads inflate R.layout.row_course9 and then call bind. bind looks up six children: the two
 * buttons, the image, and three text views. Only if all six are found does the private constructor
 * run. Otherwise bind throws a NullPointerException naming the first ID that could not be found.
 */
package com.elririo.srclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elririo.srclass.R;

public final class RowCourse9Binding implements ViewBinding {
  /**
   * Root of the bound tree; getRoot returns it as a CardView so callers can use card methods
   * without casting.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buyNowButton;

  @NonNull
  public final TextView courseAmount;

  @NonNull
  public final ImageView courseImage;

  @NonNull
  public final TextView courseTitle;

  @NonNull
  public final TextView courseTotalAmount;

  @NonNull
  public final Button viewMoreButton;

  /**
   * Called only from bind once all six lookups have succeeded, so no field is ever null.
   */
  private RowCourse9Binding(@NonNull CardView rootView, @NonNull Button buyNowButton,
      @NonNull TextView courseAmount, @NonNull ImageView courseImage,
      @NonNull TextView courseTitle, @NonNull TextView courseTotalAmount,
      @NonNull Button viewMoreButton) {
    this.rootView = rootView;
    this.buyNowButton = buyNowButton;
    this.courseAmount = courseAmount;
    this.courseImage = courseImage;
    this.courseTitle = courseTitle;
    this.courseTotalAmount = courseTotalAmount;
    this.viewMoreButton = viewMoreButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCourse9Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCourse9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; a non-null parent only provides layout parameters for the card,
    // and attaching is left to the check below.
    View root = inflater.inflate(R.layout.row_course9, parent, false);
    // Attaching with addView requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCourse9Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from buy_now_button to view_more_button, and the first null breaks here with id
    // set to that ID. For example, if course_image is missing, buy_now_button and course_amount
    // have already been found, id holds R.id.course_image, and course_title onward are skipped.
    missingId: {
      id = R.id.buy_now_button;
      Button buyNowButton = ViewBindings.findChildViewById(rootView, id);
      if (buyNowButton == null) {
        break missingId;
      }

      id = R.id.course_amount;
      TextView courseAmount = ViewBindings.findChildViewById(rootView, id);
      if (courseAmount == null) {
        break missingId;
      }

      id = R.id.course_image;
      ImageView courseImage = ViewBindings.findChildViewById(rootView, id);
      if (courseImage == null) {
        break missingId;
      }

      id = R.id.course_title;
      TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.course_total_amount;
      TextView courseTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (courseTotalAmount == null) {
        break missingId;
      }

      id = R.id.view_more_button;
      Button viewMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a CardView.
      return new RowCourse9Binding((CardView) rootView, buyNowButton, courseAmount, courseImage,
          courseTitle, courseTotalAmount, viewMoreButton);
    }
    // getResourceName expands the failing id into its package:type/entry name for the exception
    // message; an ID unknown to these resources raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
