/*
 * Shows a fragment with one button that asks for the camera permission through
 * PermissionDispatcher and logs the outcome the observer reports. The button is looked up while
 * the view is inflated, and its listener is attached afterwards in onViewCreated.
 */
package com.oblatec.ysty.demo;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.oblatec.core.fragment.SuperFragment;
import com.oblatec.core.permission.per.PermissionDispatcher;
import com.oblatec.core.permission.per.PermissionObserver;
import com.oblatec.ysty.R;

import java.util.Arrays;

public class ChildOneFragment extends SuperFragment {
    private Button btnRequestPermission;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_child1,container,false);
        btnRequestPermission = (Button)rootView.findViewById(R.id.btn_ChildRequestPermission);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The field was set in onCreateView, which the framework runs before this method, so it is
        // non-null here.
        btnRequestPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionDispatcher.with(ChildOneFragment.this).request(Manifest.permission.CAMERA).subscribe(new PermissionObserver() {
                    @Override
                    public void onGranted() {
                        Log.d("a", "onGranted: ");
                    }

                    @Override
                    public void onDenied(String[] permission) {
                        Log.d("a", "onDenied: "+ Arrays.toString(permission));
                    }

                    @Override
                    public void onDeniedForever(String[] permission) {
                        Log.d("a", "onDeniedForever: "+ Arrays.toString(permission));
                    }

                    // Nothing happens on completion; only the three outcome callbacks log.
                    @Override
                    public void onComplete() {

                    }
                });            }
        });
    }
}
