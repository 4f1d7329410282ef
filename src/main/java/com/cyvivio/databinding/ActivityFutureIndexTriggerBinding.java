/*
 * Binds the views of one layout to typed fields, and wraps two of them in their own binding
 * objects. The inflate overloads create the root and hand it to bind, which looks up twelve IDs
 * beneath it in a fixed order and fails on the first one absent. The two title entries are located
 * like the others and then passed to FragmentFutureIndexSettingTitleBinding.bind, and that call's
 * result is what the fields keep. The remaining nine fields are radio buttons and radio groups,
 * stored as found.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityFutureIndexTriggerBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind was given, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding object built from the found view, not the view itself; this field and
   * fitTitleLayout2Id share the same binding class.
   */
  @NonNull
  public final FragmentFutureIndexSettingTitleBinding fitTitleLayout1Id;

  @NonNull
  public final FragmentFutureIndexSettingTitleBinding fitTitleLayout2Id;

  @NonNull
  public final RadioButton fitTriggerPcSoundType1Id;

  @NonNull
  public final RadioButton fitTriggerPcSoundType2Id;

  @NonNull
  public final RadioGroup fitTriggerPcSoundTypeLayoutId;

  @NonNull
  public final RadioButton fitTriggerPhoneSoundType1Id;

  @NonNull
  public final RadioButton fitTriggerPhoneSoundType2Id;

  @NonNull
  public final RadioGroup fitTriggerPhoneSoundTypeLayoutId;

  @NonNull
  public final RadioButton fitTriggerSoundType1Id;

  @NonNull
  public final RadioButton fitTriggerSoundType2Id;

  @NonNull
  public final RadioButton fitTriggerSoundType3Id;

  @NonNull
  public final RadioGroup fitTriggerSoundTypeLayoutId;

  /**
   * Private, so only bind builds instances; every argument is stored unchanged.
   */
  private ActivityFutureIndexTriggerBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentFutureIndexSettingTitleBinding fitTitleLayout1Id,
      @NonNull FragmentFutureIndexSettingTitleBinding fitTitleLayout2Id,
      @NonNull RadioButton fitTriggerPcSoundType1Id,
      @NonNull RadioButton fitTriggerPcSoundType2Id,
      @NonNull RadioGroup fitTriggerPcSoundTypeLayoutId,
      @NonNull RadioButton fitTriggerPhoneSoundType1Id,
      @NonNull RadioButton fitTriggerPhoneSoundType2Id,
      @NonNull RadioGroup fitTriggerPhoneSoundTypeLayoutId,
      @NonNull RadioButton fitTriggerSoundType1Id, @NonNull RadioButton fitTriggerSoundType2Id,
      @NonNull RadioButton fitTriggerSoundType3Id,
      @NonNull RadioGroup fitTriggerSoundTypeLayoutId) {
    this.rootView = rootView;
    this.fitTitleLayout1Id = fitTitleLayout1Id;
    this.fitTitleLayout2Id = fitTitleLayout2Id;
    this.fitTriggerPcSoundType1Id = fitTriggerPcSoundType1Id;
    this.fitTriggerPcSoundType2Id = fitTriggerPcSoundType2Id;
    this.fitTriggerPcSoundTypeLayoutId = fitTriggerPcSoundTypeLayoutId;
    this.fitTriggerPhoneSoundType1Id = fitTriggerPhoneSoundType1Id;
    this.fitTriggerPhoneSoundType2Id = fitTriggerPhoneSoundType2Id;
    this.fitTriggerPhoneSoundTypeLayoutId = fitTriggerPhoneSoundTypeLayoutId;
    this.fitTriggerSoundType1Id = fitTriggerSoundType1Id;
    this.fitTriggerSoundType2Id = fitTriggerSoundType2Id;
    this.fitTriggerSoundType3Id = fitTriggerSoundType3Id;
    this.fitTriggerSoundTypeLayoutId = fitTriggerSoundTypeLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFutureIndexTriggerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the caller adds the returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFutureIndexTriggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's root rather than parent; that
    // root is what bind must receive.
    View root = inflater.inflate(R.layout.activity_future_index_trigger, parent, false);
    // When true, parent must not be null, because addView is called on it; the root is attached
    // before bind, so a missing view still leaves it in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFutureIndexTriggerBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it is the ID that was not found.
    int id;
    missingId: {
      id = R.id.fit_title_layout1_id;
      View fitTitleLayout1Id = ViewBindings.findChildViewById(rootView, id);
      if (fitTitleLayout1Id == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, before the later lookups; if a later ID
      // is absent, this object is built and then discarded when the exception is thrown.
      FragmentFutureIndexSettingTitleBinding binding_fitTitleLayout1Id = FragmentFutureIndexSettingTitleBinding.bind(fitTitleLayout1Id);

      id = R.id.fit_title_layout2_id;
      View fitTitleLayout2Id = ViewBindings.findChildViewById(rootView, id);
      if (fitTitleLayout2Id == null) {
        break missingId;
      }
      FragmentFutureIndexSettingTitleBinding binding_fitTitleLayout2Id = FragmentFutureIndexSettingTitleBinding.bind(fitTitleLayout2Id);

      // From here on each found view is kept as is, with the declared type of its variable
      // enforced when the generic lookup result is assigned.
      id = R.id.fit_trigger_pc_sound_type1_id;
      RadioButton fitTriggerPcSoundType1Id = ViewBindings.findChildViewById(rootView, id);
      if (fitTriggerPcSoundType1Id == null) {
        break missingId;
      }

      id = R.id.fit_trigger_pc_sound_type2_id;
      RadioButton fitTriggerPcSoundType2Id = ViewBindings.findChildViewById(rootView, id);
      if (fitTriggerPcSoundType2Id == null) {
        break missingId;
      }

      id = R.id.fit_trigger_pc_sound_type_layout_id;
      RadioGroup fitTriggerPcSoundTypeLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (fitTriggerPcSoundTypeLayoutId == null) {
        break missingId;
      }

      id = R.id.fit_trigger_phone_sound_type1_id;
      RadioButton fitTriggerPhoneSoundType1Id = ViewBindings.findChildViewById(rootView, id);
      if (fitTriggerPhoneSoundType1Id == null) {
        break missingId;
      }

      id = R.id.fit_trigger_phone_sound_type2_id;
      RadioButton fitTriggerPhoneSoundType2Id = ViewBindings.findChildViewById(rootView, id);
      if (fitTriggerPhoneSoundType2Id == null) {
        break missingId;
      }

      id = R.id.fit_trigger_phone_sound_type_layout_id;
      RadioGroup fitTriggerPhoneSoundTypeLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (fitTriggerPhoneSoundTypeLayoutId == null) {
        break missingId;
      }

      id = R.id.fit_trigger_sound_type1_id;
      RadioButton fitTriggerSoundType1Id = ViewBindings.findChildViewById(rootView, id);
      if (fitTriggerSoundType1Id == null) {
        break missingId;
      }

      id = R.id.fit_trigger_sound_type2_id;
      RadioButton fitTriggerSoundType2Id = ViewBindings.findChildViewById(rootView, id);
      if (fitTriggerSoundType2Id == null) {
        break missingId;
      }

      id = R.id.fit_trigger_sound_type3_id;
      RadioButton fitTriggerSoundType3Id = ViewBindings.findChildViewById(rootView, id);
      if (fitTriggerSoundType3Id == null) {
        break missingId;
      }

      id = R.id.fit_trigger_sound_type_layout_id;
      RadioGroup fitTriggerSoundTypeLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (fitTriggerSoundTypeLayoutId == null) {
        break missingId;
      }

      // Reached only if all twelve lookups succeeded, so no argument is null; the cast requires
      // the root to be a LinearLayout.
      return new ActivityFutureIndexTriggerBinding((LinearLayout) rootView,
          binding_fitTitleLayout1Id, binding_fitTitleLayout2Id, fitTriggerPcSoundType1Id,
          fitTriggerPcSoundType2Id, fitTriggerPcSoundTypeLayoutId, fitTriggerPhoneSoundType1Id,
          fitTriggerPhoneSoundType2Id, fitTriggerPhoneSoundTypeLayoutId, fitTriggerSoundType1Id,
          fitTriggerSoundType2Id, fitTriggerSoundType3Id, fitTriggerSoundTypeLayoutId);
    }
    // If, say, only the last lookup fails, id is R.id.fit_trigger_sound_type_layout_id, and the
    // resource name has the form package:id/fit_trigger_sound_type_layout_id.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message joins the fixed prefix with that name; no instance exists on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
