/*
 * Plain map screen whose two buttons switch the AMap between normal and satellite display. It
 * forwards onCreate, onResume, onPause, onDestroy and onSaveInstanceState to the MapView.
 */
package com.zalvelio.sport.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.zalvelio.sport.R;

public class TestMapActivity extends Activity implements View.OnClickListener {
    private MapView mapView;
    private AMap aMap;
    private Button basicMapButton;
    private Button rsMapButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basicmap_activity);
        mapView = (MapView) findViewById(R.id.test_map);
        mapView.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        // Reads the map once; later calls keep the existing AMap.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        basicMapButton = (Button) findViewById(R.id.basic_map);
        basicMapButton.setOnClickListener(this);
        rsMapButton = (Button) findViewById(R.id.rs_map);
        rsMapButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its own state into the bundle that later comes back to onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.basic_map:
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                break;
            case R.id.rs_map:
                aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                break;
            // Any other view id leaves the map type unchanged.
            default:
                break;
        }
    }

}
