/*
 * Place picker on a map. The screen centers on a passed-in or device location, pins a marker at
 * that screen point, and lists nearby points of interest each time the camera stops moving. A
 * keyword search from the action-bar SearchView replaces that list with results near the last
 * known location. Both result paths fill the shared mPoiInfos list behind a fresh
 * SearchResultsAdapter, and tapping a row returns its fields as extras and finishes. The
 * isSerching flag keeps a search's own camera move from overwriting its results.
 */
package com.qf.kxapp.activity.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qf.kxapp.R;
import com.qf.kxapp.activity.map.model.PoiInfo;
import com.qf.kxapp.kit.ELog;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.ExploreParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.ExploreResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The activity is its own location source, location listener, search listener and camera listener,
 * so every map, location and search callback lands in this one class.
 */
public class MapPOIActivity extends AppCompatActivity implements LocationSource,TencentLocationListener,SearchView.OnQueryTextListener,SearchView.OnCloseListener,
        TencentMap.OnCameraChangeListener {
    private Context mContext;

    private MapView mapView;
    private TencentMap tencentMap;
    private Marker marker;

    private RecyclerView recyclerView;

    private SearchResultsAdapter searchResultsAdapter;

    private TencentLocationManager locationManager;//定位SDK核心类
    private TencentLocationRequest locationRequest;//定位请求参数
    /**
     * Set by activate; onLocationChanged ignores fixes until it is non-null.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;//定位数据更新通知监听器

    private TencentSearch mTencentSearch;

    private SearchView searchView;

    /**
     * Backing list shared with every SearchResultsAdapter; both search paths clear and refill this
     * same list object.
     */
    private List<PoiInfo> mPoiInfos= new ArrayList<>();

    /**
     * Coordinates and title passed in by the caller. A value of 0.0 means no coordinate was
     * supplied, and the title decides which list row is highlighted.
     */
    Double longitude=0.0;
    Double   latitude=0.0;
    String title = "";

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        supportInvalidateOptionsMenu();
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search action's view is a SearchView, and its submit and close events are routed to
        // this activity.
        getMenuInflater().inflate(R.menu.find_poi, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_find_poi_search);
        searchView = (SearchView)menuItem.getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This flag is set before super.onCreate and setContentView, so it is in place before the
        // layout inflates the MapView.
        TencentMapInitializer.setAgreePrivacy(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_poi);

        // Missing coordinate extras read as 0, which onLocationChanged treats as "none supplied";
        // a missing title is read as empty.
        longitude=getIntent().getDoubleExtra("longitude",0);
        latitude=getIntent().getDoubleExtra("latitude",0);
        title=Objects.toString(getIntent().getStringExtra("title"), "");



        mContext=this;
        mapView = findViewById(R.id.mapview);
        tencentMap = mapView.getMap();
        recyclerView= findViewById(R.id.recyclerV);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        // Long-lived client for keyword searches; nearby lookups create their own client.
        mTencentSearch=new TencentSearch(this);
        //获取地图定位相关类
        locationManager = TencentLocationManager.getInstance(this);
        //创建定位请求
        locationRequest = TencentLocationRequest.create();
        //设置定位频率
        locationRequest.setInterval(100000);
        //实现地图定位的接口，主要负责通过各种定位api获取定位点
        tencentMap.setLocationSource(this);
        //设置定位图层是否可见(true:可见，false:不可见)
        tencentMap.setMyLocationEnabled(true);
        // Camera-finished events drive the nearby lookup in onCameraChangeFinished.
        tencentMap.setOnCameraChangeListener(this);
        MyLocationStyle style =  new MyLocationStyle();  //设置定位图层的样式
        style.myLocationType(2);
        tencentMap.setMyLocationStyle(style);
        //圆心
        addMarker(new LatLng(latitude,longitude));



        }



    @Override
    protected void onStart() {
        super.onStart();
        // MapView needs every lifecycle step forwarded, so each callback below passes its step on
        // after the Activity's own handling.
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

    }


    @Override
    public void onLocationChanged(final TencentLocation location, int error, String reason) {
        // Only successful fixes are used, and only after activate has stored the map's listener;
        // all other callbacks are ignored.
        if (error == TencentLocation.ERROR_OK && locationChangedListener != null) {
            //定位成功
            Location targetLocation = new Location(location.getProvider());
            targetLocation.setLatitude(location.getLatitude());//纬度
            targetLocation.setLongitude(location.getLongitude());//经度
            // The my-location layer shows the device fix, even where a passed coordinate wins below.
            locationChangedListener.onLocationChanged(new Location(targetLocation));

            //传入了有效坐标时以传入的坐标为准
            if (longitude>0&&latitude>0){
                // Both passed values must be above zero to win. With a missing latitude extra (0),
                // the device fix is kept, and a pair containing a negative latitude or longitude
                // is never applied.
                targetLocation.setLongitude(longitude);
                targetLocation.setLatitude(latitude);
            }

            final LatLng latLng = new LatLng(targetLocation.getLatitude(),targetLocation.getLongitude());
            // The marker exists here because onCreate created it through addMarker.
            marker.setPosition(latLng);

            // Centers at zoom level 17. Because the request repeats on its interval, each new fix
            // re-centers the camera and re-pins the marker.
            tencentMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f), new TencentMap.CancelableCallback(){
                @Override
                public void onFinish() {
                    //镜头移动完成后把 marker 固定在该点的屏幕位置
                    Projection projection = tencentMap.getProjection();
                     Point screenLocation= projection.toScreenLocation(latLng);

                        // Once pinned, the marker stays at this screen position while the map pans
                        // beneath it. The camera target under the marker is therefore the place
                        // that onCameraChangeFinished explores.
                        marker.setFixingPoint(screenLocation.x,screenLocation.y);
                        marker.setFixingPointEnable(true);
                }

                @Override
                public void onCancel() {

                }
            });

        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        //当这个函数调用之后，就可以去开启定位了
        this.locationChangedListener = listener;
        // The map calls activate once its location layer is enabled with this class as the source.
        // Updates are delivered on the calling thread's Looper.
        int error = locationManager.requestLocationUpdates(locationRequest, this, Looper.myLooper());
        // Results 1 to 3 each show a short toast with the message given; any other result is
        // silent.
        switch (error) {
            case 1:
                Toast.makeText(this, "设备缺少使用腾讯定位服务需要的基本条件", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, "manifest 中配置的 key 不正确", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this, "自动加载libtencentloc.so失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

    }

    @Override
    public void deactivate() {
        locationManager.removeUpdates(this);
    }

    private void addMarker(LatLng latLng){
        // Only one marker is ever created; later calls return without moving the existing one.
        if (marker!=null){
            return ;
        }

        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.defaultMarker(0));
        // Anchoring at the icon's center places the marker's middle on the coordinate.
        options.anchor(0.5f, 0.5f);
        options.position(latLng);
        marker = tencentMap.addMarker(options);
        System.out.println("marker1:::"+marker);
    }

    //定位状态更新回调，这里不需要处理
    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }



    @Override
    public boolean onClose() {
        // Closing the search view recenters the map on the last known device location, if there is
        // one yet, and the resulting camera stop triggers a fresh nearby lookup. Returning false
        // lets SearchView run its default close behaviour.
        TencentLocation lastKnownLocation = locationManager.getLastKnownLocation();
        if (lastKnownLocation == null) return false;
        tencentMap.animateCamera(CameraUpdateFactory.newLatLng(
                new LatLng(
                        lastKnownLocation.getLatitude(),
                        lastKnownLocation.getLongitude())));

        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
       System.out.println("提交搜索:queryStr="+query);
        TencentLocation lastKnownLocation = locationManager.getLastKnownLocation();
        // The search area is a radius of 3000 around the last known location (the map's centre
        // before any fix), widened by the service when autoExtend is set, with up to 20 results
        // per page.
        SearchParam.Nearby nearby = new SearchParam.Nearby();
        nearby.point(lastKnownLocation == null ? tencentMap.getCameraPosition().target :
                new LatLng(
                        lastKnownLocation.getLatitude(),
                        lastKnownLocation.getLongitude())
               );
        nearby.r(3000);
        nearby.autoExtend(true);
        SearchParam param = new SearchParam();

        param.keyword(query).boundary(nearby);

        param.pageSize(20);

        System.out.println("请求参数param="+param);
          mTencentSearch.search(param, new HttpResponseListener<SearchResultObject>() {
            @Override
            public void onSuccess(int statusCode, SearchResultObject result) {
                if (result != null) {
                    System.out.println("请求成功,data=" + result.data);
                    // The shared list is cleared in place and refilled from each result's fields,
                    // then a new adapter is installed over it, so the previous entries are gone.
                    mPoiInfos.clear();
                    for (SearchResultObject.SearchResultData resultData : result.data) {

                        PoiInfo poiInfo = new PoiInfo();
                        poiInfo.id = resultData.id;
                        poiInfo.title = resultData.title;
                        poiInfo.address = resultData.address;
                        poiInfo.province = resultData.ad_info.province;
                        poiInfo.city = resultData.ad_info.city;
                        poiInfo.district = resultData.ad_info.district;
                        poiInfo.latLng = resultData.latLng;
                        mPoiInfos.add(poiInfo);
                    }
                    searchResultsAdapter = new SearchResultsAdapter(mPoiInfos);
                    recyclerView.setAdapter(searchResultsAdapter);

                        //移动到第一个结果，并跳过这次镜头移动触发的周边搜索
                        if (mPoiInfos.size()>0)
                        {    isSerching=true;
                            // While the flag is set, rows bound by the new adapter treat the first
                            // result as the selected one (see onBindViewHolder).
                            PoiInfo poiInfo=mPoiInfos.get(0);
                            tencentMap.animateCamera(CameraUpdateFactory.newLatLng(poiInfo.latLng));
                        }

                }

            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ELog.e("请求失败",responseString);
            }
        });
        // Returning true tells SearchView the submit was handled, so it takes no default action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }

    /**
     * Set by a keyword search just before it moves the camera and cleared by the next
     * camera-finished event; SearchResultsAdapter also reads it when binding rows.
     */
    boolean isSerching=false;
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }



    @Override
    public void onCameraChangeFinished(CameraPosition cameraPosition) {

        // Consumes the flag. The first camera stop after a keyword search leaves those results in
        // place and resets the flag, so later stops resume nearby lookups.
        if (isSerching){isSerching=false;return;}
        //每次地图移动结束后调用，更新周边 POI 列表
        ELog.d(""+cameraPosition.target.latitude,"onCameraChangeFinished");
        // Looks up points within 1000 of the camera target, using a new search client for each
        // call. Dragging the map and releasing it re-lists the places around the new center.
        ExploreParam.Nearby nearby = new ExploreParam.Nearby(cameraPosition.target, 1000);
        ExploreParam param = new ExploreParam(nearby);
        param.policy(ExploreParam.Policy.DEFAULT);

        TencentSearch tencentSearch = new TencentSearch(this);

        tencentSearch.explore(param, new HttpResponseListener<ExploreResultObject>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                Log.v("SearchDemo", "onFailure" + statusCode);
            }

            @Override
            public void onSuccess(int statusCode, final ExploreResultObject searchResultObject) {
                // A null response or a null data list leaves the current list untouched.
                if (searchResultObject == null || searchResultObject.data == null)
                    return;
                for (ExploreResultObject.SearchResultData data : searchResultObject.data) {
                    Log.v("SearchDemo", "title:" + data.title + ";" + data.address);
                }


                if (searchResultObject != null) {
                    System.out.println("请求成功,data=" + searchResultObject.data);
                    // Same rebuild as the keyword path: the shared list is replaced and a new
                    // adapter installed, which re-evaluates which rows match title.
                    mPoiInfos.clear();
                    for (ExploreResultObject.SearchResultData resultData : searchResultObject.data) {

                        PoiInfo poiInfo = new PoiInfo();
                        poiInfo.id = resultData.id;
                        poiInfo.title = resultData.title;
                        poiInfo.address = resultData.address;
                        poiInfo.province = resultData.ad_info.province;
                        poiInfo.city = resultData.ad_info.city;
                        poiInfo.district = resultData.ad_info.district;
                        poiInfo.latLng = resultData.latLng;
                        mPoiInfos.add(poiInfo);
                    }
                    searchResultsAdapter = new SearchResultsAdapter(mPoiInfos);
                    recyclerView.setAdapter(searchResultsAdapter);



                }
            }});
    }
