/*
 * Requests groups of runtime permissions through AndPermission and reports each outcome, with its
 * request code, to one onPermissionListener. The constructor builds a single PermissionListener
 * that every request method reuses. Success passes true. Failure passes false, after first showing
 * the library's settings dialog when a permission has been permanently denied. openBlue is the
 * public entry: if any Bluetooth or location permission is missing, it explains first, then
 * requests.
 */
package com.alneza.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class PermissionUtil {

    private Activity mActivity;
    private onPermissionListener onPermissionListener ;
    /**
     * Shared by every request method, so results can be told apart only by requestCode.
     */
    private PermissionListener callback;
    /**
     * Codes step by 100: Bluetooth 100, camera 200, recording 300, call 400, chat 500, contacts
     * 600. They are static but not final, and the later ones are computed once at class load, so
     * changing one at runtime does not shift the others.
     */
    public static int QuanXian_BlueTooth = 100;
    public static int QuanXian_paizhao = QuanXian_BlueTooth+100;
    public static int QuanXian_luyin = QuanXian_paizhao+100;
    public static int QuanXian_call = QuanXian_luyin+100;
    public static int QuanXian_chat = QuanXian_call+100;
    public static int QuanXian_tongxunlu = QuanXian_chat+100;
    /**
     * The listener must be non-null, because both outcomes call it without a check.
     */
    public PermissionUtil(final Activity mActivity, onPermissionListener onPermissionListener) {
        this.onPermissionListener = onPermissionListener;
        this.mActivity = mActivity;
        initCallback(mActivity);
    }


    private void initCallback(final Activity mActivity) {
        this.callback = new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
              onPermissionListener.onResult( requestCode,true);
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                // The settings dialog appears only when a denied permission was refused for good,
                // where asking again would show nothing.
                if (AndPermission.hasAlwaysDeniedPermission(mActivity, deniedPermissions)) {
                    // 用AndPermission默认的提示语。
                    AndPermission.defaultSettingDialog(mActivity, requestCode).show();
                }
                // Sent at once whether or not the settings dialog shows, so it does not wait for
                // the user to return from settings.
                onPermissionListener.onResult( requestCode,false);
            }
        };
    }
    /**
     * 打开蓝牙
     */
    public  void openBlue(){
        // All four must already be granted to skip the explanation; if even one is missing, the
        // dialog comes first.
        if (!AndPermission.hasPermission(mActivity, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            DialogInterface.OnClickListener dioClic = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getBlueTooth();//获取扫描蓝牙权限
                }
            };
            // Not cancellable, so the button is the only way out, and it always starts the
            // request; the user can still deny it.
            getAlertDialog(mActivity,"权限设置","即将获取位置权限实现搜索设备功能").setPositiveButton("知道了",dioClic).setCancelable(
                    false).show();

        }
        else {
            getBlueTooth();//获取扫描蓝牙权限
        }
    }
    /**
     * 获取AlertDialog
     * @param mActivity
     * @param title
     * @param message
     * @return
     */
    public AlertDialog.Builder getAlertDialog(Activity mActivity,String title,String message){
         // Returns the builder unshown so callers can add buttons and flags before calling show.
         return new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setMessage(message);

    }

/*照相权限*/
private void  getCamera(){
    AndPermission.with(mActivity)
            .requestCode(QuanXian_paizhao)
            .permission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO)
            .callback(callback)
            .start();
}
/*获取聊天信息权限*/
private void  getSendMessagePermiss(){
    // The camera group plus both location permissions, reported under code 500.
    AndPermission.with(mActivity)
            .requestCode(QuanXian_chat)
            .permission(
                    Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                     Manifest.permission.RECORD_AUDIO,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
            .callback(callback)
            .start();
}
/*扫描蓝牙权限*/
    private void getBlueTooth() {
        // The result comes back through the shared callback with code 100.
        AndPermission.with(mActivity)
                .requestCode(QuanXian_BlueTooth)
                .permission(Manifest.permission.BLUETOOTH_ADMIN,Manifest.permission.BLUETOOTH,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(callback)
                .start();
    }
    /*获取录音*/
    private void  getLuyin(){
        AndPermission.with(mActivity)
                .requestCode(QuanXian_luyin)
                .permission(Manifest.permission.RECORD_AUDIO)
                .callback(callback)
                .start();
    }
    /*获取拨打电话*/
    private void  getCall(){
        AndPermission.with(mActivity)
                .requestCode(QuanXian_call)
                .permission(Manifest.permission.CALL_PHONE)
                .callback(callback)
                .start();
    }
    /*获取通讯录*/
    private void getTongxunlu() {
        // Both reading and writing contacts are asked for together under code 600.
        AndPermission.with(mActivity)
                .requestCode(QuanXian_tongxunlu)
                .permission(Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CONTACTS)
                .callback(callback)
                .start();
    }

    public interface onPermissionListener {
        void onResult(int requestCode, boolean granted);
    }
}
