/*
 * Butter Knife binding for the mileage screen: the four label views are looked up by id in the
 * given root, which defaults to the window's decor view. unbind nulls them after checking that it
 * has not already run.
 */
package com.alneza.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alneza.R;
import com.alneza.base.activity.BaseBackActivity_ViewBinding;

public class MileageAndElectricityActivity_ViewBinding extends BaseBackActivity_ViewBinding {
  private MileageAndElectricityActivity target;

  public MileageAndElectricityActivity_ViewBinding(MileageAndElectricityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MileageAndElectricityActivity_ViewBinding(MileageAndElectricityActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.tvOnemileage = Utils.findRequiredViewAsType(source, R.id.tv_onemileage, "field 'tvOnemileage'", TextView.class);
    target.tvAllMileage = Utils.findRequiredViewAsType(source, R.id.tv_all_mileage, "field 'tvAllMileage'", TextView.class);
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tvVoltage'", TextView.class);
    target.tvElectricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tvElectricity'", TextView.class);
  }

  @Override
  public void unbind() {
    MileageAndElectricityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOnemileage = null;
    target.tvAllMileage = null;
    target.tvVoltage = null;
    target.tvElectricity = null;

    super.unbind();
  }
}
