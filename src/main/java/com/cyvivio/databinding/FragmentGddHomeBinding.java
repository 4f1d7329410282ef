/*
 * Binds the fragment_gdd_home layout to typed references so callers can reach its sixteen named
 * child views without repeated lookups. A caller either inflates the layout through one of the two
 * inflate overloads, both of which end in bind, or passes an already inflated view straight to
 * bind. bind resolves every id in a fixed order and builds the binding only when all of them are
 * found; otherwise it throws, naming the first id that was absent. The layout root must be a
 * ConstraintLayout, and getRoot hands it back.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.main.market.widget.NewNestedScrollView;
import com.cyvivio.app.widget.CirclePagerGuideView;
import com.cyvivio.app.widget.WrapContentHeightViewPager;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Instances are immutable holders: every field is final and set once by the private constructor.
 * Only bind calls that constructor, and only after all sixteen lookups succeed, so no public view
 * field of a built binding is null.
 */
public final class FragmentGddHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the view it receives to
   * ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGddHomeBanner;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final CirclePagerGuideView functionPagerGuideId;

  @NonNull
  public final WrapContentHeightViewPager homeGddBannerPager;

  @NonNull
  public final TextView homeInfoCheckMoreId;

  @NonNull
  public final TextView homeInfoTitleMoreId;

  @NonNull
  public final CirclePagerGuideView imagePagerGuideId;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivMessageRedPoint;

  @NonNull
  public final NewNestedScrollView nsvGddHome;

  @NonNull
  public final RecyclerView rvFunction;

  @NonNull
  public final RecyclerView rvRealTimeInfo;

  @NonNull
  public final TextView searchEtInputId;

  /**
   * Typed as plain View, so any view class carrying space_id satisfies the lookup in bind.
   */
  @NonNull
  public final View spaceId;

  @NonNull
  public final SwipeRefreshLayout srlGddHome;

  /**
   * Arguments arrive in the same order as bind's lookups; the constructor only stores them and
   * performs no checks of its own, relying on bind to have rejected nulls.
   */
  private FragmentGddHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGddHomeBanner, @NonNull ConstraintLayout constraintLayout3,
      @NonNull CirclePagerGuideView functionPagerGuideId,
      @NonNull WrapContentHeightViewPager homeGddBannerPager,
      @NonNull TextView homeInfoCheckMoreId, @NonNull TextView homeInfoTitleMoreId,
      @NonNull CirclePagerGuideView imagePagerGuideId, @NonNull ShapeableImageView ivAvatar,
      @NonNull ImageView ivMessage, @NonNull ImageView ivMessageRedPoint,
      @NonNull NewNestedScrollView nsvGddHome, @NonNull RecyclerView rvFunction,
      @NonNull RecyclerView rvRealTimeInfo, @NonNull TextView searchEtInputId,
      @NonNull View spaceId, @NonNull SwipeRefreshLayout srlGddHome) {
    this.rootView = rootView;
    this.clGddHomeBanner = clGddHomeBanner;
    this.constraintLayout3 = constraintLayout3;
    this.functionPagerGuideId = functionPagerGuideId;
    this.homeGddBannerPager = homeGddBannerPager;
    this.homeInfoCheckMoreId = homeInfoCheckMoreId;
    this.homeInfoTitleMoreId = homeInfoTitleMoreId;
    this.imagePagerGuideId = imagePagerGuideId;
    this.ivAvatar = ivAvatar;
    this.ivMessage = ivMessage;
    this.ivMessageRedPoint = ivMessageRedPoint;
    this.nsvGddHome = nsvGddHome;
    this.rvFunction = rvFunction;
    this.rvRealTimeInfo = rvRealTimeInfo;
    this.searchEtInputId = searchEtInputId;
    this.spaceId = spaceId;
    this.srlGddHome = srlGddHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): with no parent, the inflated root gets no layout
   * params from a container and is not added anywhere.
   */
  @NonNull
  public static FragmentGddHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGddHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so LayoutInflater returns the layout
    // root itself rather than the parent. The parent, when given, only supplies layout params;
    // attachment is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_gdd_home, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a layout missing a required id throws while its view has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentGddHomeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. Each step assigns it before the lookup, so a break leaves the
    // failing id here for the error message.
    int id;
    // Breaking out of this labelled block is the only path to the exception below; reaching the
    // return inside means every view was found.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if both iv_avatar
      // and srl_gdd_home were absent, only iv_avatar would be reported, because its check comes
      // first.
      id = R.id.cl_gdd_home_banner;
      ConstraintLayout clGddHomeBanner = ViewBindings.findChildViewById(rootView, id);
      if (clGddHomeBanner == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.function_pager_guide_id;
      CirclePagerGuideView functionPagerGuideId = ViewBindings.findChildViewById(rootView, id);
      if (functionPagerGuideId == null) {
        break missingId;
      }

      id = R.id.home_gdd_banner_pager;
      WrapContentHeightViewPager homeGddBannerPager = ViewBindings.findChildViewById(rootView, id);
      if (homeGddBannerPager == null) {
        break missingId;
      }

      id = R.id.home_info_check_more_id;
      TextView homeInfoCheckMoreId = ViewBindings.findChildViewById(rootView, id);
      if (homeInfoCheckMoreId == null) {
        break missingId;
      }

      id = R.id.home_info_title_more_id;
      TextView homeInfoTitleMoreId = ViewBindings.findChildViewById(rootView, id);
      if (homeInfoTitleMoreId == null) {
        break missingId;
      }

      id = R.id.image_pager_guide_id;
      CirclePagerGuideView imagePagerGuideId = ViewBindings.findChildViewById(rootView, id);
      if (imagePagerGuideId == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_message_red_point;
      ImageView ivMessageRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageRedPoint == null) {
        break missingId;
      }

      id = R.id.nsv_gdd_home;
      NewNestedScrollView nsvGddHome = ViewBindings.findChildViewById(rootView, id);
      if (nsvGddHome == null) {
        break missingId;
      }

      id = R.id.rv_function;
      RecyclerView rvFunction = ViewBindings.findChildViewById(rootView, id);
      if (rvFunction == null) {
        break missingId;
      }

      id = R.id.rv_real_time_info;
      RecyclerView rvRealTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvRealTimeInfo == null) {
        break missingId;
      }

      id = R.id.search_et_input_id;
      TextView searchEtInputId = ViewBindings.findChildViewById(rootView, id);
      if (searchEtInputId == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.srl_gdd_home;
      SwipeRefreshLayout srlGddHome = ViewBindings.findChildViewById(rootView, id);
      if (srlGddHome == null) {
        break missingId;
      }

      // rootView is cast only after every lookup succeeds, so a root of the wrong type surfaces
      // here as ClassCastException rather than as a missing-id error.
      return new FragmentGddHomeBinding((ConstraintLayout) rootView, clGddHomeBanner,
          constraintLayout3, functionPagerGuideId, homeGddBannerPager, homeInfoCheckMoreId,
          homeInfoTitleMoreId, imagePagerGuideId, ivAvatar, ivMessage, ivMessageRedPoint, nsvGddHome,
          rvFunction, rvRealTimeInfo, searchEtInputId, spaceId, srlGddHome);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message reads, for example, ...:id/iv_message instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
