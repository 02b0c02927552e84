/*
 * Shows the help and support screen from activity_help_and_support, with the back bar from
 * BaseBackActivity. Six text views route to one click handler that tells them apart by view id.
 */
package com.alneza.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alneza.R;
import com.alneza.base.activity.BaseBackActivity;

public class HelpAndSupportActivity extends BaseBackActivity {
    @BindView(R.id.cool_layout_left)
    LinearLayout coolLayoutLeft;
    @BindView(R.id.tv_version)
    TextView tvVersion;


    @Override
    protected int setLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_help_and_support;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }


    /**
     * The binding class forwards clicks from all six ids here; tv_version is both a bound field
     * and a click source.
     */
    @OnClick({R.id.tv_wechat, R.id.tv_video, R.id.tv_question, R.id.tv_description, R.id.tv_after_sale, R.id.tv_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wechat:
                break;
            case R.id.tv_video:
                break;
            case R.id.tv_question:
                break;
            case R.id.tv_description:
                break;
            case R.id.tv_after_sale:
                break;
            case R.id.tv_version:
                break;
        }
    }


}
