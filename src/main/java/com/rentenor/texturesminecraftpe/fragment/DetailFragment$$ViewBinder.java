/*
 * Connects DetailFragment's view fields to views found by resource id in a source object and wires
 * four debounced click handlers to the fragment's methods. bind must run before the fragment
 * touches any of these fields, and each lookup is required, so ButterKnife fails bind when an id
 * is absent. The text passed with each lookup names the field or method for that error. unbind
 * clears the eight view fields but leaves the listeners on the views.
 */
package com.rentenor.texturesminecraftpe.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentenor.texturesminecraftpe.R;

/**
 * The type bound lets one binder serve DetailFragment and any subclass, so the handlers and fields
 * must stay visible to this package.
 */
public class DetailFragment$$ViewBinder<T extends com.rentenor.texturesminecraftpe.fragment.DetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_main, "field 'imgMain'");
    target.imgMain = finder.castView(view, R.id.img_main, "field 'imgMain'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.tv_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_description, "field 'txtDescription'");
    target.txtDescription = finder.castView(view, R.id.txt_description, "field 'txtDescription'");
    // One lookup feeds both the btnInstallMap field and its click handler, and the listener is
    // attached to that same located view.
    view = finder.findRequiredView(source, R.id.btn_install_map, "field 'btnInstallMap' and method 'clickInstallMap'");
    target.btnInstallMap = finder.castView(view, R.id.btn_install_map, "field 'btnInstallMap'");
    // A debouncing listener ignores rapid repeat taps, so a double tap does not reach
    // clickInstallMap twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickInstallMap(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnDeletePubli, "field 'btnDeletePubli' and method 'onClickDeleteAdd'");
    target.btnDeletePubli = finder.castView(view, R.id.btnDeletePubli, "field 'btnDeletePubli'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickDeleteAdd(v);
      }
    });
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'clMain'");
    target.clMain = finder.castView(view, R.id.coordinatorLayout, "field 'clMain'");
    view = finder.findRequiredView(source, R.id.iv_fav_check, "field 'iBtnFavAdd' and method 'onClickFavAdd'");
    target.iBtnFavAdd = finder.castView(view, R.id.iv_fav_check, "field 'iBtnFavAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickFavAdd(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_premium_check, "field 'iBtnPremiumAdd'");
    target.iBtnPremiumAdd = finder.castView(view, R.id.iv_premium_check, "field 'iBtnPremiumAdd'");
    // btn_install_addon has only a handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_install_addon, "method 'clickInstallAddon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickInstallAddon(v);
      }
    });
  }

  /**
   * Only field references are cleared here; each listener set in bind stays on its view and still
   * refers to target.
   */
  @Override public void unbind(T target) {
    target.imgMain = null;
    target.txtName = null;
    target.txtDescription = null;
    target.btnInstallMap = null;
    target.btnDeletePubli = null;
    target.clMain = null;
    target.iBtnFavAdd = null;
    target.iBtnPremiumAdd = null;
  }
}
