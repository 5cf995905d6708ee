/*
 * Base activity that asks for runtime permissions as soon as it is created. Subclasses name the
 * permissions in onRequestPermissions, and onCreate filters out those already granted before
 * issuing a single request.
 */
package com.qf.kxapp.activity.map;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *   desc : 带动态权限申请的基类
 */
public abstract class AbsActivity extends AppCompatActivity {

    /**
     * Request code sent with the permission request and handed back to the permission result
     * callback.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 39423;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checkSelfPermission and requestPermissions exist only from API 23, where runtime
        // permissions begin; older versions grant manifest permissions at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission();
        }
    }

    /**
     * 动态权限申请
     */
    private void requestPermission() {
        String[] permissions = onRequestPermissions();
        if (permissions != null) {
            List<String> requestPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions.add(permission);
                }
            }
            // No dialog appears when the list is null or every permission is already granted.
            if (requestPermissions.size() > 0) {
                requestPermissions(requestPermissions.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
            }
        }
    }

    /**
     * @return 需要动态申请的权限
     */
    @Nullable
    protected String[] onRequestPermissions() {
        return null;
    }
}
