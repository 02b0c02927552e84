/*
 * Binds views from the fragment's layout into the fields of FeaturesFragment and wires their
 * clicks. The constructor looks up each id in source, casts it and assigns it to the matching
 * field of target. For the sixteen clickable views, it also keeps the View in a private field and
 * installs a debounced listener that forwards to target.onViewClicked. unbind must follow the
 * constructor exactly once. It nulls every fragment field, then detaches and forgets each stored
 * listener view. A second call throws IllegalStateException.
 */
package com.alneza.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alneza.R;

public class FeaturesFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It stays non-null from construction until unbind, which uses
   * null here to detect a repeated call.
   */
  private FeaturesFragment target;

  /**
   * This and the fifteen other ...Click fields each keep a view that received a listener, so
   * unbind can still detach the listener after the fragment's own fields have been cleared.
   */
  private View tvZhedieClick;

  private View tvDakaiClick;

  private View tvZuoxiaClick;

  private View tvQishenClick;

  private View tvZuozhuandengClick;

  private View tvJingshidengClick;

  private View tvYouzhuandengClick;

  private View imgFmOnClick;

  private View linZantingClick;

  private View linQishenzantingClick;

  private View linKaobeiLeftClick;

  private View linKaobeiRightClick;

  private View linJiaotaUpClick;

  private View linJiaotaDownClick;

  private View linZuoyiUpClick;

  private View linZuoyiDownClick;

  /**
   * source must contain every id looked up here. A missing view, or one of the wrong class, makes
   * the Utils helpers throw, and the quoted strings name the field and method in that error.
   * Binding runs in a fixed order, so an exception part way through leaves earlier fields and
   * listeners set and later ones untouched.
   */
  public FeaturesFragment_ViewBinding(final FeaturesFragment target, View source) {
    this.target = target;

    // Reused for each clickable view. It holds the untyped View so the same object can be cast
    // into the fragment field, stored for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_zhedie, "field 'tvZhedie' and method 'onViewClicked'");
    target.tvZhedie = Utils.castView(view, R.id.tv_zhedie, "field 'tvZhedie'", TextView.class);
    tvZhedieClick = view;
    // The listener calls the final constructor parameter, not this.target, so it keeps reaching
    // the fragment after unbind nulls this.target, until the listener itself is removed.
    // DebouncingOnClickListener drops further clicks on any debounced view until a reset posted to
    // the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onViewClicked with the clicked view, so the
        // fragment has to tell them apart, for example by id.
        target.onViewClicked(p0);
      }
    });
    // Display-only views use findRequiredViewAsType, which does the lookup and the cast in one
    // step and attaches no listener. tvZanting is one of these, while its container linZanting
    // below is clickable.
    target.tvZanting = Utils.findRequiredViewAsType(source, R.id.tv_zanting, "field 'tvZanting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dakai, "field 'tvDakai' and method 'onViewClicked'");
    target.tvDakai = Utils.castView(view, R.id.tv_dakai, "field 'tvDakai'", TextView.class);
    tvDakaiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zuoxia, "field 'tvZuoxia' and method 'onViewClicked'");
    target.tvZuoxia = Utils.castView(view, R.id.tv_zuoxia, "field 'tvZuoxia'", TextView.class);
    tvZuoxiaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvQishenzanting = Utils.findRequiredViewAsType(source, R.id.tv_qishenzanting, "field 'tvQishenzanting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_qishen, "field 'tvQishen' and method 'onViewClicked'");
    target.tvQishen = Utils.castView(view, R.id.tv_qishen, "field 'tvQishen'", TextView.class);
    tvQishenClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The nine image views from imgKaobeiLogo to imgZuoyiDown are bound for display only. Clicks
    // for the kaobei, jiaota and zuoyi rows come from the LinearLayouts bound further down.
    target.imgKaobeiLogo = Utils.findRequiredViewAsType(source, R.id.img_kaobei_logo, "field 'imgKaobeiLogo'", ImageView.class);
    target.imgKaobeiLeft = Utils.findRequiredViewAsType(source, R.id.img_kaobei_left, "field 'imgKaobeiLeft'", ImageView.class);
    target.imgKaobeiRight = Utils.findRequiredViewAsType(source, R.id.img_kaobei_right, "field 'imgKaobeiRight'", ImageView.class);
    target.imgJiaotaLogo = Utils.findRequiredViewAsType(source, R.id.img_jiaota_logo, "field 'imgJiaotaLogo'", ImageView.class);
    target.imgJiaotaUp = Utils.findRequiredViewAsType(source, R.id.img_jiaota_up, "field 'imgJiaotaUp'", ImageView.class);
    target.imgJiaotaDown = Utils.findRequiredViewAsType(source, R.id.img_jiaota_down, "field 'imgJiaotaDown'", ImageView.class);
    target.imgZuoyiLogo = Utils.findRequiredViewAsType(source, R.id.img_zuoyi_logo, "field 'imgZuoyiLogo'", ImageView.class);
    target.imgZuoyiUp = Utils.findRequiredViewAsType(source, R.id.img_zuoyi_up, "field 'imgZuoyiUp'", ImageView.class);
    target.imgZuoyiDown = Utils.findRequiredViewAsType(source, R.id.img_zuoyi_down, "field 'imgZuoyiDown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_zuozhuandeng, "field 'tvZuozhuandeng' and method 'onViewClicked'");
    target.tvZuozhuandeng = Utils.castView(view, R.id.tv_zuozhuandeng, "field 'tvZuozhuandeng'", TextView.class);
    tvZuozhuandengClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jingshideng, "field 'tvJingshideng' and method 'onViewClicked'");
    target.tvJingshideng = Utils.castView(view, R.id.tv_jingshideng, "field 'tvJingshideng'", TextView.class);
    tvJingshidengClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_youzhuandeng, "field 'tvYouzhuandeng' and method 'onViewClicked'");
    target.tvYouzhuandeng = Utils.castView(view, R.id.tv_youzhuandeng, "field 'tvYouzhuandeng'", TextView.class);
    tvYouzhuandengClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // imgFmOn is cast to ImageView rather than TextView but gets the same forwarding listener as
    // the text views.
    view = Utils.findRequiredView(source, R.id.img_fm_on, "field 'imgFmOn' and method 'onViewClicked'");
    target.imgFmOn = Utils.castView(view, R.id.img_fm_on, "field 'imgFmOn'", ImageView.class);
    imgFmOnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTiaopin = Utils.findRequiredViewAsType(source, R.id.tv_tiaopin, "field 'tvTiaopin'", TextView.class);
    // linZhedie gets no listener although tvZhedie does, which is the reverse of the linZanting
    // and tvZanting pair.
    target.linZhedie = Utils.findRequiredViewAsType(source, R.id.lin_zhedie, "field 'linZhedie'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_zanting, "field 'linZanting' and method 'onViewClicked'");
    target.linZanting = Utils.castView(view, R.id.lin_zanting, "field 'linZanting'", LinearLayout.class);
    linZantingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five containers are bound without listeners. For each one, the tv view with the same
    // suffix above carries the click instead.
    target.linDakai = Utils.findRequiredViewAsType(source, R.id.lin_dakai, "field 'linDakai'", LinearLayout.class);
    target.linZuozhuandeng = Utils.findRequiredViewAsType(source, R.id.lin_zuozhuandeng, "field 'linZuozhuandeng'", LinearLayout.class);
    target.linJingshideng = Utils.findRequiredViewAsType(source, R.id.lin_jingshideng, "field 'linJingshideng'", LinearLayout.class);
    target.linYouzhuandeng = Utils.findRequiredViewAsType(source, R.id.lin_youzhuandeng, "field 'linYouzhuandeng'", LinearLayout.class);
    target.linZuoxia = Utils.findRequiredViewAsType(source, R.id.lin_zuoxia, "field 'linZuoxia'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_qishenzanting, "field 'linQishenzanting' and method 'onViewClicked'");
    target.linQishenzanting = Utils.castView(view, R.id.lin_qishenzanting, "field 'linQishenzanting'", LinearLayout.class);
    linQishenzantingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // linQishen pairs with the clickable tvQishen, while linTiaopin and tvTiaopin are both
    // display-only.
    target.linQishen = Utils.findRequiredViewAsType(source, R.id.lin_qishen, "field 'linQishen'", LinearLayout.class);
    target.linTiaopin = Utils.findRequiredViewAsType(source, R.id.lin_tiaopin, "field 'linTiaopin'", LinearLayout.class);
    // The six kaobei, jiaota and zuoyi containers from here to the end are all clickable. Left and
    // right, and up and down, each have their own listener, and all of them reach the same
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.lin_kaobei_left, "field 'linKaobeiLeft' and method 'onViewClicked'");
    target.linKaobeiLeft = Utils.castView(view, R.id.lin_kaobei_left, "field 'linKaobeiLeft'", LinearLayout.class);
    linKaobeiLeftClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_kaobei_right, "field 'linKaobeiRight' and method 'onViewClicked'");
    target.linKaobeiRight = Utils.castView(view, R.id.lin_kaobei_right, "field 'linKaobeiRight'", LinearLayout.class);
    linKaobeiRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_jiaota_up, "field 'linJiaotaUp' and method 'onViewClicked'");
    target.linJiaotaUp = Utils.castView(view, R.id.lin_jiaota_up, "field 'linJiaotaUp'", LinearLayout.class);
    linJiaotaUpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_jiaota_down, "field 'linJiaotaDown' and method 'onViewClicked'");
    target.linJiaotaDown = Utils.castView(view, R.id.lin_jiaota_down, "field 'linJiaotaDown'", LinearLayout.class);
    linJiaotaDownClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_zuoyi_up, "field 'linZuoyiUp' and method 'onViewClicked'");
    target.linZuoyiUp = Utils.castView(view, R.id.lin_zuoyi_up, "field 'linZuoyiUp'", LinearLayout.class);
    linZuoyiUpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_zuoyi_down, "field 'linZuoyiDown' and method 'onViewClicked'");
    target.linZuoyiDown = Utils.castView(view, R.id.lin_zuoyi_down, "field 'linZuoyiDown'", LinearLayout.class);
    linZuoyiDownClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once per binding. The target is read into a local and this.target is
   * cleared before anything else, so a second call hits the null check and throws.
   */
  @Override
  public void unbind() {
    FeaturesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 36 view fields of the fragment, clickable and display-only alike, so it no longer
    // references the layout. Any fragment code that reads one of them afterwards gets null.
    target.tvZhedie = null;
    target.tvZanting = null;
    target.tvDakai = null;
    target.tvZuoxia = null;
    target.tvQishenzanting = null;
    target.tvQishen = null;
    target.imgKaobeiLogo = null;
    target.imgKaobeiLeft = null;
    target.imgKaobeiRight = null;
    target.imgJiaotaLogo = null;
    target.imgJiaotaUp = null;
    target.imgJiaotaDown = null;
    target.imgZuoyiLogo = null;
    target.imgZuoyiUp = null;
    target.imgZuoyiDown = null;
    target.tvZuozhuandeng = null;
    target.tvJingshideng = null;
    target.tvYouzhuandeng = null;
    target.imgFmOn = null;
    target.tvTiaopin = null;
    target.linZhedie = null;
    target.linZanting = null;
    target.linDakai = null;
    target.linZuozhuandeng = null;
    target.linJingshideng = null;
    target.linYouzhuandeng = null;
    target.linZuoxia = null;
    target.linQishenzanting = null;
    target.linQishen = null;
    target.linTiaopin = null;
    target.linKaobeiLeft = null;
    target.linKaobeiRight = null;
    target.linJiaotaUp = null;
    target.linJiaotaDown = null;
    target.linZuoyiUp = null;
    target.linZuoyiDown = null;

    // Detaching each listener drops the anonymous listener that captured the fragment, so views
    // that outlive this binding no longer call onViewClicked. The stored view reference is cleared
    // next.
    tvZhedieClick.setOnClickListener(null);
    tvZhedieClick = null;
    tvDakaiClick.setOnClickListener(null);
    tvDakaiClick = null;
    tvZuoxiaClick.setOnClickListener(null);
    tvZuoxiaClick = null;
    tvQishenClick.setOnClickListener(null);
    tvQishenClick = null;
    tvZuozhuandengClick.setOnClickListener(null);
    tvZuozhuandengClick = null;
    tvJingshidengClick.setOnClickListener(null);
    tvJingshidengClick = null;
    tvYouzhuandengClick.setOnClickListener(null);
    tvYouzhuandengClick = null;
    imgFmOnClick.setOnClickListener(null);
    imgFmOnClick = null;
    linZantingClick.setOnClickListener(null);
    linZantingClick = null;
    linQishenzantingClick.setOnClickListener(null);
    linQishenzantingClick = null;
    linKaobeiLeftClick.setOnClickListener(null);
    linKaobeiLeftClick = null;
    linKaobeiRightClick.setOnClickListener(null);
    linKaobeiRightClick = null;
    linJiaotaUpClick.setOnClickListener(null);
    linJiaotaUpClick = null;
    linJiaotaDownClick.setOnClickListener(null);
    linJiaotaDownClick = null;
    linZuoyiUpClick.setOnClickListener(null);
    linZuoyiUpClick = null;
    linZuoyiDownClick.setOnClickListener(null);
    linZuoyiDownClick = null;
  }
}
