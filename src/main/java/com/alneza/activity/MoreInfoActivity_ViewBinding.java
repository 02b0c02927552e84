/*
 * Butter Knife binding for the more-info screen: it looks up eight views into the activity's
 * fields and wires five clickable views to onViewClicked. Each of those five is kept in a field so
 * that unbind can detach its listener. Lookups throw if an id is absent or has the wrong type.
 * unbind refuses a second call, nulls the activity's fields, clears each listener it set and then
 * lets the base binding unbind.
 */
package com.alneza.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alneza.R;
import com.alneza.base.activity.BaseBackActivity_ViewBinding;

public class MoreInfoActivity_ViewBinding extends BaseBackActivity_ViewBinding {
  private MoreInfoActivity target;

  /**
   * Kept only for unbind, which removes the listener and drops the reference.
   */
  private View viewLicheng;

  private View viewSet;

  private View viewGuiji;

  private View viewHelp;

  private View viewDisconnect;

  public MoreInfoActivity_ViewBinding(MoreInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreInfoActivity_ViewBinding(final MoreInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each of the five click targets before being stored in its own field.
    View view;
    target.coolLayoutLeft = Utils.findRequiredViewAsType(source, R.id.cool_layout_left, "field 'coolLayoutLeft'", LinearLayout.class);
    target.tvDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'tvDeviceNum'", TextView.class);
    target.tvRemoteControlNum = Utils.findRequiredViewAsType(source, R.id.tv_remote_control_num, "field 'tvRemoteControlNum'", TextView.class);
    target.tvControlVersion = Utils.findRequiredViewAsType(source, R.id.tv_control_version, "field 'tvControlVersion'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.radio_english = Utils.findRequiredViewAsType(source, R.id.radio_english, "field 'radio_english'", RadioButton.class);
    target.radio_chinese = Utils.findRequiredViewAsType(source, R.id.radio_chinese, "field 'radio_chinese'", RadioButton.class);
    target.tvDuankailianjie = Utils.findRequiredViewAsType(source, R.id.tv_duankailianjie, "field 'tvDuankailianjie'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_licheng, "method 'onViewClicked'");
    viewLicheng = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the main thread
    // re-enables it, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "method 'onViewClicked'");
    viewSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guiji, "method 'onViewClicked'");
    viewGuiji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_disconnect, "method 'onViewClicked'");
    viewDisconnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreInfoActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws instead of touching
    // already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coolLayoutLeft = null;
    target.tvDeviceNum = null;
    target.tvRemoteControlNum = null;
    target.tvControlVersion = null;
    target.radioGroup = null;
    target.radio_english = null;
    target.radio_chinese = null;
    target.tvDuankailianjie = null;

    // Detaching the listeners drops their references to the activity, which the views would
    // otherwise keep.
    viewLicheng.setOnClickListener(null);
    viewLicheng = null;
    viewSet.setOnClickListener(null);
    viewSet = null;
    viewGuiji.setOnClickListener(null);
    viewGuiji = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewDisconnect.setOnClickListener(null);
    viewDisconnect = null;

    super.unbind();
  }
}
