/*
 * Base screen whose top-bar left control closes the activity and whose title can be set. Its
 * layout id comes from setLayoutId, and the status bar is made transparent with viewNeedOffset
 * kept below it.
 */
package com.alneza.base.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.alneza.R;

public class BaseBackActivity extends BaseMyActivity {
    @BindView(R.id.cool_img_left)
    ImageView coolImgLeft;
    @BindView(R.id.cool_tv_title)
    TextView coolTvTitle;
    @BindView(R.id.view_need_offset)
    LinearLayout viewNeedOffset;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    /**
     * Does nothing if the title view has not been bound yet.
     */
    public void setTitle(String title){
        if(coolTvTitle!=null){
            coolTvTitle.setText(title);
        }
    }

    @OnClick(R.id.cool_layout_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // An alpha of 0 makes the status bar fully transparent, and viewNeedOffset is offset so it
        // is not covered.
        StatusBarUtil.setTranslucentForImageView(this, 0,viewNeedOffset);
    }
    @Override
    protected int setLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_topbar_with_image;
    }
}
