/*
 * Adds two features to BaseActivity. After the layout is set, it makes the status bar translucent
 * and pushes the content root down by the status bar height. It also wraps XXPermissions requests
 * so each result reaches a PermissionCallback, split into full grant, partial grant, denial and
 * permanent denial.
 */
package com.qf.kxapp.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qf.kxapp.kit.ELog;
import com.qf.kxapp.kit.StatusBarUtil;
import com.qf.kxapp.listener.PermissionCallback;
import com.qf.kxapp.permission.PermissionXInterceptor;
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarXKt;

import java.util.List;

public abstract class EaseActivity extends BaseActivity {

    @Override
    protected void doCreateEvent(Bundle savedInstanceState) {
        super.doCreateEvent(savedInstanceState);

        // Runs from BaseActivity.onCreate after setContentView, so contentView is already inflated
        // here.
        try {
            //初始化状态栏
            doStatusBarInit();
        } catch (Exception e) {
            ELog.e("设置状态栏错误:", e.getMessage());
        }

    }

    //-----------------------------基础功能----------------------------

    /**
     * 初始化状态栏样式
     */
    protected void doStatusBarInit() {
        try {
            StatusBarUtil.setStatusBarTranslucent(this, true);
            // A top margin equal to the status bar height keeps content out from under the now
            // translucent bar. Any failure, including params that are not MarginLayoutParams, is
            // silently ignored.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            mlp.setMargins(0, UltimateBarXKt.getStatusBarHeight(), 0, 0);
            contentView.setLayoutParams(mlp);
        } catch (Exception e) {

        }

    }

    /**
     * 获取权限申请
     */
    protected void requestPermission(String permission, PermissionCallback callback) {

        // Every request made through this method goes through a PermissionXInterceptor before the
        // callback runs.
        XXPermissions.with(this)
                .permission(permission)
                .interceptor(
                        new PermissionXInterceptor()
                )
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {

                        // all is false when only some of the requested permissions were granted;
                        // that case goes to onGrantedPart instead of onGranted.
                        if (!all) {
                            ELog.d("获取部分权限成功，但部分权限未正常授予");
                            callback.onGrantedPart(granted, all);
                            return;
                        }

                        ELog.d("授权成功");
                        callback.onGranted(granted, all);
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        // never is true when the denial is permanent; that path passes the
                        // activity context in place of the flag.
                        if (never) {
                            ELog.d("被永久拒绝授权");
                            //权限在已拒绝的基础上再次被拒绝(永久拒绝)
                            callback.onDeniedAndDontAskAgain(denied, getContext());
                        } else {
                            ELog.d("获取权限失败");
                            callback.onDenied(denied, never);
                        }
                    }
                });
    }

}
