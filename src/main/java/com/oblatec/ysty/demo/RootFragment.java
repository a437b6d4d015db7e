/*
 * Hosts ChildOneFragment in its own child container and offers a button that requests the camera
 * permission, logging each outcome. An existing child in the child fragment manager is reused;
 * otherwise a new one is created and added. The button listener is set after that, in
 * onViewCreated.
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

public class RootFragment extends SuperFragment {
    private Button btnRequestPermission;
    /**
     * Points at whichever ChildOneFragment onViewCreated found or created.
     */
    private ChildOneFragment childFragment ;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_root,container,false);
        btnRequestPermission = (Button)rootView.findViewById(R.id.btn_RootRequestPermission);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //添加子Fragment
        if (getChildFragmentManager().findFragmentById(R.id.fl_childContainer) instanceof ChildOneFragment) {
            childFragment = (ChildOneFragment) getChildFragmentManager().findFragmentById(R.id.fl_childContainer);
        } else {
            childFragment = new ChildOneFragment();
            // commit is asynchronous, so the child is added on a later pass of the main thread,
            // not before this method returns.
            getChildFragmentManager().beginTransaction().add(R.id.fl_childContainer,childFragment).show(childFragment).commit();
        }
        btnRequestPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requested for this fragment, separately from the child's own camera button.
                PermissionDispatcher.with(RootFragment.this).request(Manifest.permission.CAMERA).subscribe(new PermissionObserver() {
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

                    @Override
                    public void onComplete() {

                    }
                });            }
        });
    }
}
