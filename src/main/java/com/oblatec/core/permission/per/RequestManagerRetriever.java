/*
 * Singleton that maps each support FragmentManager to one hidden RequestPermissionFragment and
 * lazily pairs that fragment with a RequestManager. A lookup first tries the tag in the
 * FragmentManager, then the map of pending fragments. The map is needed because
 * commitAllowingStateLoss adds the fragment asynchronously, so findFragmentByTag cannot see it
 * until the transaction runs. The fragment removes its map entry in onDetach.
 */
package com.oblatec.core.permission.per;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

public class RequestManagerRetriever {

    static final String FRAGMENT_TAG = "com.luyinbros.permission.manager";
    private static final RequestManagerRetriever INSTANCE = new RequestManagerRetriever();
    /**
     * 该变量定义该 PermissionDispatcher 将会校验传进来的权限是否存在AndroidManifest文件中
     */
    static boolean CHECK_PERMISSION = false;

    /**
     * Holds fragments whose add transaction may not have run yet. This stops repeated calls from
     * adding a second fragment before the first becomes visible to findFragmentByTag.
     */
    final Map<FragmentManager, RequestPermissionFragment> supportRequestManagerFragments = new HashMap<>();

    private RequestManagerRetriever() {

    }

    static RequestManagerRetriever get() {
        return INSTANCE;
    }


    public RequestManager get(FragmentActivity activity) {
        return fragmentGet(activity.getSupportFragmentManager());
    }

    /**
     * Uses the Activity's FragmentManager, not the Fragment's child manager, so a Fragment and its
     * Activity share one RequestPermissionFragment. Throws if the Fragment is not attached.
     */
    public RequestManager get(Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
        }
        return fragmentGet(activity.getSupportFragmentManager());
    }

    public RequestManager fragmentGet(FragmentManager fragmentManager) {
        RequestPermissionFragment requestPermissionFragment = getRequestPermissionFragment(fragmentManager);
        RequestManager requestManager = requestPermissionFragment.getRequestManager();
        // The manager is stored on the fragment itself, so repeated calls for the same host return
        // the same RequestManager, backed by that fragment.
        if (requestManager == null) {
            requestManager = new RequestManager();
            requestManager.setPermissionHandler(requestPermissionFragment);
            requestPermissionFragment.setRequestManager(requestManager);
        }
        return requestManager;
    }

    RequestPermissionFragment getRequestPermissionFragment(FragmentManager manager) {
        RequestPermissionFragment permissionFragment = (RequestPermissionFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (permissionFragment == null) {
            permissionFragment = supportRequestManagerFragments.get(manager);
            if (permissionFragment == null) {
                permissionFragment = new RequestPermissionFragment();
                supportRequestManagerFragments.put(manager, permissionFragment);
                manager.beginTransaction().add(permissionFragment, FRAGMENT_TAG).commitAllowingStateLoss();
            }
        }
        return permissionFragment;
    }

}
