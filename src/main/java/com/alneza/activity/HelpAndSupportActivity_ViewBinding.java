/*
 * Links HelpAndSupportActivity to its layout on top of the BaseBackActivity bindings. It fills
 * coolLayoutLeft and tvVersion and routes clicks on six text views to onViewClicked. The base
 * constructor runs before any of this, and unbind clears these fields and listeners before the
 * base unbind.
 */
package com.alneza.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alneza.R;
import com.alneza.base.activity.BaseBackActivity_ViewBinding;

public class HelpAndSupportActivity_ViewBinding extends BaseBackActivity_ViewBinding {
  private HelpAndSupportActivity target;

  /**
   * Each click source is kept in a field so unbind can remove its listener; only tv_version is
   * also stored on the activity.
   */
  private View tvVersionView;
  private View tvWechatView;
  private View tvVideoView;
  private View tvQuestionView;
  private View tvDescriptionView;
  private View tvAfterSaleView;

  public HelpAndSupportActivity_ViewBinding(HelpAndSupportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpAndSupportActivity_ViewBinding(final HelpAndSupportActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.coolLayoutLeft = Utils.findRequiredViewAsType(source, R.id.cool_layout_left, "field 'coolLayoutLeft'", LinearLayout.class);
    // tv_version is looked up once and then cast, so the same view serves as the tvVersion field
    // and as a click source. A missing id or a view that is not a TextView fails here with the
    // message given.
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'tvVersion' and method 'onViewClicked'");
    target.tvVersion = Utils.castView(view, R.id.tv_version, "field 'tvVersion'", TextView.class);
    tvVersionView = view;
    // The debouncing listener ignores a click that comes right after one it has passed on, then
    // forwards to the activity's single handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining five views only need a listener, so findRequiredView is used without a cast.
    view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onViewClicked'");
    tvWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "method 'onViewClicked'");
    tvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question, "method 'onViewClicked'");
    tvQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_description, "method 'onViewClicked'");
    tvDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_after_sale, "method 'onViewClicked'");
    tvAfterSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpAndSupportActivity target = this.target;
    // A null target means unbind has already run; calling it again throws rather than touching
    // fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coolLayoutLeft = null;
    target.tvVersion = null;

    // Detaching each listener drops the path from the views back to the activity; the base class
    // then releases its own bindings.
    tvVersionView.setOnClickListener(null);
    tvVersionView = null;
    tvWechatView.setOnClickListener(null);
    tvWechatView = null;
    tvVideoView.setOnClickListener(null);
    tvVideoView = null;
    tvQuestionView.setOnClickListener(null);
    tvQuestionView = null;
    tvDescriptionView.setOnClickListener(null);
    tvDescriptionView = null;
    tvAfterSaleView.setOnClickListener(null);
    tvAfterSaleView = null;

    super.unbind();
  }
}
