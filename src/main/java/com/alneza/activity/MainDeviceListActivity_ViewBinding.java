/*
 * Butter Knife binding for the device list screen: the constructor finds the three views by id in
 * the given root and writes them into the activity's fields, and unbind clears them again.
 */
package com.alneza.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.alneza.R;
import com.alneza.base.activity.BaseBackActivity_ViewBinding;

public class MainDeviceListActivity_ViewBinding extends BaseBackActivity_ViewBinding {
  private MainDeviceListActivity target;

  public MainDeviceListActivity_ViewBinding(MainDeviceListActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MainDeviceListActivity_ViewBinding(MainDeviceListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.coolLayoutLeft = Utils.findRequiredViewAsType(source, R.id.cool_layout_left, "field 'coolLayoutLeft'", LinearLayout.class);
    target.tvDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'tvDeviceNum'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainDeviceListActivity target = this.target;
    // A second unbind throws; target is cleared first so that this check catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coolLayoutLeft = null;
    target.tvDeviceNum = null;
    target.rvList = null;

    super.unbind();
  }
}
