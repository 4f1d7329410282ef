/*
 * Binds the fragment_bullish_stock_subject_sub layout to typed fields. inflate builds the view
 * tree and passes its root to bind. bind looks up eight child views by id in a fixed order and
 * hands them to the private constructor. It throws a NullPointerException naming the first id it
 * cannot find, so an instance exists only when all eight views are present. getRoot then returns
 * the LinearLayout root.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.NewNestedStickyScrollView;

public final class FragmentBullishStockSubjectSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameBlock;

  @NonNull
  public final FrameLayout frameConstituentStock;

  @NonNull
  public final LinearLayoutCompat llConstituentStock;

  @NonNull
  public final LinearLayoutCompat llMain;

  @NonNull
  public final NewNestedStickyScrollView nsvMain;

  @NonNull
  public final LinearLayoutCompat rlBlock;

  @NonNull
  public final TextView tvBlockNoData;

  @NonNull
  public final View vLine;

  private FragmentBullishStockSubjectSubBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameBlock, @NonNull FrameLayout frameConstituentStock,
      @NonNull LinearLayoutCompat llConstituentStock, @NonNull LinearLayoutCompat llMain,
      @NonNull NewNestedStickyScrollView nsvMain, @NonNull LinearLayoutCompat rlBlock,
      @NonNull TextView tvBlockNoData, @NonNull View vLine) {
    this.rootView = rootView;
    this.frameBlock = frameBlock;
    this.frameConstituentStock = frameConstituentStock;
    this.llConstituentStock = llConstituentStock;
    this.llMain = llMain;
    this.nsvMain = nsvMain;
    this.rlBlock = rlBlock;
    this.tvBlockNoData = tvBlockNoData;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBullishStockSubjectSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBullishStockSubjectSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when a parent is given. The parent only supplies layout
    // parameters, and root stays the layout's own top view, which bind needs for its cast and
    // lookups.
    View root = inflater.inflate(R.layout.fragment_bullish_stock_subject_sub, parent, false);
    // A true attachToParent needs a non-null parent; with null, the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBullishStockSubjectSubBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks to the code after this block, with id still holding the missing id.
    // For example, if frame_block and frame_constituent_stock are found but ll_constituent_stock
    // is not, the third break fires and the error names ll_constituent_stock. The later five views
    // are never looked up.
    missingId: {
      id = R.id.frame_block;
      FrameLayout frameBlock = ViewBindings.findChildViewById(rootView, id);
      if (frameBlock == null) {
        break missingId;
      }

      id = R.id.frame_constituent_stock;
      FrameLayout frameConstituentStock = ViewBindings.findChildViewById(rootView, id);
      if (frameConstituentStock == null) {
        break missingId;
      }

      id = R.id.ll_constituent_stock;
      LinearLayoutCompat llConstituentStock = ViewBindings.findChildViewById(rootView, id);
      if (llConstituentStock == null) {
        break missingId;
      }

      // This id and the two after it come from dz.astock.gdd.R rather than com.cyvivio.R. Each
      // still has to match a view inside this layout.
      id = dz.astock.gdd.R.id.ll_main;
      LinearLayoutCompat llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.nsv_main;
      NewNestedStickyScrollView nsvMain = ViewBindings.findChildViewById(rootView, id);
      if (nsvMain == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.rl_block;
      LinearLayoutCompat rlBlock = ViewBindings.findChildViewById(rootView, id);
      if (rlBlock == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_block_no_data;
      TextView tvBlockNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockNoData == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new FragmentBullishStockSubjectSubBinding((LinearLayout) rootView, frameBlock,
          frameConstituentStock, llConstituentStock, llMain, nsvMain, rlBlock, tvBlockNoData, vLine);
    }
    // getResourceName turns the numeric id into its full resource name, so the message says which
    // view is missing rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
