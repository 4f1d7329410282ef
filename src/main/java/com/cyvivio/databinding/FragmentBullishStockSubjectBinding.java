/*
 * Holds the two children of a constraint-layout screen, a frame container and a tab strip, for
 * typed access. inflate creates the tree and passes its root to bind. bind returns the binding
 * only when both ids are found and otherwise throws, naming the one that is absent.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentBullishStockSubjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout stockSubjectLayout;

  @NonNull
  public final TabLayout tabStockSubject;

  private FragmentBullishStockSubjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout stockSubjectLayout, @NonNull TabLayout tabStockSubject) {
    this.rootView = rootView;
    this.stockSubjectLayout = stockSubjectLayout;
    this.tabStockSubject = tabStockSubject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBullishStockSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays unattached and gets no container layout params; the caller adds
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBullishStockSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself; attaching, if requested, happens on the
    // next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bullish_stock_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBullishStockSubjectBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break, id names the child that was not
    // found.
    missingId: {
      id = R.id.stock_subject_layout;
      FrameLayout stockSubjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockSubjectLayout == null) {
        break missingId;
      }

      // This id comes from dz.astock.gdd.R rather than the imported R. The inflated layout must
      // carry that exact value on its tab strip, or bind fails here.
      id = dz.astock.gdd.R.id.tab_stock_subject;
      TabLayout tabStockSubject = ViewBindings.findChildViewById(rootView, id);
      if (tabStockSubject == null) {
        break missingId;
      }

      return new FragmentBullishStockSubjectBinding((ConstraintLayout) rootView,
          stockSubjectLayout, tabStockSubject);
    }
    // getResourceName converts the numeric id to its entry name for the message. An id that the
    // resources do not know makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
