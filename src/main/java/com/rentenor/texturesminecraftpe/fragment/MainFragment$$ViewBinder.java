/*
 * Connects MainFragment to its inflated layout. bind looks up five views by id, stores four of
 * them in the fragment's fields, and routes touches and clicks to the fragment's handler methods.
 * unbind clears those four fields. The strings passed with each lookup name the field or method
 * that the view serves.
 */
package com.rentenor.texturesminecraftpe.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentenor.texturesminecraftpe.R;

public class MainFragment$$ViewBinder<T extends com.rentenor.texturesminecraftpe.fragment.MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is a required one, so a layout that lacks any of these ids makes bind fail
    // instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'dlMain'");
    target.dlMain = finder.castView(view, R.id.drawer_layout, "field 'dlMain'");
    view = finder.findRequiredView(source, R.id.ibtn_serach, "field 'iBtnSearch' and method 'onTouchSearch'");
    target.iBtnSearch = finder.castView(view, R.id.ibtn_serach, "field 'iBtnSearch'");
    // The listener hands back onTouchSearch's result, and MainFragment's handlers return false, so
    // the touch is not consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(
        View p0,
        MotionEvent p1
      ) {
        return target.onTouchSearch(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_swap_search, "field 'llSwapSearch'");
    target.llSwapSearch = finder.castView(view, R.id.ll_swap_search, "field 'llSwapSearch'");
    view = finder.findRequiredView(source, R.id.btnDeletePubli, "field 'btnDeleteAdds' and method 'onClickDeleteAdd'");
    target.btnDeleteAdds = finder.castView(view, R.id.btnDeletePubli, "field 'btnDeleteAdds'");
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a double tap opens the purchase dialog once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickDeleteAdd(p0);
        }
      });
    // The close and tags buttons get listeners only, because MainFragment looks them up itself
    // with findViewById.
    view = finder.findRequiredView(source, R.id.ibtn_search_close, "method 'onTouchCloseSearch'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(
        View p0,
        MotionEvent p1
      ) {
        return target.onTouchCloseSearch(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.ibtn_tags, "method 'onTouchOpenTags'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(
        View p0,
        MotionEvent p1
      ) {
        return target.onTouchOpenTags(p0, p1);
      }
    });
  }

  /**
   * Only the four stored fields are reset here; the listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.dlMain = null;
    target.iBtnSearch = null;
    target.llSwapSearch = null;
    target.btnDeleteAdds = null;
  }
}
