/*
 * Binds the fragment_hy_pattern_choose layout, whose root is a ConstraintLayout, to typed fields
 * for its ten required children, among them a TabLayout, a ViewPager and a Guideline. inflate
 * builds the tree and always hands it to bind, which finds each child by ID in a fixed order and
 * only then calls the private constructor. If any child is missing, bind throws a
 * NullPointerException naming the first absent ID, so no partly filled binding is returned.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentHyPatternChooseBinding implements ViewBinding {
  /**
   * Root view returned by getRoot(). Unlike the other fields it is not searched for, only cast in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found among the root's children by ID.
   */
  @NonNull
  public final ConstraintLayout clHyPcPattern;

  /**
   * The Guideline is bound like any other view and must exist for bind to succeed.
   */
  @NonNull
  public final Guideline glHyPcPattern;

  @NonNull
  public final ImageView ivHyPcIntro;

  @NonNull
  public final ImageView ivHyPcPattern;

  @NonNull
  public final View patternDivider;

  @NonNull
  public final TabLayout tabHyPcChoose;

  @NonNull
  public final TextView tvHyPcIntro1;

  @NonNull
  public final TextView tvHyPcIntro2;

  @NonNull
  public final TextView tvHyPcName;

  @NonNull
  public final ViewPager vpHyPcChoose;

  /**
   * Only bind calls this, after every argument was found, so all fields are non-null.
   */
  private FragmentHyPatternChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHyPcPattern, @NonNull Guideline glHyPcPattern,
      @NonNull ImageView ivHyPcIntro, @NonNull ImageView ivHyPcPattern, @NonNull View patternDivider,
      @NonNull TabLayout tabHyPcChoose, @NonNull TextView tvHyPcIntro1, @NonNull TextView tvHyPcIntro2,
      @NonNull TextView tvHyPcName, @NonNull ViewPager vpHyPcChoose) {
    this.rootView = rootView;
    this.clHyPcPattern = clHyPcPattern;
    this.glHyPcPattern = glHyPcPattern;
    this.ivHyPcIntro = ivHyPcIntro;
    this.ivHyPcPattern = ivHyPcPattern;
    this.patternDivider = patternDivider;
    this.tabHyPcChoose = tabHyPcChoose;
    this.tvHyPcIntro1 = tvHyPcIntro1;
    this.tvHyPcIntro2 = tvHyPcIntro2;
    this.tvHyPcName = tvHyPcName;
    this.vpHyPcChoose = vpHyPcChoose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHyPatternChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHyPatternChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. attachToRoot is false, so the view stays detached
    // until the optional addView below, which requires parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_hy_pattern_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHyPatternChooseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is written before each lookup, so after a break it still holds the missing view's ID for
    // the message below. Lookups run in the order shown, which decides which ID is reported when
    // several are absent.
    missingId: {
      id = R.id.cl_hy_pc_pattern;
      ConstraintLayout clHyPcPattern = ViewBindings.findChildViewById(rootView, id);
      if (clHyPcPattern == null) {
        break missingId;
      }

      id = R.id.gl_hy_pc_pattern;
      Guideline glHyPcPattern = ViewBindings.findChildViewById(rootView, id);
      if (glHyPcPattern == null) {
        break missingId;
      }

      id = R.id.iv_hy_pc_intro;
      ImageView ivHyPcIntro = ViewBindings.findChildViewById(rootView, id);
      if (ivHyPcIntro == null) {
        break missingId;
      }

      id = R.id.iv_hy_pc_pattern;
      ImageView ivHyPcPattern = ViewBindings.findChildViewById(rootView, id);
      if (ivHyPcPattern == null) {
        break missingId;
      }

      id = R.id.pattern_divider;
      View patternDivider = ViewBindings.findChildViewById(rootView, id);
      if (patternDivider == null) {
        break missingId;
      }

      id = R.id.tab_hy_pc_choose;
      TabLayout tabHyPcChoose = ViewBindings.findChildViewById(rootView, id);
      if (tabHyPcChoose == null) {
        break missingId;
      }

      id = R.id.tv_hy_pc_intro1;
      TextView tvHyPcIntro1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHyPcIntro1 == null) {
        break missingId;
      }

      id = R.id.tv_hy_pc_intro2;
      TextView tvHyPcIntro2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHyPcIntro2 == null) {
        break missingId;
      }

      id = R.id.tv_hy_pc_name;
      TextView tvHyPcName = ViewBindings.findChildViewById(rootView, id);
      if (tvHyPcName == null) {
        break missingId;
      }

      id = R.id.vp_hy_pc_choose;
      ViewPager vpHyPcChoose = ViewBindings.findChildViewById(rootView, id);
      if (vpHyPcChoose == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; a root that is not a ConstraintLayout fails
      // on this cast.
      return new FragmentHyPatternChooseBinding((ConstraintLayout) rootView, clHyPcPattern,
          glHyPcPattern, ivHyPcIntro, ivHyPcPattern, patternDivider, tabHyPcChoose, tvHyPcIntro1,
          tvHyPcIntro2, tvHyPcName, vpHyPcChoose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
