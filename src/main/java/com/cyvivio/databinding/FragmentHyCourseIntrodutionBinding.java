/*
 * Binds the fragment_hy_course_introdution layout, whose root is a ScrollView holding one required
 * TextView. bind looks that TextView up by id and either wraps root and child in a new instance or
 * throws a NullPointerException naming the missing id; inflate builds the tree and then calls
 * bind.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class FragmentHyCourseIntrodutionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvHycIntroduction;

  private FragmentHyCourseIntrodutionBinding(@NonNull ScrollView rootView,
      @NonNull TextView tvHycIntroduction) {
    this.rootView = rootView;
    this.tvHycIntroduction = tvHycIntroduction;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHyCourseIntrodutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is dereferenced only when attachToParent is true, and must be non-null in that case.
   */
  @NonNull
  public static FragmentHyCourseIntrodutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hy_course_introdution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHyCourseIntrodutionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // With a single lookup, the labeled block still gives the same failure path as larger
      // bindings: a break leaves id set to this id.
      id = dz.astock.gdd.R.id.tv_hyc_introduction;
      TextView tvHycIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvHycIntroduction == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root class throws
      // ClassCastException here.
      return new FragmentHyCourseIntrodutionBinding((ScrollView) rootView, tvHycIntroduction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
