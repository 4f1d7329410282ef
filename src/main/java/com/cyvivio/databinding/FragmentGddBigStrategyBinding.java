/*
 * Binds the fragment_gdd_big_strategy layout to typed references: a LinearLayout root plus 28
 * required child views held in public final fields. Both inflate overloads inflate the layout and
 * pass its root to bind, and callers can also call bind directly on a view they already have. bind
 * looks up every child id in a fixed order and calls the private constructor only after all of
 * them resolve. The first missing id ends the whole bind with a NullPointerException that names
 * it. Nine ids come from dz.astock.gdd.R; the rest come from com.cyvivio.R.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

/**
 * Every reference is final and set once in the constructor, so an instance stays tied to the
 * single view tree it was bound from.
 */
public final class FragmentGddBigStrategyBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and every public field below are non-null by construction, because bind reaches the
   * constructor only after all 28 lookups return a view.
   */
  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final CardView cardView4;

  @NonNull
  public final CardView cardView5;

  @NonNull
  public final CardView cardView6;

  @NonNull
  public final ConstraintLayout clStyle;

  /**
   * Found by an id from dz.astock.gdd.R, as are imgBinDiscNeedle, rvDistribution,
   * styleDiscNeedleLayout, tvBinValue and the four tvType fields.
   */
  @NonNull
  public final FrameLayout distributionLayoutId;

  @NonNull
  public final TextView emotionScoreSignalId;

  @NonNull
  public final TextView emotionScoreUpdateTimeId;

  /**
   * Despite its name, this field holds a ConstraintLayout, which is the type bind looks it up as.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final ImageView imgBinDisc;

  @NonNull
  public final ImageView imgBinDiscNeedle;

  @NonNull
  public final ImageView imgStyleDisc;

  @NonNull
  public final ImageView imgStyleDiscNeedle;

  @NonNull
  public final RecyclerView rvDistribution;

  @NonNull
  public final LinearLayout styleDiscNeedleLayout;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView tvBigStock;

  @NonNull
  public final TextView tvBinValue;

  @NonNull
  public final TextView tvNoPreference;

  @NonNull
  public final TextView tvSmallStock;

  @NonNull
  public final TextView tvStyleTitle;

  @NonNull
  public final TextView tvTypeBlue;

  @NonNull
  public final TextView tvTypeGreen;

  @NonNull
  public final TextView tvTypeRed;

  @NonNull
  public final TextView tvTypeYellow;

  /**
   * Private, so bind is the only creator and the non-null guarantee holds; it only stores the
   * references and does no lookups of its own.
   */
  private FragmentGddBigStrategyBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView2,
      @NonNull CardView cardView3, @NonNull CardView cardView4, @NonNull CardView cardView5,
      @NonNull CardView cardView6, @NonNull ConstraintLayout clStyle,
      @NonNull FrameLayout distributionLayoutId, @NonNull TextView emotionScoreSignalId,
      @NonNull TextView emotionScoreUpdateTimeId, @NonNull ConstraintLayout frameLayout,
      @NonNull ImageView imgBinDisc, @NonNull ImageView imgBinDiscNeedle,
      @NonNull ImageView imgStyleDisc, @NonNull ImageView imgStyleDiscNeedle,
      @NonNull RecyclerView rvDistribution, @NonNull LinearLayout styleDiscNeedleLayout,
      @NonNull TextView textView11, @NonNull TextView textView14, @NonNull TextView textView16,
      @NonNull TextView tvBigStock, @NonNull TextView tvBinValue, @NonNull TextView tvNoPreference,
      @NonNull TextView tvSmallStock, @NonNull TextView tvStyleTitle, @NonNull TextView tvTypeBlue,
      @NonNull TextView tvTypeGreen, @NonNull TextView tvTypeRed, @NonNull TextView tvTypeYellow) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.cardView3 = cardView3;
    this.cardView4 = cardView4;
    this.cardView5 = cardView5;
    this.cardView6 = cardView6;
    this.clStyle = clStyle;
    this.distributionLayoutId = distributionLayoutId;
    this.emotionScoreSignalId = emotionScoreSignalId;
    this.emotionScoreUpdateTimeId = emotionScoreUpdateTimeId;
    this.frameLayout = frameLayout;
    this.imgBinDisc = imgBinDisc;
    this.imgBinDiscNeedle = imgBinDiscNeedle;
    this.imgStyleDisc = imgStyleDisc;
    this.imgStyleDiscNeedle = imgStyleDiscNeedle;
    this.rvDistribution = rvDistribution;
    this.styleDiscNeedleLayout = styleDiscNeedleLayout;
    this.textView11 = textView11;
    this.textView14 = textView14;
    this.textView16 = textView16;
    this.tvBigStock = tvBigStock;
    this.tvBinValue = tvBinValue;
    this.tvNoPreference = tvNoPreference;
    this.tvSmallStock = tvSmallStock;
    this.tvStyleTitle = tvStyleTitle;
    this.tvTypeBlue = tvTypeBlue;
    this.tvTypeGreen = tvTypeGreen;
    this.tvTypeRed = tvTypeRed;
    this.tvTypeYellow = tvTypeYellow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGddBigStrategyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is never attached, so
    // the caller must place getRoot somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGddBigStrategyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // parent's type while keeping the view detached. Attaching happens separately below because
    // inflate would otherwise return the parent instead of the layout root that bind must receive.
    View root = inflater.inflate(R.layout.fragment_gdd_big_strategy, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // This is the same bind that callers with an existing view use, so both paths run identical
    // checks.
    return bind(root);
  }

  @NonNull
  public static FragmentGddBigStrategyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Labeled block: every failed lookup breaks past the return to the exception code below, so
    // reaching the constructor call means all 28 views were found.
    missingId: {
      id = R.id.cardView2;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when rootView is not a ViewGroup. In that case bind fails right here on cardView2. The
      // result is cast to the declared type at assignment, so a view of another class under this
      // id throws ClassCastException.
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cardView3;
      // Lookups stop at the first null. If cardView2 is present but cardView3 is not, id still
      // holds R.id.cardView3 at the break, so the message names cardView3 and no later view is
      // checked.
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.cardView4;
      CardView cardView4 = ViewBindings.findChildViewById(rootView, id);
      if (cardView4 == null) {
        break missingId;
      }

      id = R.id.cardView5;
      CardView cardView5 = ViewBindings.findChildViewById(rootView, id);
      if (cardView5 == null) {
        break missingId;
      }

      id = R.id.cardView6;
      CardView cardView6 = ViewBindings.findChildViewById(rootView, id);
      if (cardView6 == null) {
        break missingId;
      }

      id = R.id.cl_style;
      ConstraintLayout clStyle = ViewBindings.findChildViewById(rootView, id);
      if (clStyle == null) {
        break missingId;
      }

      // This id is read from dz.astock.gdd.R rather than com.cyvivio.R. The layout must declare
      // the view under that id, or the lookup here finds nothing.
      id = dz.astock.gdd.R.id.distributionLayoutId;
      FrameLayout distributionLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (distributionLayoutId == null) {
        break missingId;
      }

      id = R.id.emotion_score_signal_id;
      TextView emotionScoreSignalId = ViewBindings.findChildViewById(rootView, id);
      if (emotionScoreSignalId == null) {
        break missingId;
      }

      id = R.id.emotion_score_update_time_id;
      TextView emotionScoreUpdateTimeId = ViewBindings.findChildViewById(rootView, id);
      if (emotionScoreUpdateTimeId == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      ConstraintLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.img_bin_disc;
      ImageView imgBinDisc = ViewBindings.findChildViewById(rootView, id);
      if (imgBinDisc == null) {
        break missingId;
      }

      // The disc image above uses com.cyvivio.R while its needle uses dz.astock.gdd.R, so the
      // inflated layout must carry ids from both sets for bind to succeed.
      id = dz.astock.gdd.R.id.img_bin_disc_needle;
      ImageView imgBinDiscNeedle = ViewBindings.findChildViewById(rootView, id);
      if (imgBinDiscNeedle == null) {
        break missingId;
      }

      id = R.id.img_style_disc;
      ImageView imgStyleDisc = ViewBindings.findChildViewById(rootView, id);
      if (imgStyleDisc == null) {
        break missingId;
      }

      id = R.id.img_style_disc_needle;
      ImageView imgStyleDiscNeedle = ViewBindings.findChildViewById(rootView, id);
      if (imgStyleDiscNeedle == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.rvDistribution;
      RecyclerView rvDistribution = ViewBindings.findChildViewById(rootView, id);
      if (rvDistribution == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.style_disc_needle_layout;
      LinearLayout styleDiscNeedleLayout = ViewBindings.findChildViewById(rootView, id);
      if (styleDiscNeedleLayout == null) {
        break missingId;
      }

      // textView11, textView14 and textView16 are required like every other view; removing any of
      // them from the layout makes bind throw instead of leaving a field unset.
      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.tv_big_stock;
      TextView tvBigStock = ViewBindings.findChildViewById(rootView, id);
      if (tvBigStock == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_bin_value;
      TextView tvBinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBinValue == null) {
        break missingId;
      }

      id = R.id.tv_no_preference;
      TextView tvNoPreference = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPreference == null) {
        break missingId;
      }

      id = R.id.tv_small_stock;
      TextView tvSmallStock = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallStock == null) {
        break missingId;
      }

      id = R.id.tv_style_title;
      TextView tvStyleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleTitle == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_type_blue;
      TextView tvTypeBlue = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeBlue == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_type_green;
      TextView tvTypeGreen = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeGreen == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_type_red;
      TextView tvTypeRed = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeRed == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_type_yellow;
      TextView tvTypeYellow = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeYellow == null) {
        break missingId;
      }

      // This cast is the only check on the root's own type: a ViewGroup root that is not a
      // LinearLayout passes every child lookup and then fails here with ClassCastException.
      return new FragmentGddBigStrategyBinding((LinearLayout) rootView, cardView2, cardView3,
          cardView4, cardView5, cardView6, clStyle, distributionLayoutId, emotionScoreSignalId,
          emotionScoreUpdateTimeId, frameLayout, imgBinDisc, imgBinDiscNeedle, imgStyleDisc,
          imgStyleDiscNeedle, rvDistribution, styleDiscNeedleLayout, textView11, textView14,
          textView16, tvBigStock, tvBinValue, tvNoPreference, tvSmallStock, tvStyleTitle,
          tvTypeBlue, tvTypeGreen, tvTypeRed, tvTypeYellow);
    }
    // Reached only through a break, while id still holds the failed lookup's id. getResourceName
    // turns it into a package:type/name string such as com.cyvivio:id/cardView3 for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A thrown exception rather than a null return means callers never receive a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
