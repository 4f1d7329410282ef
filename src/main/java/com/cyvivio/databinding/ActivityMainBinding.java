/*
 * Binds the views of the activity_main layout to typed fields so callers can reach them without
 * doing their own lookups. Both inflate overloads build the view tree and pass it to bind. bind
 * can also be called directly on a tree inflated elsewhere. It looks up each required child by id,
 * casts the root, and creates the immutable binding through the private constructor. A binding
 * exists only when every listed view was found, so its public fields are never null; otherwise
 * bind throws and returns nothing.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.NavigationMenu;
import com.cyvivio.app.widget.NoScrollViewPager;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to RelativeLayout; getRoot hands it back.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout cyvivioSelectionId;

  @NonNull
  public final FrameLayout homeId;

  @NonNull
  public final FrameLayout infoId;

  /**
   * Refers to the same object as rootView, because bind takes it from the root rather than
   * searching for it.
   */
  @NonNull
  public final RelativeLayout mainRootLayoutId;

  @NonNull
  public final FrameLayout marketId;

  @NonNull
  public final View navMenuDivideId;

  @NonNull
  public final NavigationMenu navMenuId;

  @NonNull
  public final NoScrollViewPager nsvMain;

  @NonNull
  public final FrameLayout tradeId;

  @NonNull
  public final FrameLayout userId;

  @NonNull
  public final ViewFlipper viewFlipperId;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cyvivioSelectionId, @NonNull FrameLayout homeId,
      @NonNull FrameLayout infoId, @NonNull RelativeLayout mainRootLayoutId,
      @NonNull FrameLayout marketId, @NonNull View navMenuDivideId,
      @NonNull NavigationMenu navMenuId, @NonNull NoScrollViewPager nsvMain,
      @NonNull FrameLayout tradeId, @NonNull FrameLayout userId,
      @NonNull ViewFlipper viewFlipperId) {
    this.rootView = rootView;
    this.cyvivioSelectionId = cyvivioSelectionId;
    this.homeId = homeId;
    this.infoId = infoId;
    this.mainRootLayoutId = mainRootLayoutId;
    this.marketId = marketId;
    this.navMenuDivideId = navMenuDivideId;
    this.navMenuId = navMenuId;
    this.nsvMain = nsvMain;
    this.tradeId = tradeId;
    this.userId = userId;
    this.viewFlipperId = viewFlipperId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // from parent but return the layout's own root instead of parent, which bind needs. Attaching
    // is then done by hand below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any lookup that finds nothing leaves the block so the missing id can be reported.
    int id;
    missingId: {
      // Lookups run in this fixed order, and id keeps the id of the latest attempt, so a failure
      // reports the first missing view. For example, if cyvivio_selection_id is found but home_id
      // is not, id still holds R.id.home_id when the block is left.
      id = R.id.cyvivio_selection_id;
      FrameLayout cyvivioSelectionId = ViewBindings.findChildViewById(rootView, id);
      if (cyvivioSelectionId == null) {
        break missingId;
      }

      id = R.id.home_id;
      FrameLayout homeId = ViewBindings.findChildViewById(rootView, id);
      if (homeId == null) {
        break missingId;
      }

      id = R.id.info_id;
      FrameLayout infoId = ViewBindings.findChildViewById(rootView, id);
      if (infoId == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root is cast instead of
      // looked up. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout mainRootLayoutId = (RelativeLayout) rootView;

      id = R.id.market_id;
      FrameLayout marketId = ViewBindings.findChildViewById(rootView, id);
      if (marketId == null) {
        break missingId;
      }

      id = R.id.nav_menu_divide_id;
      View navMenuDivideId = ViewBindings.findChildViewById(rootView, id);
      if (navMenuDivideId == null) {
        break missingId;
      }

      id = R.id.nav_menu_id;
      NavigationMenu navMenuId = ViewBindings.findChildViewById(rootView, id);
      if (navMenuId == null) {
        break missingId;
      }

      id = R.id.nsv_main;
      NoScrollViewPager nsvMain = ViewBindings.findChildViewById(rootView, id);
      if (nsvMain == null) {
        break missingId;
      }

      id = R.id.trade_id;
      FrameLayout tradeId = ViewBindings.findChildViewById(rootView, id);
      if (tradeId == null) {
        break missingId;
      }

      id = R.id.user_id;
      FrameLayout userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.view_flipper_id;
      ViewFlipper viewFlipperId = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipperId == null) {
        break missingId;
      }

      // The one root object fills both rootView and mainRootLayoutId.
      return new ActivityMainBinding((RelativeLayout) rootView, cyvivioSelectionId, homeId,
          infoId, mainRootLayoutId, marketId, navMenuDivideId, navMenuId, nsvMain, tradeId, userId,
          viewFlipperId);
    }
    // Reached only through a break, and id then holds the id that failed; getResourceName turns it
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
