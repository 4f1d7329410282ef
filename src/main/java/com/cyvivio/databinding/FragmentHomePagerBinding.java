/*
 * Binds the views of the fragment_home_pager layout to typed fields, so callers reach them without
 * repeated id lookups. Either inflate overload builds the view tree and hands its root to bind,
 * and bind can also be called directly on a tree inflated elsewhere. bind looks up each required
 * id under the root in a fixed order and fills the root-level field by casting the root itself. It
 * constructs the binding only when every lookup succeeded. A missing id aborts with a
 * NullPointerException naming that id, so a constructed binding never holds a null view, and its
 * fields never change after construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.main.market.widget.NewNestedScrollView;

public final class FragmentHomePagerBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns. bind casts the root view to
   * FrameLayout, so a layout whose root is another type fails there with a ClassCastException. It
   * is the same object as homeRootLayoutId.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field below is final and set once by the private constructor, from a view that
   * bind has already checked for null, so the NonNull annotations hold for any instance handed
   * out.
   */
  @NonNull
  public final RecyclerView barrichClassRecyclerViewId;

  @NonNull
  public final TextView barrichClassTitleId;

  @NonNull
  public final FrameLayout barrichClassTitleLayoutId;

  @NonNull
  public final TextView barrichClassTitleMoreId;

  @NonNull
  public final ImageView fiwIvId;

  @NonNull
  public final LinearLayout fiwTopSettingId;

  @NonNull
  public final ImageView homeBannerArrowId;

  @NonNull
  public final ImageView homeBannerId;

  @NonNull
  public final HorizontalScrollView homeHotVideoHorScrollViewId;

  @NonNull
  public final LinearLayout homeHotVideoHorTabLayoutId;

  @NonNull
  public final TextView homeHotVideoMoreId;

  @NonNull
  public final RecyclerView homeHotVideoRecyclerViewId;

  @NonNull
  public final HorizontalScrollView homeHotVideoSubHorScrollViewId;

  @NonNull
  public final LinearLayout homeHotVideoSubHorTabLayoutId;

  @NonNull
  public final TextView homeInfoCheckMoreId;

  @NonNull
  public final LinearLayout homeInfoLayoutId;

  @NonNull
  public final TextView homeInfoTitleMoreId;

  @NonNull
  public final FrameLayout homeLiveFlowLayoutId;

  @NonNull
  public final FrameLayout homeMenuLine1Id;

  @NonNull
  public final LinearLayout homeNeedHideLayoutId;

  /**
   * Typed as the project's NewNestedScrollView, so the view carrying this id in the layout must be
   * that class or a subclass, or the assignment in bind throws.
   */
  @NonNull
  public final NewNestedScrollView homeNestedScrollViewId;

  /**
   * Not looked up by id: bind fills it by casting the root view, so it always refers to the same
   * object as rootView.
   */
  @NonNull
  public final FrameLayout homeRootLayoutId;

  @NonNull
  public final SwipeRefreshLayout homeSwipeRefreshLayoutId;

  @NonNull
  public final LinearLayout homeWarnRecentlyLayoutId;

  @NonNull
  public final TextView homeWarnRecentlyMsgId;

  @NonNull
  public final TextView homeWarnRecentlyMsgTimeId;

  @NonNull
  public final ImageView homeWhatsappIvId;

  @NonNull
  public final TextView searchEtInputId;

  /**
   * Declared as plain View, so a view of any class with this id satisfies bind without a narrowing
   * cast.
   */
  @NonNull
  public final View spaceId;

  @NonNull
  public final LinearLayout titleLayoutId;

  @NonNull
  public final HorizontalScrollView toolHorScrollViewId;

  @NonNull
  public final LinearLayout toolHorTabLayoutId;

  @NonNull
  public final TextView toolMoreId;

  @NonNull
  public final RecyclerView toolRecyclerViewId;

  /**
   * Private, so instances come only from bind, which calls it after all lookups pass. Many
   * parameters share a type, so swapping two in that call would still compile and bind the wrong
   * views; the argument order there must match this list exactly.
   */
  private FragmentHomePagerBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView barrichClassRecyclerViewId, @NonNull TextView barrichClassTitleId,
      @NonNull FrameLayout barrichClassTitleLayoutId, @NonNull TextView barrichClassTitleMoreId,
      @NonNull ImageView fiwIvId, @NonNull LinearLayout fiwTopSettingId,
      @NonNull ImageView homeBannerArrowId, @NonNull ImageView homeBannerId,
      @NonNull HorizontalScrollView homeHotVideoHorScrollViewId,
      @NonNull LinearLayout homeHotVideoHorTabLayoutId, @NonNull TextView homeHotVideoMoreId,
      @NonNull RecyclerView homeHotVideoRecyclerViewId,
      @NonNull HorizontalScrollView homeHotVideoSubHorScrollViewId,
      @NonNull LinearLayout homeHotVideoSubHorTabLayoutId, @NonNull TextView homeInfoCheckMoreId,
      @NonNull LinearLayout homeInfoLayoutId, @NonNull TextView homeInfoTitleMoreId,
      @NonNull FrameLayout homeLiveFlowLayoutId, @NonNull FrameLayout homeMenuLine1Id,
      @NonNull LinearLayout homeNeedHideLayoutId, @NonNull NewNestedScrollView homeNestedScrollViewId,
      @NonNull FrameLayout homeRootLayoutId, @NonNull SwipeRefreshLayout homeSwipeRefreshLayoutId,
      @NonNull LinearLayout homeWarnRecentlyLayoutId, @NonNull TextView homeWarnRecentlyMsgId,
      @NonNull TextView homeWarnRecentlyMsgTimeId, @NonNull ImageView homeWhatsappIvId,
      @NonNull TextView searchEtInputId, @NonNull View spaceId, @NonNull LinearLayout titleLayoutId,
      @NonNull HorizontalScrollView toolHorScrollViewId, @NonNull LinearLayout toolHorTabLayoutId,
      @NonNull TextView toolMoreId, @NonNull RecyclerView toolRecyclerViewId) {
    // Plain field assignments with no checks, because bind has already rejected nulls before
    // calling this.
    this.rootView = rootView;
    this.barrichClassRecyclerViewId = barrichClassRecyclerViewId;
    this.barrichClassTitleId = barrichClassTitleId;
    this.barrichClassTitleLayoutId = barrichClassTitleLayoutId;
    this.barrichClassTitleMoreId = barrichClassTitleMoreId;
    this.fiwIvId = fiwIvId;
    this.fiwTopSettingId = fiwTopSettingId;
    this.homeBannerArrowId = homeBannerArrowId;
    this.homeBannerId = homeBannerId;
    this.homeHotVideoHorScrollViewId = homeHotVideoHorScrollViewId;
    this.homeHotVideoHorTabLayoutId = homeHotVideoHorTabLayoutId;
    this.homeHotVideoMoreId = homeHotVideoMoreId;
    this.homeHotVideoRecyclerViewId = homeHotVideoRecyclerViewId;
    this.homeHotVideoSubHorScrollViewId = homeHotVideoSubHorScrollViewId;
    this.homeHotVideoSubHorTabLayoutId = homeHotVideoSubHorTabLayoutId;
    this.homeInfoCheckMoreId = homeInfoCheckMoreId;
    this.homeInfoLayoutId = homeInfoLayoutId;
    this.homeInfoTitleMoreId = homeInfoTitleMoreId;
    this.homeLiveFlowLayoutId = homeLiveFlowLayoutId;
    this.homeMenuLine1Id = homeMenuLine1Id;
    this.homeNeedHideLayoutId = homeNeedHideLayoutId;
    this.homeNestedScrollViewId = homeNestedScrollViewId;
    this.homeRootLayoutId = homeRootLayoutId;
    this.homeSwipeRefreshLayoutId = homeSwipeRefreshLayoutId;
    this.homeWarnRecentlyLayoutId = homeWarnRecentlyLayoutId;
    this.homeWarnRecentlyMsgId = homeWarnRecentlyMsgId;
    this.homeWarnRecentlyMsgTimeId = homeWarnRecentlyMsgTimeId;
    this.homeWhatsappIvId = homeWhatsappIvId;
    this.searchEtInputId = searchEtInputId;
    this.spaceId = spaceId;
    this.titleLayoutId = titleLayoutId;
    this.toolHorScrollViewId = toolHorScrollViewId;
    this.toolHorTabLayoutId = toolHorTabLayoutId;
    this.toolMoreId = toolMoreId;
    this.toolRecyclerViewId = toolRecyclerViewId;
  }

  /**
   * Overrides the ViewBinding method with the narrower FrameLayout return type, so callers get the
   * root without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attachment. With a null parent,
   * LayoutInflater does not turn the layout root's layout attributes into LayoutParams, so the
   * caller must supply them when adding the root somewhere.
   */
  @NonNull
  public static FragmentHomePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root. Attachment is
    // always deferred by passing false here and is done by hand below when requested.
    View root = inflater.inflate(R.layout.fragment_home_pager, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so the tree is already attached when its views are
    // checked.
    return bind(root);
  }

  /**
   * Builds the binding from an already inflated tree whose root must be a FrameLayout. Each field
   * is found by its id with ViewBindings.findChildViewById, and the first null result ends the
   * search. Nothing is constructed until every lookup has passed.
   */
  @NonNull
  public static FragmentHomePagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and falls through to the error path, with
    // id still holding the id of the failed lookup. The only normal way out is the return at the
    // end of the block.
    missingId: {
      // Lookups run in this fixed order, so when several ids are absent only the first one in this
      // sequence is reported. For example, if both barrich_class_title_id and tool_more_id are
      // missing, the message names barrich_class_title_id.
      id = R.id.barrich_class_recycler_view_id;
      // findChildViewById is generic and its result is cast to the declared type on assignment. A
      // view with the right id but an incompatible class therefore throws ClassCastException
      // instead of being reported as missing.
      RecyclerView barrichClassRecyclerViewId = ViewBindings.findChildViewById(rootView, id);
      if (barrichClassRecyclerViewId == null) {
        break missingId;
      }

      id = R.id.barrich_class_title_id;
      TextView barrichClassTitleId = ViewBindings.findChildViewById(rootView, id);
      if (barrichClassTitleId == null) {
        break missingId;
      }

      id = R.id.barrich_class_title_layout_id;
      FrameLayout barrichClassTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (barrichClassTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.barrich_class_title_more_id;
      TextView barrichClassTitleMoreId = ViewBindings.findChildViewById(rootView, id);
      if (barrichClassTitleMoreId == null) {
        break missingId;
      }

      id = R.id.fiw_iv_id;
      ImageView fiwIvId = ViewBindings.findChildViewById(rootView, id);
      if (fiwIvId == null) {
        break missingId;
      }

      id = R.id.fiw_top_setting_id;
      LinearLayout fiwTopSettingId = ViewBindings.findChildViewById(rootView, id);
      if (fiwTopSettingId == null) {
        break missingId;
      }

      id = R.id.home_banner_arrow_id;
      ImageView homeBannerArrowId = ViewBindings.findChildViewById(rootView, id);
      if (homeBannerArrowId == null) {
        break missingId;
      }

      id = R.id.home_banner_id;
      ImageView homeBannerId = ViewBindings.findChildViewById(rootView, id);
      if (homeBannerId == null) {
        break missingId;
      }

      id = R.id.home_hot_video_hor_scroll_view_id;
      HorizontalScrollView homeHotVideoHorScrollViewId = ViewBindings.findChildViewById(rootView, id);
      if (homeHotVideoHorScrollViewId == null) {
        break missingId;
      }

      id = R.id.home_hot_video_hor_tab_layout_id;
      LinearLayout homeHotVideoHorTabLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (homeHotVideoHorTabLayoutId == null) {
        break missingId;
      }

      id = R.id.home_hot_video_more_id;
      TextView homeHotVideoMoreId = ViewBindings.findChildViewById(rootView, id);
      if (homeHotVideoMoreId == null) {
        break missingId;
      }

      id = R.id.home_hot_video_recycler_view_id;
      RecyclerView homeHotVideoRecyclerViewId = ViewBindings.findChildViewById(rootView, id);
      if (homeHotVideoRecyclerViewId == null) {
        break missingId;
      }

      id = R.id.home_hot_video_sub_hor_scroll_view_id;
      HorizontalScrollView homeHotVideoSubHorScrollViewId = ViewBindings.findChildViewById(rootView, id);
      if (homeHotVideoSubHorScrollViewId == null) {
        break missingId;
      }

      id = R.id.home_hot_video_sub_hor_tab_layout_id;
      LinearLayout homeHotVideoSubHorTabLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (homeHotVideoSubHorTabLayoutId == null) {
        break missingId;
      }

      id = R.id.home_info_check_more_id;
      TextView homeInfoCheckMoreId = ViewBindings.findChildViewById(rootView, id);
      if (homeInfoCheckMoreId == null) {
        break missingId;
      }

      id = R.id.home_info_layout_id;
      LinearLayout homeInfoLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (homeInfoLayoutId == null) {
        break missingId;
      }

      id = R.id.home_info_title_more_id;
      TextView homeInfoTitleMoreId = ViewBindings.findChildViewById(rootView, id);
      if (homeInfoTitleMoreId == null) {
        break missingId;
      }

      id = R.id.home_live_flow_layout_id;
      FrameLayout homeLiveFlowLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (homeLiveFlowLayoutId == null) {
        break missingId;
      }

      id = R.id.home_menu_line1_id;
      FrameLayout homeMenuLine1Id = ViewBindings.findChildViewById(rootView, id);
      if (homeMenuLine1Id == null) {
        break missingId;
      }

      id = R.id.home_need_hide_layout_id;
      LinearLayout homeNeedHideLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (homeNeedHideLayoutId == null) {
        break missingId;
      }

      id = R.id.home_nested_scroll_view_id;
      NewNestedScrollView homeNestedScrollViewId = ViewBindings.findChildViewById(rootView, id);
      if (homeNestedScrollViewId == null) {
        break missingId;
      }

      // The root view itself fills this field by cast, not by lookup. id is left unchanged, so
      // this step is never the one named in the error.
      FrameLayout homeRootLayoutId = (FrameLayout) rootView;

      id = R.id.home_swipe_refresh_layout_id;
      SwipeRefreshLayout homeSwipeRefreshLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (homeSwipeRefreshLayoutId == null) {
        break missingId;
      }

      id = R.id.home_warn_recently_layout_id;
      LinearLayout homeWarnRecentlyLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (homeWarnRecentlyLayoutId == null) {
        break missingId;
      }

      id = R.id.home_warn_recently_msg_id;
      TextView homeWarnRecentlyMsgId = ViewBindings.findChildViewById(rootView, id);
      if (homeWarnRecentlyMsgId == null) {
        break missingId;
      }

      id = R.id.home_warn_recently_msg_time_id;
      TextView homeWarnRecentlyMsgTimeId = ViewBindings.findChildViewById(rootView, id);
      if (homeWarnRecentlyMsgTimeId == null) {
        break missingId;
      }

      id = R.id.home_whatsapp_iv_id;
      ImageView homeWhatsappIvId = ViewBindings.findChildViewById(rootView, id);
      if (homeWhatsappIvId == null) {
        break missingId;
      }

      id = R.id.search_et_input_id;
      TextView searchEtInputId = ViewBindings.findChildViewById(rootView, id);
      if (searchEtInputId == null) {
        break missingId;
      }

      id = R.id.space_id;
      // No narrowing is needed here because the result is used as a plain View.
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.title_layout_id;
      LinearLayout titleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutId == null) {
        break missingId;
      }

      id = R.id.tool_hor_scroll_view_id;
      HorizontalScrollView toolHorScrollViewId = ViewBindings.findChildViewById(rootView, id);
      if (toolHorScrollViewId == null) {
        break missingId;
      }

      id = R.id.tool_hor_tab_layout_id;
      LinearLayout toolHorTabLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (toolHorTabLayoutId == null) {
        break missingId;
      }

      id = R.id.tool_more_id;
      TextView toolMoreId = ViewBindings.findChildViewById(rootView, id);
      if (toolMoreId == null) {
        break missingId;
      }

      id = R.id.tool_recycler_view_id;
      RecyclerView toolRecyclerViewId = ViewBindings.findChildViewById(rootView, id);
      if (toolRecyclerViewId == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. rootView is cast to FrameLayout again
      // for the root field, giving the same object as homeRootLayoutId.
      return new FragmentHomePagerBinding((FrameLayout) rootView, barrichClassRecyclerViewId,
          barrichClassTitleId, barrichClassTitleLayoutId, barrichClassTitleMoreId, fiwIvId,
          fiwTopSettingId, homeBannerArrowId, homeBannerId, homeHotVideoHorScrollViewId,
          homeHotVideoHorTabLayoutId, homeHotVideoMoreId, homeHotVideoRecyclerViewId,
          homeHotVideoSubHorScrollViewId, homeHotVideoSubHorTabLayoutId, homeInfoCheckMoreId,
          homeInfoLayoutId, homeInfoTitleMoreId, homeLiveFlowLayoutId, homeMenuLine1Id,
          homeNeedHideLayoutId, homeNestedScrollViewId, homeRootLayoutId, homeSwipeRefreshLayoutId,
          homeWarnRecentlyLayoutId, homeWarnRecentlyMsgId, homeWarnRecentlyMsgTimeId,
          homeWhatsappIvId, searchEtInputId, spaceId, titleLayoutId, toolHorScrollViewId,
          toolHorTabLayoutId, toolMoreId, toolRecyclerViewId);
    }
    // The label name is reused here as a String variable. getResourceName turns the id recorded
    // before the failed break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch binding failures must catch that type.
    // The message is the fixed prefix followed by the resource name from above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
