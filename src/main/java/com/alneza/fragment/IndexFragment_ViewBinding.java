/*
 * Connects the inflated layout to IndexFragment's fields. The constructor looks up each required
 * view by id, stores it on the target, and routes clicks on the three check boxes to
 * onViewClicked. unbind reverses this later. The binding keeps its own references to the clickable
 * views so it can still detach their listeners after the target's fields are cleared. The
 * constructor must run before the fragment reads any bound field, and unbind may run only once.
 */
package com.alneza.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alneza.R;
import com.alneza.weight.ArcProgressBar;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  /**
   * Kept apart from target.checkLight so that unbind can still remove this listener after the
   * target field has been set to null.
   */
  private View checkLightView;

  private View checkSwitchView;

  private View checkVoiceView;

  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that names this field and method if the layout lacks
    // the id, so a renamed id fails at bind time instead of leaving a null for later.
    view = Utils.findRequiredView(source, R.id.check_light, "field 'checkLight' and method 'onViewClicked'");
    target.checkLight = Utils.castView(view, R.id.check_light, "field 'checkLight'", CheckBox.class);
    checkLightView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap produces a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_switch, "field 'checkSwitch' and method 'onViewClicked'");
    target.checkSwitch = Utils.castView(view, R.id.check_switch, "field 'checkSwitch'", CheckBox.class);
    checkSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_voice, "field 'checkVoice' and method 'onViewClicked'");
    target.checkVoice = Utils.castView(view, R.id.check_voice, "field 'checkVoice'", CheckBox.class);
    checkVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one step, and a missing id fails the same
    // way as above.
    target.tvIng = Utils.findRequiredViewAsType(source, R.id.tv_ing, "field 'tvIng'", TextView.class);
    target.tvDeviceError = Utils.findRequiredViewAsType(source, R.id.tv_device_error, "field 'tvDeviceError'", TextView.class);
    target.arcProgressBar = Utils.findRequiredViewAsType(source, R.id.arcProgressBar, "field 'arcProgressBar'", ArcProgressBar.class);
    target.tvElect = Utils.findRequiredViewAsType(source, R.id.tv_elect, "field 'tvElect'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // A null target marks the binding as already released, so a second unbind throws instead of
    // touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkLight = null;
    target.checkSwitch = null;
    target.checkVoice = null;
    target.tvIng = null;
    target.tvDeviceError = null;
    target.arcProgressBar = null;
    target.tvElect = null;
    target.tvSpeed = null;

    // Listeners are detached through the binding's own references, because the target's fields
    // were cleared just above.
    checkLightView.setOnClickListener(null);
    checkLightView = null;
    checkSwitchView.setOnClickListener(null);
    checkSwitchView = null;
    checkVoiceView.setOnClickListener(null);
    checkVoiceView = null;
  }
}
