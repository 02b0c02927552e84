/*
 * Binds RemoteControlFragment's joystick, gear buttons and speed labels to views in the given
 * layout, and routes taps on both gear buttons to onViewClicked. unbind first clears the
 * fragment's fields, then detaches the two click listeners through the references this binding
 * kept. A second unbind call throws.
 */
package com.alneza.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alneza.R;
import com.alneza.weight.CircleViewByImage;

public class RemoteControlFragment_ViewBinding implements Unbinder {
  private RemoteControlFragment target;

  private View imgUpView;

  private View imgDownView;

  public RemoteControlFragment_ViewBinding(final RemoteControlFragment target, View source) {
    this.target = target;

    View view;
    // The joystick gets no click binding; its input arrives through the callback that the fragment
    // attaches in initView.
    target.circle_control = Utils.findRequiredViewAsType(source, R.id.circle_control, "field 'circle_control'", CircleViewByImage.class);
    view = Utils.findRequiredView(source, R.id.img_up, "field 'imgUp' and method 'onViewClicked'");
    target.imgUp = Utils.castView(view, R.id.img_up, "field 'imgUp'", ImageView.class);
    imgUpView = view;
    // Both buttons share one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_down, "field 'imgDown' and method 'onViewClicked'");
    target.imgDown = Utils.castView(view, R.id.img_down, "field 'imgDown'", ImageView.class);
    imgDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSpeedNum = Utils.findRequiredViewAsType(source, R.id.tv_speed_num, "field 'tvSpeedNum'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
  }

  @Override
  public void unbind() {
    RemoteControlFragment target = this.target;
    // A null target marks the binding as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circle_control = null;
    target.imgUp = null;
    target.imgDown = null;
    target.tvSpeedNum = null;
    target.tvSpeed = null;

    // The listeners are removed through the kept views because the fragment's own fields are
    // already null at this point.
    imgUpView.setOnClickListener(null);
    imgUpView = null;
    imgDownView.setOnClickListener(null);
    imgDownView = null;
  }
}
