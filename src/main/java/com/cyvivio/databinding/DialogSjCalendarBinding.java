/*
 * Binds the views of the dialog_sj_calendar layout to typed fields, so callers can reach them
 * without doing their own lookups. Either inflate overload builds the layout and hands its root to
 * bind. bind looks up each required child by id in a fixed order and builds the instance only when
 * every lookup succeeds. The root must be a FrameLayout, and it is exposed both through getRoot
 * and through sjCalendarRootLayoutId. A binding only holds references and does no work after
 * construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.cyvivio.app.widget.TriangleWidget;

/**
 * Every field is final and set once by the private constructor, so instances come only from bind
 * or from the inflate overloads that call it.
 */
public final class DialogSjCalendarBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is the same object as
   * sjCalendarRootLayoutId, because bind casts the one rootView for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout contentRootLayoutId;

  @NonNull
  public final TextView currentMonthId;

  @NonNull
  public final View divide1Id;

  @NonNull
  public final View divide2Id;

  /**
   * First of six month item TextViews, numbered 1 to 6. Each is its own field with no array over
   * them, so code that walks them must name all six.
   */
  @NonNull
  public final TextView monthItem1Id;

  @NonNull
  public final TextView monthItem2Id;

  @NonNull
  public final TextView monthItem3Id;

  @NonNull
  public final TextView monthItem4Id;

  @NonNull
  public final TextView monthItem5Id;

  @NonNull
  public final TextView monthItem6Id;

  @NonNull
  public final LinearLayout monthSixLayoutId;

  /**
   * Found by an id from a different R class than every other field here, as the comment in bind
   * notes.
   */
  @NonNull
  public final RecyclerView recycleViewId;

  @NonNull
  public final FrameLayout sjCalendarRootLayoutId;

  @NonNull
  public final TriangleWidget topTabId;

  /**
   * First of seven week item TextViews, numbered 0 to 6, unlike the month items, which start at 1.
   */
  @NonNull
  public final TextView weekItem0Id;

  @NonNull
  public final TextView weekItem1Id;

  @NonNull
  public final TextView weekItem2Id;

  @NonNull
  public final TextView weekItem3Id;

  @NonNull
  public final TextView weekItem4Id;

  @NonNull
  public final TextView weekItem5Id;

  @NonNull
  public final TextView weekItem6Id;

  @NonNull
  public final LinearLayout weeksLayoutId;

  /**
   * Stores each argument unchanged. bind passes the views in this parameter order, so adding a
   * view means extending the field, the parameter and that call together.
   */
  private DialogSjCalendarBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout contentRootLayoutId, @NonNull TextView currentMonthId,
      @NonNull View divide1Id, @NonNull View divide2Id, @NonNull TextView monthItem1Id,
      @NonNull TextView monthItem2Id, @NonNull TextView monthItem3Id, @NonNull TextView monthItem4Id,
      @NonNull TextView monthItem5Id, @NonNull TextView monthItem6Id,
      @NonNull LinearLayout monthSixLayoutId, @NonNull RecyclerView recycleViewId,
      @NonNull FrameLayout sjCalendarRootLayoutId, @NonNull TriangleWidget topTabId,
      @NonNull TextView weekItem0Id, @NonNull TextView weekItem1Id, @NonNull TextView weekItem2Id,
      @NonNull TextView weekItem3Id, @NonNull TextView weekItem4Id, @NonNull TextView weekItem5Id,
      @NonNull TextView weekItem6Id, @NonNull LinearLayout weeksLayoutId) {
    this.rootView = rootView;
    this.contentRootLayoutId = contentRootLayoutId;
    this.currentMonthId = currentMonthId;
    this.divide1Id = divide1Id;
    this.divide2Id = divide2Id;
    this.monthItem1Id = monthItem1Id;
    this.monthItem2Id = monthItem2Id;
    this.monthItem3Id = monthItem3Id;
    this.monthItem4Id = monthItem4Id;
    this.monthItem5Id = monthItem5Id;
    this.monthItem6Id = monthItem6Id;
    this.monthSixLayoutId = monthSixLayoutId;
    this.recycleViewId = recycleViewId;
    this.sjCalendarRootLayoutId = sjCalendarRootLayoutId;
    this.topTabId = topTabId;
    this.weekItem0Id = weekItem0Id;
    this.weekItem1Id = weekItem1Id;
    this.weekItem2Id = weekItem2Id;
    this.weekItem3Id = weekItem3Id;
    this.weekItem4Id = weekItem4Id;
    this.weekItem5Id = weekItem5Id;
    this.weekItem6Id = weekItem6Id;
    this.weeksLayoutId = weeksLayoutId;
  }

  /**
   * Narrows the View type declared by ViewBinding to FrameLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSjCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSjCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is passed as false so the inflater returns the layout root rather than the
    // parent. A non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.dialog_sj_calendar, parent, false);
    // Attaching is done by hand after inflation. A true flag with a null parent fails at addView
    // with a NullPointerException, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSjCalendarBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a break leaves the labeled block, it still
    // names the view that was not found, which the message below reports.
    int id;
    // Each lookup breaks out of this block on the first null, so later views are never searched.
    // For example, if current_month_id is absent, id keeps that value and the exception names it
    // even when later views are missing too.
    missingId: {
      id = R.id.content_root_layout_id;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id. The typed local relies on an unchecked generic cast, so a view of another class under
      // this id fails with ClassCastException at this assignment.
      ConstraintLayout contentRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (contentRootLayoutId == null) {
        break missingId;
      }

      id = R.id.current_month_id;
      TextView currentMonthId = ViewBindings.findChildViewById(rootView, id);
      if (currentMonthId == null) {
        break missingId;
      }

      id = R.id.divide1_id;
      View divide1Id = ViewBindings.findChildViewById(rootView, id);
      if (divide1Id == null) {
        break missingId;
      }

      id = R.id.divide2_id;
      View divide2Id = ViewBindings.findChildViewById(rootView, id);
      if (divide2Id == null) {
        break missingId;
      }

      id = R.id.month_item1_id;
      TextView monthItem1Id = ViewBindings.findChildViewById(rootView, id);
      if (monthItem1Id == null) {
        break missingId;
      }

      id = R.id.month_item2_id;
      TextView monthItem2Id = ViewBindings.findChildViewById(rootView, id);
      if (monthItem2Id == null) {
        break missingId;
      }

      id = R.id.month_item3_id;
      TextView monthItem3Id = ViewBindings.findChildViewById(rootView, id);
      if (monthItem3Id == null) {
        break missingId;
      }

      id = R.id.month_item4_id;
      TextView monthItem4Id = ViewBindings.findChildViewById(rootView, id);
      if (monthItem4Id == null) {
        break missingId;
      }

      id = R.id.month_item5_id;
      TextView monthItem5Id = ViewBindings.findChildViewById(rootView, id);
      if (monthItem5Id == null) {
        break missingId;
      }

      id = R.id.month_item6_id;
      TextView monthItem6Id = ViewBindings.findChildViewById(rootView, id);
      if (monthItem6Id == null) {
        break missingId;
      }

      id = R.id.month_six_layout_id;
      LinearLayout monthSixLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (monthSixLayoutId == null) {
        break missingId;
      }

      // This id is read from dz.astock.gdd.R rather than com.cyvivio.R, so the RecyclerView in the
      // layout must carry the id from that class.
      id = dz.astock.gdd.R.id.recycle_view_id;
      RecyclerView recycleViewId = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewId == null) {
        break missingId;
      }

      // No lookup is made for the root layout. The root itself is cast, so a layout whose outer
      // view is not a FrameLayout throws ClassCastException here rather than reporting a missing
      // id.
      FrameLayout sjCalendarRootLayoutId = (FrameLayout) rootView;

      id = R.id.top_tab_id;
      TriangleWidget topTabId = ViewBindings.findChildViewById(rootView, id);
      if (topTabId == null) {
        break missingId;
      }

      id = R.id.week_item0_id;
      TextView weekItem0Id = ViewBindings.findChildViewById(rootView, id);
      if (weekItem0Id == null) {
        break missingId;
      }

      id = R.id.week_item1_id;
      TextView weekItem1Id = ViewBindings.findChildViewById(rootView, id);
      if (weekItem1Id == null) {
        break missingId;
      }

      id = R.id.week_item2_id;
      TextView weekItem2Id = ViewBindings.findChildViewById(rootView, id);
      if (weekItem2Id == null) {
        break missingId;
      }

      id = R.id.week_item3_id;
      TextView weekItem3Id = ViewBindings.findChildViewById(rootView, id);
      if (weekItem3Id == null) {
        break missingId;
      }

      id = R.id.week_item4_id;
      TextView weekItem4Id = ViewBindings.findChildViewById(rootView, id);
      if (weekItem4Id == null) {
        break missingId;
      }

      id = R.id.week_item5_id;
      TextView weekItem5Id = ViewBindings.findChildViewById(rootView, id);
      if (weekItem5Id == null) {
        break missingId;
      }

      id = R.id.week_item6_id;
      TextView weekItem6Id = ViewBindings.findChildViewById(rootView, id);
      if (weekItem6Id == null) {
        break missingId;
      }

      id = R.id.weeks_layout_id;
      LinearLayout weeksLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (weeksLayoutId == null) {
        break missingId;
      }

      // Reached only when all lookups found a view, so no field of the result is null.
      return new DialogSjCalendarBinding((FrameLayout) rootView, contentRootLayoutId,
          currentMonthId, divide1Id, divide2Id, monthItem1Id, monthItem2Id, monthItem3Id,
          monthItem4Id, monthItem5Id, monthItem6Id, monthSixLayoutId, recycleViewId,
          sjCalendarRootLayoutId, topTabId, weekItem0Id, weekItem1Id, weekItem2Id, weekItem3Id,
          weekItem4Id, weekItem5Id, weekItem6Id, weeksLayoutId);
    }
    // Runs only after a break, since the block ends with a return. getResourceName turns the int
    // id into its full name, in the form package:id/entry, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException with that name appended, so bind never
    // returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
