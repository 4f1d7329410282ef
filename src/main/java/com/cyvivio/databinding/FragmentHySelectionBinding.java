/*
 * Binds the fragment_hy_selection layout: a SwipeRefreshLayout root holding a RecyclerView, two
 * TextViews and an included title layout. inflate builds the tree and passes it to bind, which
 * finds each child by ID. The title view is wrapped in its own ItemHySelectionTitleBinding, so its
 * children are reached through lyHySelectionTitle. Any missing ID makes bind throw instead of
 * returning a binding.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class FragmentHySelectionBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * A nested binding rather than a view: the included layout's root and children are reached
   * through this object.
   */
  @NonNull
  public final ItemHySelectionTitleBinding lyHySelectionTitle;

  @NonNull
  public final RecyclerView rvHySelection;

  /**
   * Same instance as rootView, because bind casts the root for both.
   */
  @NonNull
  public final SwipeRefreshLayout srfHySelection;

  @NonNull
  public final TextView tvHyNoSelection;

  @NonNull
  public final TextView tvHySelectionHint;

  private FragmentHySelectionBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ItemHySelectionTitleBinding lyHySelectionTitle,
      @NonNull RecyclerView rvHySelection, @NonNull SwipeRefreshLayout srfHySelection,
      @NonNull TextView tvHyNoSelection, @NonNull TextView tvHySelectionHint) {
    this.rootView = rootView;
    this.lyHySelectionTitle = lyHySelectionTitle;
    this.rvHySelection = rvHySelection;
    this.srfHySelection = srfHySelection;
    this.tvHyNoSelection = tvHyNoSelection;
    this.tvHySelectionHint = tvHySelectionHint;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hy_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHySelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so the code after the block can name whichever view was not
    // found first.
    missingId: {
      id = R.id.ly_hy_selection_title;
      View lyHySelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyHySelectionTitle == null) {
        break missingId;
      }
      // Runs only after the title view was found, so ItemHySelectionTitleBinding.bind never
      // receives null from this method.
      ItemHySelectionTitleBinding binding_lyHySelectionTitle = ItemHySelectionTitleBinding.bind(lyHySelectionTitle);

      id = R.id.rv_hy_selection;
      RecyclerView rvHySelection = ViewBindings.findChildViewById(rootView, id);
      if (rvHySelection == null) {
        break missingId;
      }

      // No lookup here: the refresh layout is the root itself, so this step cannot break out, and
      // a non-SwipeRefreshLayout root throws ClassCastException.
      SwipeRefreshLayout srfHySelection = (SwipeRefreshLayout) rootView;

      id = R.id.tv_hy_no_selection;
      TextView tvHyNoSelection = ViewBindings.findChildViewById(rootView, id);
      if (tvHyNoSelection == null) {
        break missingId;
      }

      id = R.id.tv_hy_selection_hint;
      TextView tvHySelectionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHySelectionHint == null) {
        break missingId;
      }

      return new FragmentHySelectionBinding((SwipeRefreshLayout) rootView,
          binding_lyHySelectionTitle, rvHySelection, srfHySelection, tvHyNoSelection,
          tvHySelectionHint);
    }
    // Example: if tv_hy_no_selection is missing, id holds R.id.tv_hy_no_selection and the message
    // ends with its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
