/*
 * Thin wrapper that shows short toasts through ToastUtils, plus a fixed login prompt.
 */
package com.ld.cool_library.util;

import com.blankj.utilcode.util.ToastUtils;

public class Ts {

    public static void show(String s){
        ToastUtils.showShort(s);
    }

    public static void showLogin(){
        show("请登录！");
    }

}
