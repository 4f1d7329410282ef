/*
 * Holds typed references to the root ConstraintLayout and twelve child views of the
 * item_hy_big_view layout. Both inflate methods inflate that layout and pass its root to bind.
 * bind looks up each required child by id, in field order, and builds the binding only when all
 * twelve are found; the first missing one ends the lookup with a NullPointerException naming its
 * id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyvivio.R;

/**
 * View binding for item_hy_big_view, the teacher card that fragment_hy_big_view_point includes as
 * ly_hy_teacher.
 */
public final class ItemHyBigViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * A ConstraintLayout Group: setting its visibility changes the visibility of all the views it
   * references.
   */
  @NonNull
  public final Group gpIbv;
  @NonNull
  public final ImageView ivIbvImg;
  @NonNull
  public final ImageView ivIbvMore;
  @NonNull
  public final LinearLayout llHyIbvStatus;
  @NonNull
  public final LinearLayout llIbvMore;
  @NonNull
  public final RecyclerView rvPersonalTab;
  @NonNull
  public final TextView tvIbvCertificate;
  @NonNull
  public final TextView tvIbvIntroduce;
  @NonNull
  public final TextView tvIbvMore;
  @NonNull
  public final TextView tvIbvName;
  @NonNull
  public final TextView tvIbvNoTeacher;
  @NonNull
  public final TextView tvIbvStatus;

  private ItemHyBigViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group gpIbv,
      @NonNull ImageView ivIbvImg,
      @NonNull ImageView ivIbvMore,
      @NonNull LinearLayout llHyIbvStatus,
      @NonNull LinearLayout llIbvMore,
      @NonNull RecyclerView rvPersonalTab,
      @NonNull TextView tvIbvCertificate,
      @NonNull TextView tvIbvIntroduce,
      @NonNull TextView tvIbvMore,
      @NonNull TextView tvIbvName,
      @NonNull TextView tvIbvNoTeacher,
      @NonNull TextView tvIbvStatus) {
    this.rootView = rootView;
    this.gpIbv = gpIbv;
    this.ivIbvImg = ivIbvImg;
    this.ivIbvMore = ivIbvMore;
    this.llHyIbvStatus = llHyIbvStatus;
    this.llIbvMore = llIbvMore;
    this.rvPersonalTab = rvPersonalTab;
    this.tvIbvCertificate = tvIbvCertificate;
    this.tvIbvIntroduce = tvIbvIntroduce;
    this.tvIbvMore = tvIbvMore;
    this.tvIbvName = tvIbvName;
    this.tvIbvNoTeacher = tvIbvNoTeacher;
    this.tvIbvStatus = tvIbvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHyBigViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the layout_ attributes of the layout's root are not
    // applied, since there is no parent to build layout params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHyBigViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand when asked. Passing attachToParent true with
    // a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_hy_big_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHyBigViewBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks out with id still holding that view's id, which skips
    // the constructor call and reaches the throw below.
    missingId: {
      id = R.id.gp_ibv;
      // Lookups run in field order, so when several views are missing the error names the first of
      // them: gp_ibv before iv_ibv_img, and so on.
      Group gpIbv = ViewBindings.findChildViewById(rootView, id);
      if (gpIbv == null) {
        break missingId;
      }

      id = R.id.iv_ibv_img;
      ImageView ivIbvImg = ViewBindings.findChildViewById(rootView, id);
      if (ivIbvImg == null) {
        break missingId;
      }

      id = R.id.iv_ibv_more;
      ImageView ivIbvMore = ViewBindings.findChildViewById(rootView, id);
      if (ivIbvMore == null) {
        break missingId;
      }

      id = R.id.ll_hy_ibv_status;
      LinearLayout llHyIbvStatus = ViewBindings.findChildViewById(rootView, id);
      if (llHyIbvStatus == null) {
        break missingId;
      }

      id = R.id.ll_ibv_more;
      LinearLayout llIbvMore = ViewBindings.findChildViewById(rootView, id);
      if (llIbvMore == null) {
        break missingId;
      }

      id = R.id.rv_personal_tab;
      RecyclerView rvPersonalTab = ViewBindings.findChildViewById(rootView, id);
      if (rvPersonalTab == null) {
        break missingId;
      }

      id = R.id.tv_ibv_certificate;
      TextView tvIbvCertificate = ViewBindings.findChildViewById(rootView, id);
      if (tvIbvCertificate == null) {
        break missingId;
      }

      id = R.id.tv_ibv_introduce;
      TextView tvIbvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvIbvIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_ibv_more;
      TextView tvIbvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvIbvMore == null) {
        break missingId;
      }

      id = R.id.tv_ibv_name;
      TextView tvIbvName = ViewBindings.findChildViewById(rootView, id);
      if (tvIbvName == null) {
        break missingId;
      }

      id = R.id.tv_ibv_no_teacher;
      TextView tvIbvNoTeacher = ViewBindings.findChildViewById(rootView, id);
      if (tvIbvNoTeacher == null) {
        break missingId;
      }

      id = R.id.tv_ibv_status;
      TextView tvIbvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvIbvStatus == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view.
      return new ItemHyBigViewBinding((ConstraintLayout) rootView, gpIbv, ivIbvImg, ivIbvMore, llHyIbvStatus, llIbvMore, rvPersonalTab, tvIbvCertificate, tvIbvIntroduce, tvIbvMore, tvIbvName, tvIbvNoTeacher, tvIbvStatus);
    }
    // The full resource name, such as com.cyvivio:id/tv_ibv_name for this layout, so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
