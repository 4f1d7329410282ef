/*
 * Binds the activity_pdf layout: a ConstraintLayout root holding an error TextView, a PDFView from
 * the barteksc pdfviewer library and a ProgressBar. inflate builds the tree and calls bind, which
 * looks up the three views in order. It throws on the first that is missing; otherwise it returns
 * a binding whose public fields expose them.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Created only through bind, so a live instance always holds all three views.
 */
public final class ActivityPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView pdfErrorId;

  /**
   * A PDFView rather than a platform widget, so its class must be on the classpath for inflation
   * to succeed.
   */
  @NonNull
  public final PDFView pdfViewId;

  @NonNull
  public final ProgressBar progressBarId;

  private ActivityPdfBinding(@NonNull ConstraintLayout rootView, @NonNull TextView pdfErrorId,
      @NonNull PDFView pdfViewId, @NonNull ProgressBar progressBarId) {
    this.rootView = rootView;
    this.pdfErrorId = pdfErrorId;
    this.pdfViewId = pdfViewId;
    this.progressBarId = progressBarId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is the layout's own ConstraintLayout. The parent,
    // if any, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so that, after a break, its value names the failed lookup.
    int id;
    missingId: {
      // These IDs come from dz.astock.gdd.R, while the layout is inflated from com.cyvivio.R. A
      // lookup succeeds only if the integers match.
      id = dz.astock.gdd.R.id.pdf_error_id;
      TextView pdfErrorId = ViewBindings.findChildViewById(rootView, id);
      if (pdfErrorId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.pdf_view_id;
      PDFView pdfViewId = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.progress_bar_id;
      ProgressBar progressBarId = ViewBindings.findChildViewById(rootView, id);
      if (progressBarId == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException when bind gets a root of another
      // type.
      return new ActivityPdfBinding((ConstraintLayout) rootView, pdfErrorId, pdfViewId,
          progressBarId);
    }
    // Only reached via break. The resource name of the missing ID is embedded in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
