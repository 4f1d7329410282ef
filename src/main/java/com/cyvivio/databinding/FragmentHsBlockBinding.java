/*
 * Binds the views of the fragment_hs_block layout, whose root is a SwipeRefreshLayout, to typed
 * fields. The inflate overloads create the tree and pass its root to bind. bind checks each
 * required id below the root in order, reuses the root itself for srlHsBlock, and builds the
 * binding only when no lookup came back null. Its ids come from two R classes, so each id in the
 * layout must match the class its lookup reads, and a mismatch surfaces as a NullPointerException
 * that names the id.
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

public final class FragmentHsBlockBinding implements ViewBinding {
  /**
   * Root of the tree and the value getRoot returns. bind casts the root view to
   * SwipeRefreshLayout, so a root of any other class fails with ClassCastException.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * The divider fields are plain View, so a view of any class carrying these ids passes bind.
   */
  @NonNull
  public final View areaTitleDivider;

  @NonNull
  public final View blConceptDivider;

  @NonNull
  public final View blIndustryDivider;

  @NonNull
  public final View conceptTitleDivider;

  @NonNull
  public final View industryTitleDivider;

  @NonNull
  public final RecyclerView rvHsArea;

  @NonNull
  public final RecyclerView rvHsConcept;

  @NonNull
  public final RecyclerView rvHsIndustry;

  /**
   * Filled from the root by cast instead of by lookup, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final SwipeRefreshLayout srlHsBlock;

  @NonNull
  public final TextView tvHsAreaMore;

  @NonNull
  public final TextView tvHsAreaTitle;

  @NonNull
  public final TextView tvHsConceptMore;

  @NonNull
  public final TextView tvHsConceptTitle;

  @NonNull
  public final TextView tvHsIndustryMore;

  @NonNull
  public final TextView tvHsIndustryTitle;

  /**
   * Private and called only from bind, once all lookups have passed. Several View and TextView
   * parameters sit side by side, so the argument order in that call must match exactly or fields
   * bind to the wrong views.
   */
  private FragmentHsBlockBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull View areaTitleDivider, @NonNull View blConceptDivider,
      @NonNull View blIndustryDivider, @NonNull View conceptTitleDivider,
      @NonNull View industryTitleDivider, @NonNull RecyclerView rvHsArea,
      @NonNull RecyclerView rvHsConcept, @NonNull RecyclerView rvHsIndustry,
      @NonNull SwipeRefreshLayout srlHsBlock, @NonNull TextView tvHsAreaMore,
      @NonNull TextView tvHsAreaTitle, @NonNull TextView tvHsConceptMore,
      @NonNull TextView tvHsConceptTitle, @NonNull TextView tvHsIndustryMore,
      @NonNull TextView tvHsIndustryTitle) {
    this.rootView = rootView;
    this.areaTitleDivider = areaTitleDivider;
    this.blConceptDivider = blConceptDivider;
    this.blIndustryDivider = blIndustryDivider;
    this.conceptTitleDivider = conceptTitleDivider;
    this.industryTitleDivider = industryTitleDivider;
    this.rvHsArea = rvHsArea;
    this.rvHsConcept = rvHsConcept;
    this.rvHsIndustry = rvHsIndustry;
    this.srlHsBlock = srlHsBlock;
    this.tvHsAreaMore = tvHsAreaMore;
    this.tvHsAreaTitle = tvHsAreaTitle;
    this.tvHsConceptMore = tvHsConceptMore;
    this.tvHsConceptTitle = tvHsConceptTitle;
    this.tvHsIndustryMore = tvHsIndustryMore;
    this.tvHsIndustryTitle = tvHsIndustryTitle;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHsBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no LayoutParams from its layout attributes
    // until the caller supplies them when adding it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHsBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams. Attaching is deferred and, when requested, done
    // by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hs_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHsBlockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves this block with id set to the lookup that failed and falls through to the
    // error path after it.
    missingId: {
      // The order of lookups decides which id is named when several are absent: the earliest one
      // in this sequence.
      id = R.id.area_title_divider;
      View areaTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (areaTitleDivider == null) {
        break missingId;
      }

      id = R.id.bl_concept_divider;
      View blConceptDivider = ViewBindings.findChildViewById(rootView, id);
      if (blConceptDivider == null) {
        break missingId;
      }

      id = R.id.bl_industry_divider;
      View blIndustryDivider = ViewBindings.findChildViewById(rootView, id);
      if (blIndustryDivider == null) {
        break missingId;
      }

      id = R.id.concept_title_divider;
      View conceptTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (conceptTitleDivider == null) {
        break missingId;
      }

      id = R.id.industry_title_divider;
      View industryTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (industryTitleDivider == null) {
        break missingId;
      }

      // These ids come from dz.astock.gdd.R while the others come from com.cyvivio.R. Whichever
      // class supplies an id, it must equal the id set on the view in the inflated layout, or the
      // lookup returns null and bind throws.
      id = dz.astock.gdd.R.id.rv_hs_area;
      RecyclerView rvHsArea = ViewBindings.findChildViewById(rootView, id);
      if (rvHsArea == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.rv_hs_concept;
      RecyclerView rvHsConcept = ViewBindings.findChildViewById(rootView, id);
      if (rvHsConcept == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.rv_hs_industry;
      RecyclerView rvHsIndustry = ViewBindings.findChildViewById(rootView, id);
      if (rvHsIndustry == null) {
        break missingId;
      }

      // The root is used directly and id is not changed, so this step is never the one named in an
      // error.
      SwipeRefreshLayout srlHsBlock = (SwipeRefreshLayout) rootView;

      id = dz.astock.gdd.R.id.tv_hs_area_more;
      TextView tvHsAreaMore = ViewBindings.findChildViewById(rootView, id);
      if (tvHsAreaMore == null) {
        break missingId;
      }

      id = R.id.tv_hs_area_title;
      TextView tvHsAreaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHsAreaTitle == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_hs_concept_more;
      TextView tvHsConceptMore = ViewBindings.findChildViewById(rootView, id);
      if (tvHsConceptMore == null) {
        break missingId;
      }

      id = R.id.tv_hs_concept_title;
      TextView tvHsConceptTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHsConceptTitle == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_hs_industry_more;
      TextView tvHsIndustryMore = ViewBindings.findChildViewById(rootView, id);
      if (tvHsIndustryMore == null) {
        break missingId;
      }

      id = R.id.tv_hs_industry_title;
      TextView tvHsIndustryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHsIndustryTitle == null) {
        break missingId;
      }

      // Reached only when no lookup returned null. The root is cast again, giving the same object
      // as srlHsBlock.
      return new FragmentHsBlockBinding((SwipeRefreshLayout) rootView, areaTitleDivider,
          blConceptDivider, blIndustryDivider, conceptTitleDivider, industryTitleDivider, rvHsArea,
          rvHsConcept, rvHsIndustry, srlHsBlock, tvHsAreaMore, tvHsAreaTitle, tvHsConceptMore,
          tvHsConceptTitle, tvHsIndustryMore, tvHsIndustryTitle);
    }
    // Turns the id left by the failed lookup into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException carrying that name, so callers see which id the layout
    // lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
