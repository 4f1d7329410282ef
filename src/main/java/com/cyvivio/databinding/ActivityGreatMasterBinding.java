/*
 * Binds the activity_great_master layout: a ConstraintLayout root and thirteen required child
 * views. The children include frame containers, text and image views, a HorizontalScrollView, a
 * LinearLayout, a plain View and a NoScrollViewPager. inflate creates the tree from the layout
 * resource and passes its root to bind. bind resolves each id in declaration order and builds the
 * binding only when all thirteen lookups succeed. On the first miss it converts the failing id to
 * its resource name and throws, so a partially filled binding is never created.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.NoScrollViewPager;

public final class ActivityGreatMasterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backLayoutId;

  @NonNull
  public final TextView backTextId;

  @NonNull
  public final HorizontalScrollView horScrollViewId;

  @NonNull
  public final FrameLayout masterTitleLayoutId;

  @NonNull
  public final TextView rightTextId;

  @NonNull
  public final ImageView searchId;

  @NonNull
  public final FrameLayout searchLayoutId;

  /**
   * Declared only as View, so widget-specific methods need a cast by the caller. bind accepts a
   * view of any type under space_id.
   */
  @NonNull
  public final View spaceId;

  @NonNull
  public final LinearLayout tabLayoutId;

  @NonNull
  public final ImageView tipsId;

  @NonNull
  public final FrameLayout tipsLayoutId;

  @NonNull
  public final TextView titleId;

  @NonNull
  public final NoScrollViewPager viewPagerId;

  /**
   * Private and called only from bind, once every lookup is non-null.
   */
  private ActivityGreatMasterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backLayoutId, @NonNull TextView backTextId,
      @NonNull HorizontalScrollView horScrollViewId, @NonNull FrameLayout masterTitleLayoutId,
      @NonNull TextView rightTextId, @NonNull ImageView searchId,
      @NonNull FrameLayout searchLayoutId, @NonNull View spaceId,
      @NonNull LinearLayout tabLayoutId, @NonNull ImageView tipsId,
      @NonNull FrameLayout tipsLayoutId, @NonNull TextView titleId,
      @NonNull NoScrollViewPager viewPagerId) {
    this.rootView = rootView;
    this.backLayoutId = backLayoutId;
    this.backTextId = backTextId;
    this.horScrollViewId = horScrollViewId;
    this.masterTitleLayoutId = masterTitleLayoutId;
    this.rightTextId = rightTextId;
    this.searchId = searchId;
    this.searchLayoutId = searchLayoutId;
    this.spaceId = spaceId;
    this.tabLayoutId = tabLayoutId;
    this.tipsId = tipsId;
    this.tipsLayoutId = tipsLayoutId;
    this.titleId = titleId;
    this.viewPagerId = viewPagerId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGreatMasterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGreatMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. Attaching happens through addView, so
    // bind always gets the layout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_great_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGreatMasterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks run top to bottom. If back_text_id and title_id were both absent, the break
      // after back_text_id leaves id at that value, and only back_text_id is named in the
      // exception.
      id = R.id.back_layout_id;
      FrameLayout backLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (backLayoutId == null) {
        break missingId;
      }

      id = R.id.back_text_id;
      TextView backTextId = ViewBindings.findChildViewById(rootView, id);
      if (backTextId == null) {
        break missingId;
      }

      id = R.id.hor_scroll_view_id;
      HorizontalScrollView horScrollViewId = ViewBindings.findChildViewById(rootView, id);
      if (horScrollViewId == null) {
        break missingId;
      }

      id = R.id.master_title_layout_id;
      FrameLayout masterTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (masterTitleLayoutId == null) {
        break missingId;
      }

      // right_text_id and, further down, title_id are the only ids in this method read from
      // dz.astock.gdd.R; each value must still match the id written into the inflated layout.
      id = dz.astock.gdd.R.id.right_text_id;
      TextView rightTextId = ViewBindings.findChildViewById(rootView, id);
      if (rightTextId == null) {
        break missingId;
      }

      id = R.id.search_id;
      ImageView searchId = ViewBindings.findChildViewById(rootView, id);
      if (searchId == null) {
        break missingId;
      }

      id = R.id.search_layout_id;
      FrameLayout searchLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (searchLayoutId == null) {
        break missingId;
      }

      id = R.id.space_id;
      // The variable is declared as View, so any view carrying space_id passes this check.
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.tab_layout_id;
      LinearLayout tabLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutId == null) {
        break missingId;
      }

      id = R.id.tips_id;
      ImageView tipsId = ViewBindings.findChildViewById(rootView, id);
      if (tipsId == null) {
        break missingId;
      }

      id = R.id.tips_layout_id;
      FrameLayout tipsLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayoutId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.title_id;
      TextView titleId = ViewBindings.findChildViewById(rootView, id);
      if (titleId == null) {
        break missingId;
      }

      id = R.id.view_pager_id;
      NoScrollViewPager viewPagerId = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerId == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root. It runs only after all thirteen children have been
      // found.
      return new ActivityGreatMasterBinding((ConstraintLayout) rootView, backLayoutId, backTextId,
          horScrollViewId, masterTitleLayoutId, rightTextId, searchId, searchLayoutId, spaceId,
          tabLayoutId, tipsId, tipsLayoutId, titleId, viewPagerId);
    }
    // The name comes out in package:id/entry form, for example ending in id/search_layout_id if
    // that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
