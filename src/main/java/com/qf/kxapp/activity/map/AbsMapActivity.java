/*
 * Map screen base on top of AbsActivity. Its final onCreate runs the permission request, inflates
 * the layout from getLayoutId, and then calls the two-argument onCreate hook with the map of the
 * layout's MapView (null when the layout has none).
 * Subclasses override that hook instead of onCreate.
 */
package com.qf.kxapp.activity.map;

import android.os.Bundle;
import android.view.Menu;

import androidx.annotation.Nullable;

import com.qf.kxapp.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

/**
 *   desc : 腾讯地图
 */
public abstract class AbsMapActivity extends AbsActivity {

    private TencentMap mTencentMap; // 腾讯地图

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        MapView mapView = findViewById(R.id.mapview);
        if (mapView != null) mTencentMap = mapView.getMap();
        onCreate(savedInstanceState, mTencentMap);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        supportInvalidateOptionsMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * @return 是否地图无效
     */
    protected boolean checkMapInvalid() {
        // True when the map field is null or the map reports itself destroyed.
        return mTencentMap == null || mTencentMap.isDestroyed();
    }

    /**
     * 获取布局 id
     */
    protected int getLayoutId() {
        return R.layout.activity_find_poi;
    }

    /**
     * 初始化
     */
    protected void onCreate(@Nullable Bundle savedInstanceState, @Nullable TencentMap map) {}
}
