/*
 * Finds three views by resource id in a source and stores them in a PageFragment02's fields on
 * bind, then sets those fields to null on unbind.
 */
package com.rentenor.texturesminecraftpe.fragment.pagesFragments;

import android.view.View;

import butterknife.ButterKnife;

import com.rentenor.texturesminecraftpe.R;

public class PageFragment02$$ViewBinder<T extends PageFragment02> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found in source and then cast to the field's type; the quoted field name labels
   * ButterKnife's error if a required view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_fragment02, "field 'rvMain'");
    target.rvMain = finder.castView(view, R.id.rv_fragment02, "field 'rvMain'");
    view = finder.findRequiredView(source, R.id.tv_hour_update, "field 'tvHour'");
    target.tvHour = finder.castView(view, R.id.tv_hour_update, "field 'tvHour'");
  }

  /**
   * Until bind runs again, these three fields read as null.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.rvMain = null;
    target.tvHour = null;
  }
}
