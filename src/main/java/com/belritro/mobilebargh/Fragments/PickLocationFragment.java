/*
 * Lets the user pick a point on a Google map and returns it to the hosting activity as a result.
 * An optional starting point comes in through the fragment arguments, which newInstance builds and
 * onCreate reads. onCreateView wires the confirm view and then asks the child map fragment for its
 * map asynchronously. When the map is ready, loadMap configures it and installs a long-press
 * listener. Every selection, whether preset or long-pressed, goes through setSelectedLocation,
 * which recentres the map, replaces the marker, drops it with a bounce and reveals the confirm
 * view. Tapping confirm finishes the activity with RESULT_OK and the point, or with
 * RESULT_CANCELED when nothing was chosen.
 */
package com.belritro.mobilebargh.Fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.belritro.mobilebargh.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class PickLocationFragment extends Fragment {

    /**
     * The same key names the fragment argument and the result Intent extra, so a caller can pass a
     * LatLng in and read it back under one name.
     */
    public static final String EXTRA_SELECTED_LOCATION = "extra_selected_location";

    private Toolbar mToolbar;
    private TextView mConfirmLocation;

    private SupportMapFragment mMapFragment;
    private GoogleMap mMap;
    /**
     * Null until the arguments supply a point or the user long-presses; the confirm click reads it
     * to choose between an OK and a canceled result.
     */
    private LatLng mSelectedLocation;
    private BitmapDescriptor mDefaultMarker;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is created without newInstance, and then no point
        // starts selected.
        if(getArguments() != null) {
            mSelectedLocation = getArguments().getParcelable(EXTRA_SELECTED_LOCATION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_location, null, false);
        setupControllers(view);
        // setupControllers binds mConfirmLocation first, because setSelectedLocation, reached
        // later from the map callback, dereferences it.
        setupMapIfNeeded();
        return view;
    }

    public void setupControllers(View view) {
        mConfirmLocation = (TextView) view.findViewById(R.id.confirm_location);
        mConfirmLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result depends only on mSelectedLocation at click time, not on whether the
                // map has finished loading.
                if(mSelectedLocation != null) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_SELECTED_LOCATION, mSelectedLocation);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                } else {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                }
                // Runs in both branches, so the activity closes whether or not a point was chosen.
                getActivity().finish();
            }
        });
    }

    public void setupMapIfNeeded() {
        // While mMapFragment is set, the lookup and the async map request are not repeated.
        if(mMapFragment == null) {
            mMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            // If the layout has no map fragment under this id, nothing further happens and mMap
            // stays null.
            if (mMapFragment != null) {
                mMapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap _map) {
                        // Stored before loadMap runs, because setSelectedLocation draws on mMap
                        // rather than on its argument.
                        mMap = _map;
                        loadMap(_map);
                    }
                });
            }
        }
    }

    public void loadMap(GoogleMap googleMap) {
        if (googleMap != null) {
            googleMap.getUiSettings().setMapToolbarEnabled(false);

            // Without permission only the my-location layer is skipped; picking a point still works.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Without any location permission the my-location layer stays off.
            } else {
                googleMap.setMyLocationEnabled(true);
            }
            // Zoom 15 is applied first. The branch below either keeps it and centres on the preset
            // point, or replaces it with the wider zoom 5 when no point is preset.
            googleMap.moveCamera(CameraUpdateFactory.zoomTo(15.0f));


            // A preset point is drawn as soon as the map is ready, so the confirm view appears
            // without a long-press.
            if(mSelectedLocation != null) {
                setSelectedLocation(mSelectedLocation);
            } else {
                googleMap.moveCamera(CameraUpdateFactory.zoomTo(5));
            }

            googleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                @Override
                public void onMapLongClick(LatLng latLng) {
                    // The pressed point replaces any earlier choice, and only one marker remains
                    // because setSelectedLocation clears the map.
                    mSelectedLocation = latLng;
                    setSelectedLocation(mSelectedLocation);
                }
            });

        }
    }


    private void setSelectedLocation(LatLng latLng) {
        // newLatLng pans without changing zoom, so the zoom chosen in loadMap is kept.
        CameraUpdate cameraPos = CameraUpdateFactory.newLatLng(latLng);
        mMap.animateCamera(cameraPos);
        // clear removes every marker from the map, so the previous pin is gone before the new one
        // is added.
        mMap.clear();
        Marker marker = mMap.addMarker(new MarkerOptions().position(latLng));
        dropPinEffect(marker);
        // The reveal happens only on the first selection; later selections find the view already
        // visible and skip the animation and padding.
        if(mConfirmLocation.getVisibility() != View.VISIBLE) {
            mConfirmLocation.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.popup_show));
            mConfirmLocation.setVisibility(View.VISIBLE);
            // Shifts the map's usable area, including its controls and camera centre, up by 256 px
            // once the confirm view is showing.
            mMap.setPadding(0,0,0,256);
        }
    }

    private void dropPinEffect(final Marker marker) {
        // Handler allows us to repeat a code block after a specified delay
        final android.os.Handler handler = new android.os.Handler();

        // Uptime serves as the clock both here and on each frame, so elapsed time is measured on a
        // single monotonic base.
        final long start = SystemClock.uptimeMillis();
        final long duration = 1500;

        // Use the bounce interpolator
        final android.view.animation.Interpolator interpolator =
                new BounceInterpolator();

        // Animate marker with a bounce updating its position every 15ms
        handler.post(new Runnable() {
            // At elapsed 0 the interpolation is 0, so t is 1 and the anchor y is 15, which draws
            // the pin 14 of its heights above the point. At elapsed 1500 or more the bounce
            // interpolation reaches 1, t becomes 0 and the anchor y is 1.0, which puts the tip on
            // the point.
            @Override
            public void run() {
                // Calculate t for bounce based on elapsed time
                long elapsed = SystemClock.uptimeMillis() - start;
                // Calculate t for the animation using elapsed time and duration
                float t = Math.max(
                        1 - interpolator.getInterpolation((float) elapsed
                                / duration), 0);
                // Set the anchor
                marker.setAnchor(0.5f, 1.0f + 14 * t);

                // Math.max keeps t from going negative, so the loop stops rescheduling once t
                // reaches 0 and the marker's info window is then opened.
                if (t > 0.0) {
                    // Post this event again 15ms from now.
                    handler.postDelayed(this, 15);
                } else { // done elapsing, show window
                    marker.showInfoWindow();
                }
            }
        });
    }

    /**
     * Packs the preset point into the arguments; a null point is stored as null and onCreate then
     * starts with no selection.
     */
    public static PickLocationFragment newInstance(LatLng selectedLocation) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_SELECTED_LOCATION, selectedLocation);
        PickLocationFragment fragment = new PickLocationFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
