/*
 * Binds activity_index_template_bar_manager, whose ConstraintLayout root contains a LinearLayout,
 * a TextView, two RadioButtons, a RadioGroup, a plain View, a RelativeLayout and a ViewPager. Both
 * inflate overloads end in bind. bind performs eight lookups in a fixed order and returns a
 * binding only if every one finds a view. On the first failure it throws, naming that id. The
 * first lookup's constant is taken from a different R class than the rest.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;

public final class ActivityIndexTemplateBarManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final RadioButton rbIndex;

  @NonNull
  public final RadioButton rbTemplate;

  @NonNull
  public final RadioGroup rgSwitch;

  @NonNull
  public final View spaceId;

  @NonNull
  public final RelativeLayout titleLayoutId2;

  @NonNull
  public final ViewPager vpIndexTemplate;

  private ActivityIndexTemplateBarManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull TextView btnRight, @NonNull RadioButton rbIndex,
      @NonNull RadioButton rbTemplate, @NonNull RadioGroup rgSwitch, @NonNull View spaceId,
      @NonNull RelativeLayout titleLayoutId2, @NonNull ViewPager vpIndexTemplate) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRight = btnRight;
    this.rbIndex = rbIndex;
    this.rbTemplate = rbTemplate;
    this.rgSwitch = rgSwitch;
    this.spaceId = spaceId;
    this.titleLayoutId2 = titleLayoutId2;
    this.vpIndexTemplate = vpIndexTemplate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexTemplateBarManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving placement of getRoot() to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexTemplateBarManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned View as the layout root, with parent used only for layout
    // parameters; addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_index_template_bar_manager, parent, false);
    // parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexTemplateBarManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The eight lookups run in the order shown, and each overwrites id first. Example: btn_back
    // and btn_right resolve but rb_index does not. id equals R.id.rb_index when the block exits,
    // rb_template through vp_index_template are never searched, and the message reports rb_index.
    missingId: {
      // btn_back is read from dz.astock.gdd.R, while the other seven ids come from com.cyvivio.R.
      // This lookup succeeds only if that constant matches the id in this layout.
      id = dz.astock.gdd.R.id.btn_back;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.rb_index;
      RadioButton rbIndex = ViewBindings.findChildViewById(rootView, id);
      if (rbIndex == null) {
        break missingId;
      }

      id = R.id.rb_template;
      RadioButton rbTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rbTemplate == null) {
        break missingId;
      }

      // Cast to RadioGroup at assignment, so a view with this id of another type throws
      // ClassCastException instead of reaching the missing-id message.
      id = R.id.rg_switch;
      RadioGroup rgSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rgSwitch == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.title_layout_id2;
      RelativeLayout titleLayoutId2 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutId2 == null) {
        break missingId;
      }

      id = R.id.vp_index_template;
      // Typed as the androidx ViewPager, so the layout must declare that class or a subclass under
      // this id.
      ViewPager vpIndexTemplate = ViewBindings.findChildViewById(rootView, id);
      if (vpIndexTemplate == null) {
        break missingId;
      }

      // All eight references are non-null here, and the root must be a ConstraintLayout for the
      // cast to succeed.
      return new ActivityIndexTemplateBarManagerBinding((ConstraintLayout) rootView, btnBack,
          btnRight, rbIndex, rbTemplate, rgSwitch, spaceId, titleLayoutId2, vpIndexTemplate);
    }
    // Only reached after a break, so id is the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
