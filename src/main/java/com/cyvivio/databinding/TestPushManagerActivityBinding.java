/*
 * Inflates or wraps the test_push_manager_activity layout, a ScrollView root holding a submit
 * Button, five EditText fields and a Spinner. Both inflate overloads end in bind, which looks up
 * the seven children in a fixed order and builds the binding only when all of them are found. A
 * missing child stops the lookups at once and is reported by resource name in a
 * NullPointerException. Holders of a binding can therefore use every field without null checks.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class TestPushManagerActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSubmitId;

  /**
   * All seven child fields are final and are set only through the private constructor, from bind.
   */
  @NonNull
  public final EditText etContentId;

  @NonNull
  public final EditText etExdataId;

  @NonNull
  public final EditText etTitleId;

  @NonNull
  public final EditText etUrlId;

  @NonNull
  public final EditText etUserId;

  @NonNull
  public final Spinner spinnerTypeId;

  private TestPushManagerActivityBinding(@NonNull ScrollView rootView,
      @NonNull Button btnSubmitId, @NonNull EditText etContentId, @NonNull EditText etExdataId,
      @NonNull EditText etTitleId, @NonNull EditText etUrlId, @NonNull EditText etUserId,
      @NonNull Spinner spinnerTypeId) {
    this.rootView = rootView;
    this.btnSubmitId = btnSubmitId;
    this.etContentId = etContentId;
    this.etExdataId = etExdataId;
    this.etTitleId = etTitleId;
    this.etUrlId = etUrlId;
    this.etUserId = etUserId;
    this.spinnerTypeId = spinnerTypeId;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TestPushManagerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestPushManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true, the view is added
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.test_push_manager_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestPushManagerActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If et_title_id is absent, the block is left after three successful lookups and id still
    // holds et_title_id. That name goes into the message even if later views are also missing.
    missingId: {
      id = R.id.btn_submit_id;
      Button btnSubmitId = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitId == null) {
        break missingId;
      }

      id = R.id.et_content_id;
      EditText etContentId = ViewBindings.findChildViewById(rootView, id);
      if (etContentId == null) {
        break missingId;
      }

      id = R.id.et_exdata_id;
      EditText etExdataId = ViewBindings.findChildViewById(rootView, id);
      if (etExdataId == null) {
        break missingId;
      }

      id = R.id.et_title_id;
      EditText etTitleId = ViewBindings.findChildViewById(rootView, id);
      if (etTitleId == null) {
        break missingId;
      }

      id = R.id.et_url_id;
      EditText etUrlId = ViewBindings.findChildViewById(rootView, id);
      if (etUrlId == null) {
        break missingId;
      }

      id = R.id.et_user_id;
      EditText etUserId = ViewBindings.findChildViewById(rootView, id);
      if (etUserId == null) {
        break missingId;
      }

      id = R.id.spinner_type_id;
      // findChildViewById returns the view cast to the type it is assigned to. A view with this id
      // that is not a Spinner therefore fails with a ClassCastException rather than the
      // missing-view error.
      Spinner spinnerTypeId = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTypeId == null) {
        break missingId;
      }

      return new TestPushManagerActivityBinding((ScrollView) rootView, btnSubmitId, etContentId,
          etExdataId, etTitleId, etUrlId, etUserId, spinnerTypeId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
