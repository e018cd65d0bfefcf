/*
 * Runs turn-by-turn navigation in a ZAMapNaviView toward coordinates passed in the lat and lon
 * extras, and forwards the activity's create, resume, pause and destroy calls to the view. A back
 * press and the view's cancel callback both stop navigation before the screen closes.
 */
package cn.privabex.trwuliu.driver.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.privabex.trwuliu.driver.amaplib2.ZAMapNaviView;
import cn.privabex.trwuliu.driver.amaplib2.ZSimpleAMapNaviViewListener;

import com.amap.api.navi.model.NaviLatLng;
import com.umeng.union.R;

public class NavActivity extends AppCompatActivity {
    private double startLat , startLon;
    private ZAMapNaviView naviView;
    @Override
    public void onBackPressed() {
        if(naviView!=null)
        naviView.stopNavi();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav);
        naviView = (ZAMapNaviView) findViewById(R.id.aMapNaviView);
        naviView.onZCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras default to 0, so the target falls back to latitude 0, longitude 0. The
        // point is added as the route's end point in the same chain that first sets the strategy.
        startLat = intent.getDoubleExtra("lat", 0d);
        startLon = intent.getDoubleExtra("lon", 0d);
        NaviLatLng startLatLon = new NaviLatLng(startLat, startLon);
        naviView.setzSimpleAMapNaviViewListener(new ZSimpleAMapNaviViewListener(){

            @Override
            public void onNaviViewLoaded() {

            }

            @Override
            public boolean onNaviBackClick() {
                return false;
            }

            @Override
            public void onNaviCancel() {
                // Stops navigation and then closes the screen, the same steps onBackPressed takes.
                naviView.stopNavi();
                NavActivity.this.finish();
            }
        })
                .setStrategy(16)
                .addEndPoint(startLatLon);
    }

    @Override
    protected void onDestroy() {
        // The view is destroyed after the activity's own teardown. Each lifecycle call is
        // forwarded only while the view reference is set.
        super.onDestroy();
        if(naviView!=null)
        naviView.onZDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(naviView!=null)
        naviView.onZPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(naviView!=null)
        naviView.onZResume();
    }
}
