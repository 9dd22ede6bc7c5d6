/*
 * Gives typed, final references to the views of the fragment_home layout. Either inflate overload
 * builds the tree from R.layout.fragment_home and passes its root to bind. bind can also be called
 * on a tree inflated elsewhere. bind looks up eighteen child views by ID in a fixed order and
 * hands them, with the root, to the private constructor. If any ID is absent, no binding is made;
 * a NullPointerException names the first missing ID instead.
 */
package com.elririo.srclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smarteist.autoimageslider.SliderView;
import com.elririo.srclass.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot; bind casts whatever root it receives to
   * NestedScrollView before storing it here.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button attemptedQuesCount2;

  @NonNull
  public final TextView demoVideoHeader;

  @NonNull
  public final CardView haveAnyProblemContainer;

  @NonNull
  public final CardView howToUseContainer;

  @NonNull
  public final SliderView imageSlider;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final LinearLayout mainCont;

  @NonNull
  public final LinearLayout moreContainer;

  @NonNull
  public final SmoothProgressBar mpb;

  @NonNull
  public final RecyclerView recCourses;

  @NonNull
  public final RecyclerView recDemoVid;

  @NonNull
  public final RecyclerView recExam;

  @NonNull
  public final RecyclerView recHomeCat7;

  @NonNull
  public final RecyclerView recyclerVCat;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView usernameTxtv;

  private FragmentHomeBinding(@NonNull NestedScrollView rootView,
      @NonNull Button attemptedQuesCount2, @NonNull TextView demoVideoHeader,
      @NonNull CardView haveAnyProblemContainer, @NonNull CardView howToUseContainer,
      @NonNull SliderView imageSlider, @NonNull ImageView imageView5,
      @NonNull LinearLayout mainCont, @NonNull LinearLayout moreContainer,
      @NonNull SmoothProgressBar mpb, @NonNull RecyclerView recCourses,
      @NonNull RecyclerView recDemoVid, @NonNull RecyclerView recExam,
      @NonNull RecyclerView recHomeCat7, @NonNull RecyclerView recyclerVCat,
      @NonNull TextView textView, @NonNull TextView textView10, @NonNull TextView textView12,
      @NonNull TextView usernameTxtv) {
    this.rootView = rootView;
    this.attemptedQuesCount2 = attemptedQuesCount2;
    this.demoVideoHeader = demoVideoHeader;
    this.haveAnyProblemContainer = haveAnyProblemContainer;
    this.howToUseContainer = howToUseContainer;
    this.imageSlider = imageSlider;
    this.imageView5 = imageView5;
    this.mainCont = mainCont;
    this.moreContainer = moreContainer;
    this.mpb = mpb;
    this.recCourses = recCourses;
    this.recDemoVid = recDemoVid;
    this.recExam = recExam;
    this.recHomeCat7 = recHomeCat7;
    this.recyclerVCat = recyclerVCat;
    this.textView = textView;
    this.textView10 = textView10;
    this.textView12 = textView12;
    this.usernameTxtv = usernameTxtv;
  }

  /**
   * Returns the same root instance on every call; the NestedScrollView return type narrows
   * ViewBinding's View so callers need no cast for scroll methods.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's XML layout parameters have nothing to resolve against,
    // and the returned tree is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call; parent, when given, only supplies layout
    // parameters for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true attachToParent requires a non-null parent, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block: a null lookup breaks past the return to the throw below, leaving id set to
    // the ID that failed. Lookups run in the listed order, so only the first gap is reported. For
    // example, if attempted_ques_count2 is found but demoVideoHeader is not, id holds
    // R.id.demoVideoHeader and the other sixteen lookups never run.
    missingId: {
      id = R.id.attempted_ques_count2;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null rather than throwing when nothing matches.
      Button attemptedQuesCount2 = ViewBindings.findChildViewById(rootView, id);
      if (attemptedQuesCount2 == null) {
        break missingId;
      }

      id = R.id.demoVideoHeader;
      TextView demoVideoHeader = ViewBindings.findChildViewById(rootView, id);
      if (demoVideoHeader == null) {
        break missingId;
      }

      id = R.id.haveAnyProblemContainer;
      CardView haveAnyProblemContainer = ViewBindings.findChildViewById(rootView, id);
      if (haveAnyProblemContainer == null) {
        break missingId;
      }

      id = R.id.howToUseContainer;
      CardView howToUseContainer = ViewBindings.findChildViewById(rootView, id);
      if (howToUseContainer == null) {
        break missingId;
      }

      id = R.id.imageSlider;
      SliderView imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.mainCont;
      LinearLayout mainCont = ViewBindings.findChildViewById(rootView, id);
      if (mainCont == null) {
        break missingId;
      }

      id = R.id.more_container;
      LinearLayout moreContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreContainer == null) {
        break missingId;
      }

      id = R.id.mpb;
      SmoothProgressBar mpb = ViewBindings.findChildViewById(rootView, id);
      if (mpb == null) {
        break missingId;
      }

      id = R.id.recCourses;
      RecyclerView recCourses = ViewBindings.findChildViewById(rootView, id);
      if (recCourses == null) {
        break missingId;
      }

      id = R.id.recDemoVid;
      RecyclerView recDemoVid = ViewBindings.findChildViewById(rootView, id);
      if (recDemoVid == null) {
        break missingId;
      }

      id = R.id.recExam;
      RecyclerView recExam = ViewBindings.findChildViewById(rootView, id);
      if (recExam == null) {
        break missingId;
      }

      id = R.id.recHomeCat7;
      RecyclerView recHomeCat7 = ViewBindings.findChildViewById(rootView, id);
      if (recHomeCat7 == null) {
        break missingId;
      }

      id = R.id.recyclerVCat;
      RecyclerView recyclerVCat = ViewBindings.findChildViewById(rootView, id);
      if (recyclerVCat == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.usernameTxtv;
      TextView usernameTxtv = ViewBindings.findChildViewById(rootView, id);
      if (usernameTxtv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView; any other root type fails here
      // with ClassCastException, even though every child lookup succeeded.
      return new FragmentHomeBinding((NestedScrollView) rootView, attemptedQuesCount2,
          demoVideoHeader, haveAnyProblemContainer, howToUseContainer, imageSlider, imageView5,
          mainCont, moreContainer, mpb, recCourses, recDemoVid, recExam, recHomeCat7, recyclerVCat,
          textView, textView10, textView12, usernameTxtv);
    }
    // Reached only through a break. getResourceName turns the failing id into its full
    // package:type/entry name for the message, and throws Resources.NotFoundException if these
    // resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
