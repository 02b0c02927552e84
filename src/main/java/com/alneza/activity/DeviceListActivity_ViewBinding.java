/*
 * Fills the three view fields of DeviceListActivity from a root view, on top of the bindings of
 * BaseBackActivity. The base constructor runs first, and unbind clears this class's fields before
 * calling the base unbind, so teardown runs in reverse order of setup.
 */
package com.alneza.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.alneza.R;
import com.alneza.base.activity.BaseBackActivity_ViewBinding;

public class DeviceListActivity_ViewBinding extends BaseBackActivity_ViewBinding {
  private DeviceListActivity target;

  public DeviceListActivity_ViewBinding(DeviceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceListActivity_ViewBinding(DeviceListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.coolLayoutLeft = Utils.findRequiredViewAsType(source, R.id.cool_layout_left, "field 'coolLayoutLeft'", LinearLayout.class);
    target.tvDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'tvDeviceNum'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceListActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coolLayoutLeft = null;
    target.tvDeviceNum = null;
    target.rvList = null;

    super.unbind();
  }
}
