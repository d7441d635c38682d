/*
 * Connects SettingsFragment to its inflated layout. bind looks up each required view by resource
 * ID, casts it into the matching target field, and for clickable rows attaches a debouncing
 * listener that forwards the click to the fragment's handler. unbind later clears those same
 * fields. Because the fragment binds right after inflating its root view, every field here is set
 * before the rest of onCreateView uses it.
 */
package com.rentenor.texturesminecraftpe.utils.jewel;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentenor.texturesminecraftpe.R;
import com.rentenor.texturesminecraftpe.utils.customComponents.TextViewPlus;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, here the fragment's root view; finder performs
   * the lookup and the cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the quoted description when the ID is
    // absent, so a layout missing any of these views breaks binding instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'clMain'");
    target.clMain = finder.castView(view, R.id.coordinatorLayout, "field 'clMain'");
    // One view serves as both the field and the click target, so the same reference stored below
    // also receives the listener.
    view = finder.findRequiredView(source, R.id.ll_delete_adds, "field 'llDeleteAds' and method 'onClickDeleteAdd'");
    target.llDeleteAds = finder.castView(view, R.id.ll_delete_adds, "field 'llDeleteAds'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the next frame,
    // so a fast double tap reaches onClickDeleteAdd once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickDeleteAdd(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_fullversion, "field 'llFullversion' and method 'onClickFullVersion'");
    target.llFullversion = finder.castView(view, R.id.ll_fullversion, "field 'llFullversion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickFullVersion(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_more_apps, "field 'llMoreApps' and method 'onClickMoreApps'");
    target.llMoreApps = finder.castView(view, R.id.ll_more_apps, "field 'llMoreApps'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickMoreApps(p0);
        }
      });
    // The sound, version-label and delete-ads button views from here on are only stored; this
    // binder gives them no click handler.
    view = finder.findRequiredView(source, R.id.btn_sound_state, "field 'btnSoundState'");
    target.btnSoundState = finder.castView(view, R.id.btn_sound_state, "field 'btnSoundState'");
    view = finder.findRequiredView(source, R.id.tv_sound, "field 'tvSoundState'");
    target.tvSoundState = finder.castView(view, R.id.tv_sound, "field 'tvSoundState'");
    view = finder.findRequiredView(source, R.id.tv_version_mode, "field 'tvVersionMode'");
    target.tvVersionMode = finder.castView(view, R.id.tv_version_mode, "field 'tvVersionMode'");
    view = finder.findRequiredView(source, R.id.tv_version_sub, "field 'tvVersionSub'");
    target.tvVersionSub = finder.castView(view, R.id.tv_version_sub, "field 'tvVersionSub'");
    view = finder.findRequiredView(source, R.id.tv_version_up, "field 'tvVersionUp'");
    target.tvVersionUp = finder.castView(view, R.id.tv_version_up, "field 'tvVersionUp'");
    view = finder.findRequiredView(source, R.id.btnDeletePubli, "field 'btnDeleteAdds'");
    target.btnDeleteAdds = finder.castView(view, R.id.btnDeletePubli, "field 'btnDeleteAdds'");
    view = finder.findRequiredView(source, R.id.ll_feedback_state, "field 'btnFeedback' and method 'onClickFeedback'");
    target.btnFeedback = finder.castView(view, R.id.ll_feedback_state, "field 'btnFeedback'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickFeedback(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_share_state, "field 'btnShare' and method 'onClickShare'");
    target.btnShare = finder.castView(view, R.id.ll_share_state, "field 'btnShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickShare(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_privacy, "field 'll_privacy' and method 'onClickPrivacy'");
    target.ll_privacy = finder.castView(view, R.id.ll_privacy, "field 'll_privacy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // onClickPrivacy takes no arguments, so the clicked view p0 is not passed on.
          target.onClickPrivacy();
        }
      });
    // The sound row is only wired to onClickSound and stored in no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.ll_sound_state, "method 'onClickSound'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickSound(p0);
        }
      });
  }

  /**
   * Nulls every field that bind assigned, releasing the view references; the click listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.clMain = null;
    target.llDeleteAds = null;
    target.llFullversion = null;
    target.llMoreApps = null;
    target.btnSoundState = null;
    target.tvSoundState = null;
    target.tvVersionMode = null;
    target.tvVersionSub = null;
    target.tvVersionUp = null;
    target.btnDeleteAdds = null;
    target.btnFeedback = null;
    target.btnShare = null;
    target.ll_privacy = null;
  }
}
