/*
 * Gives typed, non-null access to the views of the fragment_single_great_master layout, whose root
 * must be a ConstraintLayout. Either inflate overload builds the view tree from the layout
 * resource and hands it to bind. bind looks up each required descendant by id and passes them all
 * to the private constructor. Because bind is the only way to get an instance, every public field
 * is set once and is non-null when a caller sees it. If any listed id is absent, no binding is
 * returned: bind throws, naming the first missing id in lookup order.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.UnderlineTextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentSingleGreatMasterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the very view passed to bind, not one of
   * its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clIntroduceContent;

  @NonNull
  public final FrameLayout flArticle;

  @NonNull
  public final FrameLayout flHead;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final TextView homeLiveFlowCountDownId;

  @NonNull
  public final ProgressBar homeLiveFlowPbId;

  @NonNull
  public final TextView homeLiveFlowStateId;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout introduceLayoutId;

  @NonNull
  public final ConstraintLayout layoutLiveBroadcastAll;

  @NonNull
  public final ConstraintLayout layoutLiveBroadcastContent;

  @NonNull
  public final ShapeableImageView livingHeadId;

  @NonNull
  public final LinearLayout llVideoLink;

  @NonNull
  public final LinearLayout sgmSubTabLayoutId;

  @NonNull
  public final UnderlineTextView sgmTab1Id;

  @NonNull
  public final UnderlineTextView sgmTab2Id;

  @NonNull
  public final UnderlineTextView sgmTab3Id;

  @NonNull
  public final LinearLayout sgmTabLayoutId;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRuleNumber;

  /**
   * Declared as plain View, so any widget under v_line passes the lookup; each typed field instead
   * needs a view of its declared class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final ViewFlipper viewFlipperId;

  /**
   * Arguments are positional and several share a type, such as the six TextView and three
   * UnderlineTextView parameters, so reordering them here or in bind still compiles but binds
   * views to the wrong fields.
   */
  private FragmentSingleGreatMasterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clIntroduceContent, @NonNull FrameLayout flArticle,
      @NonNull FrameLayout flHead, @NonNull FrameLayout flVideo, @NonNull TextView homeLiveFlowCountDownId,
      @NonNull ProgressBar homeLiveFlowPbId, @NonNull TextView homeLiveFlowStateId,
      @NonNull ImageView imageView, @NonNull ConstraintLayout introduceLayoutId,
      @NonNull ConstraintLayout layoutLiveBroadcastAll,
      @NonNull ConstraintLayout layoutLiveBroadcastContent, @NonNull ShapeableImageView livingHeadId,
      @NonNull LinearLayout llVideoLink, @NonNull LinearLayout sgmSubTabLayoutId,
      @NonNull UnderlineTextView sgmTab1Id, @NonNull UnderlineTextView sgmTab2Id,
      @NonNull UnderlineTextView sgmTab3Id, @NonNull LinearLayout sgmTabLayoutId,
      @NonNull TextView tvIntroduction, @NonNull TextView tvMore, @NonNull TextView tvName,
      @NonNull TextView tvRuleNumber, @NonNull View vLine, @NonNull ViewFlipper viewFlipperId) {
    this.rootView = rootView;
    this.clIntroduceContent = clIntroduceContent;
    this.flArticle = flArticle;
    this.flHead = flHead;
    this.flVideo = flVideo;
    this.homeLiveFlowCountDownId = homeLiveFlowCountDownId;
    this.homeLiveFlowPbId = homeLiveFlowPbId;
    this.homeLiveFlowStateId = homeLiveFlowStateId;
    this.imageView = imageView;
    this.introduceLayoutId = introduceLayoutId;
    this.layoutLiveBroadcastAll = layoutLiveBroadcastAll;
    this.layoutLiveBroadcastContent = layoutLiveBroadcastContent;
    this.livingHeadId = livingHeadId;
    this.llVideoLink = llVideoLink;
    this.sgmSubTabLayoutId = sgmSubTabLayoutId;
    this.sgmTab1Id = sgmTab1Id;
    this.sgmTab2Id = sgmTab2Id;
    this.sgmTab3Id = sgmTab3Id;
    this.sgmTabLayoutId = sgmTabLayoutId;
    this.tvIntroduction = tvIntroduction;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.tvRuleNumber = tvRuleNumber;
    this.vLine = vLine;
    this.viewFlipperId = viewFlipperId;
  }

  /**
   * Returns the outermost view of the layout; every public field points at a view inside this same
   * tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the root is inflated without layout params derived
   * from a parent.
   */
  @NonNull
  public static FragmentSingleGreatMasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleGreatMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach: a non-null parent only lets it generate layout params
    // for the root, and the attach itself is done by addView below, which needs parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_single_great_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the same root whether or not it was attached, so the result does not depend
    // on attachToParent.
    return bind(root);
  }

  /**
   * Returns a binding only when every required view is found; otherwise it throws, so callers
   * never receive a partly filled instance.
   */
  @NonNull
  public static FragmentSingleGreatMasterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labeled block stands in for a chain of early exits: each failed lookup breaks out of it,
    // and because id is assigned just before each lookup, id still holds the failing value when
    // control reaches the error path below.
    missingId: {
      id = R.id.cl_introduce_content;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no descendant has the id.
      ConstraintLayout clIntroduceContent = ViewBindings.findChildViewById(rootView, id);
      if (clIntroduceContent == null) {
        break missingId;
      }

      id = R.id.fl_article;
      FrameLayout flArticle = ViewBindings.findChildViewById(rootView, id);
      if (flArticle == null) {
        break missingId;
      }

      // Example: if the layout has cl_introduce_content and fl_article but no fl_head, id is
      // R.id.fl_head at the break, the remaining lookups are skipped, and the exception names
      // fl_head.
      id = R.id.fl_head;
      FrameLayout flHead = ViewBindings.findChildViewById(rootView, id);
      if (flHead == null) {
        break missingId;
      }

      id = R.id.fl_video;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.home_live_flow_count_down_id;
      TextView homeLiveFlowCountDownId = ViewBindings.findChildViewById(rootView, id);
      if (homeLiveFlowCountDownId == null) {
        break missingId;
      }

      id = R.id.home_live_flow_pb_id;
      ProgressBar homeLiveFlowPbId = ViewBindings.findChildViewById(rootView, id);
      if (homeLiveFlowPbId == null) {
        break missingId;
      }

      id = R.id.home_live_flow_state_id;
      TextView homeLiveFlowStateId = ViewBindings.findChildViewById(rootView, id);
      if (homeLiveFlowStateId == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.introduce_layout_id;
      ConstraintLayout introduceLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (introduceLayoutId == null) {
        break missingId;
      }

      id = R.id.layout_live_broadcast_all;
      ConstraintLayout layoutLiveBroadcastAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveBroadcastAll == null) {
        break missingId;
      }

      id = R.id.layout_live_broadcast_content;
      ConstraintLayout layoutLiveBroadcastContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveBroadcastContent == null) {
        break missingId;
      }

      id = R.id.living_head_id;
      ShapeableImageView livingHeadId = ViewBindings.findChildViewById(rootView, id);
      if (livingHeadId == null) {
        break missingId;
      }

      id = R.id.ll_video_link;
      LinearLayout llVideoLink = ViewBindings.findChildViewById(rootView, id);
      if (llVideoLink == null) {
        break missingId;
      }

      id = R.id.sgm_sub_tab_layout_id;
      LinearLayout sgmSubTabLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (sgmSubTabLayoutId == null) {
        break missingId;
      }

      id = R.id.sgm_tab1_id;
      UnderlineTextView sgmTab1Id = ViewBindings.findChildViewById(rootView, id);
      if (sgmTab1Id == null) {
        break missingId;
      }

      id = R.id.sgm_tab2_id;
      UnderlineTextView sgmTab2Id = ViewBindings.findChildViewById(rootView, id);
      if (sgmTab2Id == null) {
        break missingId;
      }

      id = R.id.sgm_tab3_id;
      UnderlineTextView sgmTab3Id = ViewBindings.findChildViewById(rootView, id);
      if (sgmTab3Id == null) {
        break missingId;
      }

      id = R.id.sgm_tab_layout_id;
      LinearLayout sgmTabLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (sgmTabLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      // This id is read from dz.astock.gdd.R instead of com.cyvivio.R. The lookup succeeds only if
      // the inflated layout holds a view with that same integer id.
      id = dz.astock.gdd.R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rule_number;
      TextView tvRuleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleNumber == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.view_flipper_id;
      ViewFlipper viewFlipperId = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipperId == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded; the cast still throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentSingleGreatMasterBinding((ConstraintLayout) rootView, clIntroduceContent,
          flArticle, flHead, flVideo, homeLiveFlowCountDownId, homeLiveFlowPbId,
          homeLiveFlowStateId, imageView, introduceLayoutId, layoutLiveBroadcastAll,
          layoutLiveBroadcastContent, livingHeadId, llVideoLink, sgmSubTabLayoutId, sgmTab1Id,
          sgmTab2Id, sgmTab3Id, sgmTabLayoutId, tvIntroduction, tvMore, tvName, tvRuleNumber, vLine,
          viewFlipperId);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message names
    // the view instead of showing a number; it throws Resources.NotFoundException if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name, and throwing here keeps a
    // binding with a null field from ever being built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
