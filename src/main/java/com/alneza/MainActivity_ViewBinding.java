/*
 * Connects MainActivity to its layout by filling the six view fields from a root view and sending
 * clicks on layout_left and layout_right to onViewClicked. The one-argument constructor uses the
 * window's decor view as that root. unbind undoes every step and may run only once.
 */
package com.alneza;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as cleared.
   */
  private MainActivity target;

  /**
   * Kept so unbind can detach the listener set on layout_left.
   */
  private View view7f080095;

  /**
   * Kept so unbind can detach the listener set on layout_right.
   */
  private View view7f080096;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type, so a layout mismatch shows up at bind time.
    target.viewNeedOffset = Utils.findRequiredViewAsType(source, R.id.view_need_offset, "field 'viewNeedOffset'", LinearLayout.class);
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
    target.radioIndex = Utils.findRequiredViewAsType(source, R.id.radio_index, "field 'radioIndex'", RadioButton.class);
    target.radioRemoteControl = Utils.findRequiredViewAsType(source, R.id.radio_remote_control, "field 'radioRemoteControl'", RadioButton.class);
    target.radioFeatures = Utils.findRequiredViewAsType(source, R.id.radio_features, "field 'radioFeatures'", RadioButton.class);
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.layout_left, "method 'onViewClicked'");
    view7f080095 = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just passed on,
    // so a double tap does not open two dialogs or activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_right, "method 'onViewClicked'");
    view7f080096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewNeedOffset = null;
    target.flMain = null;
    target.radioIndex = null;
    target.radioRemoteControl = null;
    target.radioFeatures = null;
    target.rgMain = null;

    // Removing the listeners drops the references from the views back to the activity.
    view7f080095.setOnClickListener(null);
    view7f080095 = null;
    view7f080096.setOnClickListener(null);
    view7f080096 = null;
  }
}
