/*
 * Binds the popup_all_optional_group layout: a ConstraintLayout root with a background View, an
 * inner ConstraintLayout, a GridLayout and title and subtitle TextViews. inflate creates the tree
 * and passes its root to bind, which looks up the five children by id in a fixed order. Either
 * every field is filled and the binding returned, or a NullPointerException names the first
 * missing id. Fields are therefore never null after construction.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class PopupAllOptionalGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View popupBgId;

  @NonNull
  public final ConstraintLayout popupContentGridLayoutId;

  @NonNull
  public final GridLayout popupGridLayoutId;

  @NonNull
  public final TextView popupSubtitleId;

  @NonNull
  public final TextView popupTitleId;

  private PopupAllOptionalGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull View popupBgId, @NonNull ConstraintLayout popupContentGridLayoutId,
      @NonNull GridLayout popupGridLayoutId, @NonNull TextView popupSubtitleId,
      @NonNull TextView popupTitleId) {
    this.rootView = rootView;
    this.popupBgId = popupBgId;
    this.popupContentGridLayoutId = popupContentGridLayoutId;
    this.popupGridLayoutId = popupGridLayoutId;
    this.popupSubtitleId = popupSubtitleId;
    this.popupTitleId = popupTitleId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAllOptionalGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAllOptionalGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching. The addView that follows needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_all_optional_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAllOptionalGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.popup_bg_id;
      // This is typed as plain View, so any view with this id passes. The inner ConstraintLayout
      // and GridLayout lookups assign to those types directly, so a child of another type with
      // those ids fails with ClassCastException.
      View popupBgId = ViewBindings.findChildViewById(rootView, id);
      if (popupBgId == null) {
        break missingId;
      }

      id = R.id.popup_content_grid_layout_id;
      ConstraintLayout popupContentGridLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (popupContentGridLayoutId == null) {
        break missingId;
      }

      id = R.id.popup_grid_layout_id;
      GridLayout popupGridLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (popupGridLayoutId == null) {
        break missingId;
      }

      id = R.id.popup_subtitle_id;
      TextView popupSubtitleId = ViewBindings.findChildViewById(rootView, id);
      if (popupSubtitleId == null) {
        break missingId;
      }

      id = R.id.popup_title_id;
      TextView popupTitleId = ViewBindings.findChildViewById(rootView, id);
      if (popupTitleId == null) {
        break missingId;
      }

      // The root is cast only here. Arguments follow the constructor's parameter order, in which
      // subtitle comes before title.
      return new PopupAllOptionalGroupBinding((ConstraintLayout) rootView, popupBgId,
          popupContentGridLayoutId, popupGridLayoutId, popupSubtitleId, popupTitleId);
    }
    // For example, with the background, content and grid views found but popup_subtitle_id absent,
    // id holds R.id.popup_subtitle_id and the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