/**
 * Inner class of the activity, so it reads and writes the activity's title and isSerching and
 * calls its setResult and finish. It keeps the list reference it was given rather than a copy of
 * the list.
 */
class  SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.SearchPoiItemViewHolder>{
    private List<PoiInfo> mPoiInfos;

    public SearchResultsAdapter(List<PoiInfo> mPoiInfos) {
        this.mPoiInfos = mPoiInfos;
    }

    @Override
    public SearchPoiItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item, parent, false);
        final SearchPoiItemViewHolder viewHolder = new SearchPoiItemViewHolder(v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();

                ELog.d("ADDRES"+mPoiInfos.get(position).toJson());


                //把选中的地点返回给调用方
                Intent intent=new Intent();
                // The extras mirror PoiInfo's fields, with the LatLng split into separate
                // altitude, latitude and longitude values.
                intent.putExtra("id", mPoiInfos.get(position).id);
                intent.putExtra("title", mPoiInfos.get(position).title);
                intent.putExtra("address", mPoiInfos.get(position).address);
                intent.putExtra("province", mPoiInfos.get(position).province);
                intent.putExtra("city", mPoiInfos.get(position).city);
                intent.putExtra("district", mPoiInfos.get(position).district);
                intent.putExtra("altitude", mPoiInfos.get(position).latLng.getAltitude());
                intent.putExtra("latitude", mPoiInfos.get(position).latLng.getLatitude());
                intent.putExtra("longitude", mPoiInfos.get(position).latLng.getLongitude());
                // Finishing right after this hands the intent to the caller that started the screen
                // for a result.
                setResult(RESULT_OK, intent);
                finish();

            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SearchPoiItemViewHolder holder, int position) {
        holder.mTitle.setText(mPoiInfos.get(position).title);
        holder.mLable.setText(mPoiInfos.get(position).address);
        // While a keyword search's camera move is pending, row 0's title becomes the selected
        // title, so the first search result is the highlighted row.
        if (isSerching&&position==0){
            title=mPoiInfos.get(position).title;
        }
        // Rows whose title matches use the highlight color pair and all others the default pair.
        // For example, a caller passing the title of a previously chosen place sees that place
        // highlighted when it appears in the nearby list.
        if (title.equals(mPoiInfos.get(position).title)){
            holder.mTitle.setTextColor(Color.parseColor("#2196F3"));
            holder.mLable.setTextColor(Color.parseColor("#2196F3"));
        }else {
            holder.mTitle.setTextColor(Color.parseColor("#141413"));
            holder.mLable.setTextColor(Color.parseColor("#6E6E6E"));
        }
    }

    @Override
    public int getItemCount() {
        return mPoiInfos.size();
    }
    /**
     * Holds the title and address text views of one row, looked up once for each inflated view.
     */
    class SearchPoiItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private TextView mLable;

        public SearchPoiItemViewHolder(View itemView) {
            super(itemView);
            mTitle=itemView.findViewById(R.id.expandabledListItem);
            mLable=itemView.findViewById(R.id.expandabledListLable);
        }
    }
}


}
