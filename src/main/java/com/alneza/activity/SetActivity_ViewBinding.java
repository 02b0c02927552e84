/*
 * Connects the settings screen to its layout. Each annotated field is looked up in the source view
 * and cast to its type, and both toggle images send their clicks to onViewClicked. The two click
 * views are kept so that unbind can detach their listeners. unbind then clears every field and the
 * base bindings, and a second call throws.
 */
package com.alneza.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alneza.R;
import com.alneza.base.activity.BaseBackActivity_ViewBinding;
import com.alneza.weight.PianhangSeekBar;
import com.alneza.weight.RaeSeekBar;

public class SetActivity_ViewBinding extends BaseBackActivity_ViewBinding {
  private SetActivity target;

  private View view7f08007c;

  private View view7f080089;

  public SetActivity_ViewBinding(SetActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SetActivity_ViewBinding(final SetActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup fails at once, with the field named in its message, when the id is missing
    // from the layout or the view has another type.
    target.coolLayoutLeft = Utils.findRequiredViewAsType(source, R.id.cool_layout_left, "field 'coolLayoutLeft'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_daoche_voice, "field 'imgDaocheVoice' and method 'onViewClicked'");
    target.imgDaocheVoice = Utils.castView(view, R.id.img_daoche_voice, "field 'imgDaocheVoice'", ImageView.class);
    view7f08007c = view;
    // The debouncing listener ignores a click that arrives while the previous one is still
    // pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.seekBarSpeed = Utils.findRequiredViewAsType(source, R.id.seekBar_speed, "field 'seekBarSpeed'", RaeSeekBar.class);
    target.seekBarZhuanxiang = Utils.findRequiredViewAsType(source, R.id.seekBar_zhuanxiang, "field 'seekBarZhuanxiang'", RaeSeekBar.class);
    target.seekBarZhixing = Utils.findRequiredViewAsType(source, R.id.seekBar_zhixing, "field 'seekBarZhixing'", PianhangSeekBar.class);
    view = Utils.findRequiredView(source, R.id.img_zishi, "field 'imgZishi' and method 'onViewClicked'");
    target.imgZishi = Utils.castView(view, R.id.img_zishi, "field 'imgZishi'", ImageView.class);
    view7f080089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coolLayoutLeft = null;
    target.imgDaocheVoice = null;
    target.seekBarSpeed = null;
    target.seekBarZhuanxiang = null;
    target.seekBarZhixing = null;
    target.imgZishi = null;

    view7f08007c.setOnClickListener(null);
    view7f08007c = null;
    view7f080089.setOnClickListener(null);
    view7f080089 = null;

    super.unbind();
  }
}
