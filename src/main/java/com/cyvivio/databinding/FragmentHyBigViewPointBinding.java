/*
 * Binds the fragment_hy_big_view_point layout: inflate builds the tree, and bind looks up ten
 * required children by id, stopping at the first absent one. One child, found under ly_hy_teacher,
 * is the root of a nested layout. It is wrapped in its own ItemHyBigViewBinding, and this binding
 * exposes that object instead of the raw view. On success every reference is stored in a final
 * field and the tree is reached through getRoot; on failure a NullPointerException names the
 * missing id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public final class FragmentHyBigViewPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final View incTabDivider;

  /**
   * Holds a binding object, not a View; the included layout's own children are reached through it.
   */
  @NonNull
  public final ItemHyBigViewBinding lyHyTeacher;

  @NonNull
  public final View spaceId;

  @NonNull
  public final TabLayout tabHyBvpSub;

  @NonNull
  public final TabLayout tabHyBvpTeacher;

  @NonNull
  public final RelativeLayout titleLayoutId2;

  @NonNull
  public final TextView tvCenterTitle;

  /**
   * Typed as the app's NoScrollViewPager, so a view of another class under this id fails the cast
   * in bind.
   */
  @NonNull
  public final NoScrollViewPager vpHyBvpArticle;

  private FragmentHyBigViewPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull TextView btnRight, @NonNull View incTabDivider,
      @NonNull ItemHyBigViewBinding lyHyTeacher, @NonNull View spaceId,
      @NonNull TabLayout tabHyBvpSub, @NonNull TabLayout tabHyBvpTeacher,
      @NonNull RelativeLayout titleLayoutId2, @NonNull TextView tvCenterTitle,
      @NonNull NoScrollViewPager vpHyBvpArticle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRight = btnRight;
    this.incTabDivider = incTabDivider;
    this.lyHyTeacher = lyHyTeacher;
    this.spaceId = spaceId;
    this.tabHyBvpSub = tabHyBvpSub;
    this.tabHyBvpTeacher = tabHyBvpTeacher;
    this.titleLayoutId2 = titleLayoutId2;
    this.tvCenterTitle = tvCenterTitle;
    this.vpHyBvpArticle = vpHyBvpArticle;
  }

  /**
   * Returns the ConstraintLayout that bind cast and passed to the constructor.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHyBigViewPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * As in the single-argument form, the layout is inflated unattached and added afterwards only if
   * asked; parent must then be non-null.
   */
  @NonNull
  public static FragmentHyBigViewPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hy_big_view_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order of the fields above, so the first missing view in that order is the
   * one reported.
   */
  @NonNull
  public static FragmentHyBigViewPointBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = dz.astock.gdd.R.id.btn_back;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.inc_tab_divider;
      View incTabDivider = ViewBindings.findChildViewById(rootView, id);
      if (incTabDivider == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.ly_hy_teacher;
      // The included layout's root is first looked up as a plain View, so its absence is reported
      // with this id like any other.
      View lyHyTeacher = ViewBindings.findChildViewById(rootView, id);
      if (lyHyTeacher == null) {
        break missingId;
      }
      // Delegates to the nested binding, which checks that layout's own children; any exception it
      // throws leaves this method without a result.
      ItemHyBigViewBinding lyHyTeacherBinding = ItemHyBigViewBinding.bind(lyHyTeacher);

      id = R.id.space_id;
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tab_hy_bvp_sub;
      TabLayout tabHyBvpSub = ViewBindings.findChildViewById(rootView, id);
      if (tabHyBvpSub == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tab_hy_bvp_teacher;
      TabLayout tabHyBvpTeacher = ViewBindings.findChildViewById(rootView, id);
      if (tabHyBvpTeacher == null) {
        break missingId;
      }

      id = R.id.title_layout_id2;
      RelativeLayout titleLayoutId2 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutId2 == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_center_title;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.vp_hy_bvp_article;
      NoScrollViewPager vpHyBvpArticle = ViewBindings.findChildViewById(rootView, id);
      if (vpHyBvpArticle == null) {
        break missingId;
      }

      // Passes the nested binding rather than the raw lyHyTeacher view; the root cast requires a
      // ConstraintLayout.
      return new FragmentHyBigViewPointBinding((ConstraintLayout) rootView, btnBack, btnRight,
          incTabDivider, lyHyTeacherBinding, spaceId, tabHyBvpSub, tabHyBvpTeacher,
          titleLayoutId2, tvCenterTitle, vpHyBvpArticle);
    }
    // Runs only after a break, when id holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
