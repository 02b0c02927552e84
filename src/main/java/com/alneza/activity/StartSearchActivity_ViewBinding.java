/*
 * Wires the views of a StartSearchActivity layout into the activity's fields and sends clicks on
 * the start-search image to onViewClicked. unbind undoes both. Every lookup is required, so
 * binding fails if an id is missing or a view has the wrong type. unbind may run only once.
 */
package com.alneza.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alneza.R;
import com.alneza.weight.NoClickSeekBar;

public class StartSearchActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a second unbind call is detected and rejected.
   */
  private StartSearchActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove the click listener.
   */
  private View imgStartSearchView;

  public StartSearchActivity_ViewBinding(StartSearchActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StartSearchActivity_ViewBinding(final StartSearchActivity target, View source) {
    this.target = target;

    target.lin_main = Utils.findRequiredViewAsType(source, R.id.lin_main, "field 'lin_main'", LinearLayout.class);
    target.tvtip1 = Utils.findRequiredViewAsType(source, R.id.tvtip1, "field 'tvtip1'", TextView.class);
    target.tvtip2 = Utils.findRequiredViewAsType(source, R.id.tvtip2, "field 'tvtip2'", TextView.class);
    target.clTips = Utils.findRequiredViewAsType(source, R.id.cl_tips, "field 'clTips'", ConstraintLayout.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    target.tvtips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvtips'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", NoClickSeekBar.class);
    View view;
    // One lookup serves both the field and the click handler, and the description names both so an
    // error shows which binding needed the view.
    view = Utils.findRequiredView(source, R.id.img_startSearch, "field 'imgStartSearch' and method 'onViewClicked'");
    target.imgStartSearch = Utils.castView(view, R.id.img_startSearch, "field 'imgStartSearch'", ImageView.class);
    imgStartSearchView = view;
    // The debouncing listener filters clicks that arrive in quick succession before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StartSearchActivity target = this.target;
    // A second call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_main = null;
    target.tvtip1 = null;
    target.tvtip2 = null;
    target.clTips = null;
    target.imgSearch = null;
    target.tvtips = null;
    target.seekBar = null;
    target.imgStartSearch = null;

    // Removing the listener drops the view's reference to the anonymous class, which holds the
    // activity.
    imgStartSearchView.setOnClickListener(null);
    imgStartSearchView = null;
  }
}
