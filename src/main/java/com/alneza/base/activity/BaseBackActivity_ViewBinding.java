/*
 * Binds BaseBackActivity's three top-bar views and sends clicks on the left layout to
 * onViewClicked, which finishes the activity. The left layout is looked up only for its listener,
 * so the activity has no field for it and the view is kept here for unbind. unbind reverses both
 * and may run only once.
 */
package com.alneza.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alneza.R;

public class BaseBackActivity_ViewBinding implements Unbinder {
  private BaseBackActivity target;

  private View coolLayoutLeftView;

  public BaseBackActivity_ViewBinding(BaseBackActivity target) {
    // Uses the decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BaseBackActivity_ViewBinding(final BaseBackActivity target, View source) {
    this.target = target;

    target.coolImgLeft = Utils.findRequiredViewAsType(source, R.id.cool_img_left, "field 'coolImgLeft'", ImageView.class);
    target.coolTvTitle = Utils.findRequiredViewAsType(source, R.id.cool_tv_title, "field 'coolTvTitle'", TextView.class);
    target.viewNeedOffset = Utils.findRequiredViewAsType(source, R.id.view_need_offset, "field 'viewNeedOffset'", LinearLayout.class);
    View view;
    // A missing cool_layout_left id throws at bind time instead of leaving the back control
    // without a listener.
    view = Utils.findRequiredView(source, R.id.cool_layout_left, "method 'onViewClicked'");
    coolLayoutLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BaseBackActivity target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coolImgLeft = null;
    target.coolTvTitle = null;
    target.viewNeedOffset = null;

    // Detaches the listener so the view no longer references the activity.
    coolLayoutLeftView.setOnClickListener(null);
    coolLayoutLeftView = null;
  }
}
