/*
 * Binds the fragment_gdd_dragon_training layout to typed references: a FrameLayout root and 23
 * required child views, all found by ids from com.cyvivio.R. Both inflate overloads inflate the
 * layout and hand its root to bind, which can also be called directly on an existing view. bind
 * looks the ids up one by one in field order and constructs the binding only if every one
 * resolves. The first missing id ends the bind with a NullPointerException naming it. Two fields
 * use the app's CirclePagerGuideView and one uses NewNestedScrollView, so the views under those
 * ids must be of those classes or subclasses.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.main.market.widget.NewNestedScrollView;
import com.cyvivio.app.widget.CirclePagerGuideView;

/**
 * Final fields are set once in a private constructor, so an instance always refers to one complete
 * view tree.
 */
public final class FragmentGddDragonTrainingBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the passed view to FrameLayout when it builds the
   * instance.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field and all the fields below are non-null, since bind calls the constructor only after
   * all 23 lookups succeed.
   */
  @NonNull
  public final LinearLayout cardGddDsql;

  /**
   * Holds a LinearLayout even though its id shares the cl_ prefix used by the three
   * ConstraintLayout lookups.
   */
  @NonNull
  public final LinearLayout clGddHomeBanner;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ConstraintLayout clLive;

  @NonNull
  public final ConstraintLayout clLtjp;

  /**
   * The view under this id must be a CirclePagerGuideView or a subclass; otherwise the implicit
   * cast in bind throws ClassCastException.
   */
  @NonNull
  public final CirclePagerGuideView cpgDragonTrainingMenu;

  @NonNull
  public final CirclePagerGuideView cpgLive;

  @NonNull
  public final FrameLayout frameWeb;

  @NonNull
  public final ImageView imgMasterBanner;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivInfoMore;

  @NonNull
  public final ImageView ivInfoType;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout llInfoTitle;

  /**
   * Typed as NewNestedScrollView, so a view of any other class that is not a subclass would fail
   * the cast in bind.
   */
  @NonNull
  public final NewNestedScrollView nsvGddDragon;

  @NonNull
  public final RecyclerView rvDragonTrainingMenu;

  @NonNull
  public final TextView tvInfoNoData;

  @NonNull
  public final TextView tvInfoTitle;

  @NonNull
  public final TextView tvLiveNotice;

  @NonNull
  public final TextView tvLoadingId;

  @NonNull
  public final TextView tvLtjp;

  @NonNull
  public final ViewPager vpGddLiveBanner;

  /**
   * Private so bind is the only creator; it stores references without checks and relies on bind
   * for non-null arguments.
   */
  private FragmentGddDragonTrainingBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout cardGddDsql, @NonNull LinearLayout clGddHomeBanner,
      @NonNull ConstraintLayout clInfo, @NonNull ConstraintLayout clLive,
      @NonNull ConstraintLayout clLtjp, @NonNull CirclePagerGuideView cpgDragonTrainingMenu,
      @NonNull CirclePagerGuideView cpgLive, @NonNull FrameLayout frameWeb,
      @NonNull ImageView imgMasterBanner, @NonNull ImageView ivInfo, @NonNull ImageView ivInfoMore,
      @NonNull ImageView ivInfoType, @NonNull ImageView ivNew, @NonNull LinearLayout layoutContent,
      @NonNull LinearLayout llInfoTitle, @NonNull NewNestedScrollView nsvGddDragon,
      @NonNull RecyclerView rvDragonTrainingMenu, @NonNull TextView tvInfoNoData,
      @NonNull TextView tvInfoTitle, @NonNull TextView tvLiveNotice, @NonNull TextView tvLoadingId,
      @NonNull TextView tvLtjp, @NonNull ViewPager vpGddLiveBanner) {
    this.rootView = rootView;
    this.cardGddDsql = cardGddDsql;
    this.clGddHomeBanner = clGddHomeBanner;
    this.clInfo = clInfo;
    this.clLive = clLive;
    this.clLtjp = clLtjp;
    this.cpgDragonTrainingMenu = cpgDragonTrainingMenu;
    this.cpgLive = cpgLive;
    this.frameWeb = frameWeb;
    this.imgMasterBanner = imgMasterBanner;
    this.ivInfo = ivInfo;
    this.ivInfoMore = ivInfoMore;
    this.ivInfoType = ivInfoType;
    this.ivNew = ivNew;
    this.layoutContent = layoutContent;
    this.llInfoTitle = llInfoTitle;
    this.nsvGddDragon = nsvGddDragon;
    this.rvDragonTrainingMenu = rvDragonTrainingMenu;
    this.tvInfoNoData = tvInfoNoData;
    this.tvInfoTitle = tvInfoTitle;
    this.tvLiveNotice = tvLiveNotice;
    this.tvLoadingId = tvLoadingId;
    this.tvLtjp = tvLtjp;
    this.vpGddLiveBanner = vpGddLiveBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGddDragonTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a container and no attachment; the caller must
    // place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGddDragonTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because inflate would then return the parent
    // rather than the layout root that bind must receive and cast to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_gdd_dragon_training, parent, false);
    // Requires a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGddDragonTrainingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block and skips the return. If the root is not a
    // ViewGroup, the very first lookup returns null and the bind fails on card_gdd_dsql.
    missingId: {
      id = R.id.card_gdd_dsql;
      // findChildViewById searches below the root only, so the root's own id is never matched. The
      // found view is cast to the declared type at assignment.
      LinearLayout cardGddDsql = ViewBindings.findChildViewById(rootView, id);
      if (cardGddDsql == null) {
        break missingId;
      }

      id = R.id.cl_gdd_home_banner;
      LinearLayout clGddHomeBanner = ViewBindings.findChildViewById(rootView, id);
      if (clGddHomeBanner == null) {
        break missingId;
      }

      id = R.id.cl_info;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.cl_live;
      ConstraintLayout clLive = ViewBindings.findChildViewById(rootView, id);
      if (clLive == null) {
        break missingId;
      }

      id = R.id.cl_ltjp;
      ConstraintLayout clLtjp = ViewBindings.findChildViewById(rootView, id);
      if (clLtjp == null) {
        break missingId;
      }

      id = R.id.cpg_dragon_training_menu;
      CirclePagerGuideView cpgDragonTrainingMenu = ViewBindings.findChildViewById(rootView, id);
      if (cpgDragonTrainingMenu == null) {
        break missingId;
      }

      // If cpg_dragon_training_menu resolved but this lookup finds nothing, the exception names
      // cpg_live and the later lookups never run.
      id = R.id.cpg_live;
      CirclePagerGuideView cpgLive = ViewBindings.findChildViewById(rootView, id);
      if (cpgLive == null) {
        break missingId;
      }

      // Although it is a FrameLayout like the root, this is a separate view found below it.
      id = R.id.frame_web;
      FrameLayout frameWeb = ViewBindings.findChildViewById(rootView, id);
      if (frameWeb == null) {
        break missingId;
      }

      id = R.id.img_master_banner;
      ImageView imgMasterBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgMasterBanner == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_info_more;
      ImageView ivInfoMore = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoMore == null) {
        break missingId;
      }

      id = R.id.iv_info_type;
      ImageView ivInfoType = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoType == null) {
        break missingId;
      }

      id = R.id.iv_new;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.ll_info_title;
      LinearLayout llInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (llInfoTitle == null) {
        break missingId;
      }

      id = R.id.nsv_gdd_dragon;
      NewNestedScrollView nsvGddDragon = ViewBindings.findChildViewById(rootView, id);
      if (nsvGddDragon == null) {
        break missingId;
      }

      id = R.id.rv_dragon_training_menu;
      RecyclerView rvDragonTrainingMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvDragonTrainingMenu == null) {
        break missingId;
      }

      id = R.id.tv_info_no_data;
      TextView tvInfoNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoNoData == null) {
        break missingId;
      }

      id = R.id.tv_info_title;
      TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_live_notice;
      TextView tvLiveNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveNotice == null) {
        break missingId;
      }

      id = R.id.tv_loading_id;
      TextView tvLoadingId = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingId == null) {
        break missingId;
      }

      id = R.id.tv_ltjp;
      TextView tvLtjp = ViewBindings.findChildViewById(rootView, id);
      if (tvLtjp == null) {
        break missingId;
      }

      // Last lookup: a ViewPager or a subclass must sit under this id.
      id = R.id.vp_gdd_live_banner;
      ViewPager vpGddLiveBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpGddLiveBanner == null) {
        break missingId;
      }

      // The root is cast only here, after all 23 children resolved, so a ViewGroup root that is
      // not a FrameLayout passes the lookups and fails on this cast.
      return new FragmentGddDragonTrainingBinding((FrameLayout) rootView, cardGddDsql,
          clGddHomeBanner, clInfo, clLive, clLtjp, cpgDragonTrainingMenu, cpgLive, frameWeb,
          imgMasterBanner, ivInfo, ivInfoMore, ivInfoType, ivNew, layoutContent, llInfoTitle,
          nsvGddDragon, rvDragonTrainingMenu, tvInfoNoData, tvInfoTitle, tvLiveNotice, tvLoadingId,
          tvLtjp, vpGddLiveBanner);
    }
    // Reached only by a break, with id still holding the failed lookup. For example, the message
    // would name com.cyvivio:id/tv_loading_id if that TextView were removed from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
