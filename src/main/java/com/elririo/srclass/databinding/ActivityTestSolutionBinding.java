/*
 * Finds each view of the test-solution screen once and keeps it as a public final field, so the
 * screen reads them without searching again. Both inflate overloads lead into bind. bind looks up
 * twenty ids in a fixed order and throws at the first one that is absent, so a returned binding
 * has every field set.
 */
package com.elririo.srclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elririo.srclass.R;

/**
 * Holds the header, question and solution views, five option rows and navigation buttons of
 * R.layout.activity_test_solution.
 */
public final class ActivityTestSolutionBinding implements ViewBinding {
  /**
   * The view that was passed to bind. getRoot returns it, and every child field was found beneath
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final CardView cardPb;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final Button nextBtn;

  /**
   * The five option rows. Their texts, qOpt1 to qOpt5, are looked up from the root like every
   * other field, not from inside these rows.
   */
  @NonNull
  public final LinearLayout opt1Container;

  @NonNull
  public final LinearLayout opt2Container;

  @NonNull
  public final LinearLayout opt3Container;

  @NonNull
  public final LinearLayout opt4Container;

  @NonNull
  public final LinearLayout opt5Container;

  @NonNull
  public final Button prevBtn;

  @NonNull
  public final TextView qOpt1;

  @NonNull
  public final TextView qOpt2;

  @NonNull
  public final TextView qOpt3;

  @NonNull
  public final TextView qOpt4;

  @NonNull
  public final TextView qOpt5;

  /**
   * qView and solView are WebViews, so the question and solution are shown as web content rather
   * than set as plain text.
   */
  @NonNull
  public final WebView qView;

  @NonNull
  public final TextView quesPos;

  @NonNull
  public final WebView solView;

  @NonNull
  public final TextView timerr;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind. bind calls this only after every lookup has found
   * its view.
   */
  private ActivityTestSolutionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull CardView cardPb, @NonNull LinearLayout mainLayout,
      @NonNull Button nextBtn, @NonNull LinearLayout opt1Container,
      @NonNull LinearLayout opt2Container, @NonNull LinearLayout opt3Container,
      @NonNull LinearLayout opt4Container, @NonNull LinearLayout opt5Container,
      @NonNull Button prevBtn, @NonNull TextView qOpt1, @NonNull TextView qOpt2,
      @NonNull TextView qOpt3, @NonNull TextView qOpt4, @NonNull TextView qOpt5,
      @NonNull WebView qView, @NonNull TextView quesPos, @NonNull WebView solView,
      @NonNull TextView timerr, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cardPb = cardPb;
    this.mainLayout = mainLayout;
    this.nextBtn = nextBtn;
    this.opt1Container = opt1Container;
    this.opt2Container = opt2Container;
    this.opt3Container = opt3Container;
    this.opt4Container = opt4Container;
    this.opt5Container = opt5Container;
    this.prevBtn = prevBtn;
    this.qOpt1 = qOpt1;
    this.qOpt2 = qOpt2;
    this.qOpt3 = qOpt3;
    this.qOpt4 = qOpt4;
    this.qOpt5 = qOpt5;
    this.qView = qView;
    this.quesPos = quesPos;
    this.solView = solView;
    this.timerr = timerr;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestSolutionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestSolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply, and attaching is never left to the
    // inflater. That way the call returns the layout's root, not parent, and bind receives the
    // LinearLayout.
    View root = inflater.inflate(R.layout.activity_test_solution, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestSolutionBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // A labeled block: a failed lookup breaks past the return to the throw below. The block itself
    // always ends in return, so the throw runs only after a break.
    missingId: {
      id = R.id.backButton;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id. The assignment casts to the declared type, so a view of another class throws
      // ClassCastException.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cardPb;
      CardView cardPb = ViewBindings.findChildViewById(rootView, id);
      if (cardPb == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.opt1Container;
      LinearLayout opt1Container = ViewBindings.findChildViewById(rootView, id);
      if (opt1Container == null) {
        break missingId;
      }

      id = R.id.opt2Container;
      LinearLayout opt2Container = ViewBindings.findChildViewById(rootView, id);
      if (opt2Container == null) {
        break missingId;
      }

      id = R.id.opt3Container;
      LinearLayout opt3Container = ViewBindings.findChildViewById(rootView, id);
      if (opt3Container == null) {
        break missingId;
      }

      id = R.id.opt4Container;
      LinearLayout opt4Container = ViewBindings.findChildViewById(rootView, id);
      if (opt4Container == null) {
        break missingId;
      }

      id = R.id.opt5Container;
      LinearLayout opt5Container = ViewBindings.findChildViewById(rootView, id);
      if (opt5Container == null) {
        break missingId;
      }

      id = R.id.prevBtn;
      Button prevBtn = ViewBindings.findChildViewById(rootView, id);
      if (prevBtn == null) {
        break missingId;
      }

      id = R.id.qOpt1;
      TextView qOpt1 = ViewBindings.findChildViewById(rootView, id);
      if (qOpt1 == null) {
        break missingId;
      }

      id = R.id.qOpt2;
      TextView qOpt2 = ViewBindings.findChildViewById(rootView, id);
      if (qOpt2 == null) {
        break missingId;
      }

      id = R.id.qOpt3;
      TextView qOpt3 = ViewBindings.findChildViewById(rootView, id);
      if (qOpt3 == null) {
        break missingId;
      }

      id = R.id.qOpt4;
      TextView qOpt4 = ViewBindings.findChildViewById(rootView, id);
      if (qOpt4 == null) {
        break missingId;
      }

      id = R.id.qOpt5;
      TextView qOpt5 = ViewBindings.findChildViewById(rootView, id);
      if (qOpt5 == null) {
        break missingId;
      }

      id = R.id.qView;
      WebView qView = ViewBindings.findChildViewById(rootView, id);
      if (qView == null) {
        break missingId;
      }

      id = R.id.quesPos;
      TextView quesPos = ViewBindings.findChildViewById(rootView, id);
      if (quesPos == null) {
        break missingId;
      }

      id = R.id.solView;
      WebView solView = ViewBindings.findChildViewById(rootView, id);
      if (solView == null) {
        break missingId;
      }

      id = R.id.timerr;
      TextView timerr = ViewBindings.findChildViewById(rootView, id);
      if (timerr == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed. The root cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ActivityTestSolutionBinding((LinearLayout) rootView, backButton, cardPb,
          mainLayout, nextBtn, opt1Container, opt2Container, opt3Container, opt4Container,
          opt5Container, prevBtn, qOpt1, qOpt2, qOpt3, qOpt4, qOpt5, qView, quesPos, solView,
          timerr, titleTextView);
    }
    // Turns the int id into its full resource name, such as com.elririo.srclass:id/qView, so the
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a binding with a null field is never returned, so each @NonNull field
    // holds a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
