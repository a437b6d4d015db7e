/*
 * Headless fragment that sends the runtime permission request and reports the outcome to one
 * PermissionObserver. requestPermissions records the names as undefined. Once the fragment is
 * attached, filterPermission keeps granted entries in permissionList and moves the rest into
 * requestPermissionArray. The system request goes out only after the fragment is attached and an
 * observer has subscribed, triggered by onAttach or subscribe, whichever comes second.
 * onRequestPermissionsResult appends the answers, and notifyObserver reports one outcome and
 * resets the state for the next request.
 */
package com.oblatec.core.permission.per;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 无界面的宿主 Fragment，用于申请权限。
 * 该对象在被移除时会清除观察者，所有的监听事件将会被取消
 */
public class RequestPermissionFragment extends Fragment implements PermissionHandler {

    /**
     * 0 and -1 equal PackageManager's result codes, so system answers can be stored directly; -111
     * and 111 are internal states only.
     */
    private static final int PERMISSION_GRANTED = 0;     //先前已授权
    private static final int PERMISSION_DENIED = -1;    //先前未授权
    private static final int PERMISSION_UNDEFINED = -111;    //尚未询问
    private static final int PERMISSION_DENIED_FOREVER = 111;   //先前未授权，并且选择过永不再提示

    /**
     * Fixed request code for every system request this fragment makes.
     */
    static final int REQUEST_PERMISSION_CODE = 0X558;

    /**
     * 延迟加载，权限的请求产生不是在 requestPermission 方法调用时，
     * 只有调用了 onAttach 该Fragment被添加到宿主中了，才开请求权限
     */
    private boolean isAttach = false;

    /**
     * Null until requestPermissions runs, and reset to null by notifyObserver after each report.
     */
    private List<Permission> permissionList;
    /**
     * Single observer: subscribe replaces it and onDetach drops it.
     */
    private PermissionObserver observer;
    /**
     * Permissions still to be asked, from M on. It is null when none remain or after a report.
     */
    private String[] requestPermissionArray;

    private RequestManager requestManager;

    public RequestManager getRequestManager() {
        return requestManager;
    }

    public void setRequestManager(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Handles a request made before attachment. The manifest check and filtering need a Context,
     * so they wait until here, and they run only if an observer has already subscribed.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttach = true;
        if (observer != null) {
            if (RequestManagerRetriever.CHECK_PERMISSION) {
                checkPermissionInManifest();
            }
            filterPermission();
            requestPermissionOnSubscribe();
        }
    }

    @Override
    public void requestPermissions(String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("request permissions is not empty");
        }
        // Replaces any previous request's list. Each name starts as undefined until
        // filterPermission checks it.
        permissionList = new ArrayList<>(permissions.length);
        for (String permission : permissions) {
            permissionList.add(new Permission(permission, PERMISSION_UNDEFINED));
        }
        //已附加时立即筛选权限，真正的请求在 subscribe 时发出
        if (isAttach) {
            if (RequestManagerRetriever.CHECK_PERMISSION) {
                checkPermissionInManifest();
            }
            filterPermission();
        }
    }


    /**
     * From M on, ungranted entries are removed from permissionList and collected for the system
     * request, leaving only granted ones. Below M nothing can be asked, so each entry gets its
     * final state in place. Example on M: [CAMERA granted, MIC not granted] leaves [CAMERA] and
     * sets requestPermissionArray to [MIC].
     */
    private void filterPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            for (Permission permission : permissionList) {
                if (checkPermission(permission.getPermissionName())) {
                    permission.setGrantResult(PERMISSION_GRANTED);
                } else {
                    permission.setGrantResult(PERMISSION_DENIED);
                }
            }
        } else {
            Iterator<Permission> iterator = permissionList.iterator();
            List<String> undefinedPermissionList = new ArrayList<>();
            while (iterator.hasNext()) {
                Permission permission = iterator.next();
                if (checkPermission(permission.getPermissionName())) {
                    permission.setGrantResult(PERMISSION_GRANTED);
                } else {
                    iterator.remove();
                    undefinedPermissionList.add(permission.getPermissionName());
                }
            }
            if (undefinedPermissionList.size() != 0) {
                this.requestPermissionArray = undefinedPermissionList.toArray(new String[undefinedPermissionList.size()]);
            }
        }
    }


    /**
     * 注册观察者，若已附加到宿主则立即发起权限请求
     */
    @Override
    public void subscribe(PermissionObserver observer) {
        // A null observer is ignored; any earlier observer is kept and no request is sent.
        if (observer != null) {
            this.observer = observer;
        } else {
            return;
        }
        if (isAttach) {
            requestPermissionOnSubscribe();
        }
    }


    /**
     * Below M, or with nothing pending, the observer is notified synchronously from this call.
     */
    private void requestPermissionOnSubscribe() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestPermissionArray != null) {
                // Calls the support Fragment's requestPermissions(String[], int), not this class's
                // varargs method. The answer comes back in onRequestPermissionsResult.
                requestPermissions(requestPermissionArray, REQUEST_PERMISSION_CODE);
            } else {
                notifyObserver();
            }
        } else {
            notifyObserver();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores results that arrive after a report has reset permissionList or after onDetach
        // has dropped the observer.
        if (permissionList == null || observer == null) {
            return;
        }
        // Empty arrays mean the request was interrupted. Every pending permission is then reported
        // as denied instead of being left out.
        if (permissions.length == 0 && requestPermissionArray != null) {
            for (String permission : requestPermissionArray) {
                permissionList.add(new Permission(permission, PERMISSION_DENIED));
            }
            notifyObserver();
            return;
        }

        // The grant codes are PackageManager values that match this class's constants, so they are
        // stored as they are unless the denial is permanent.
        for (int i = 0; i < permissions.length; i++) {
            if (isDeniedForever(permissions[i], grantResults[i])) {
                permissionList.add(new Permission(permissions[i], PERMISSION_DENIED_FOREVER));
            } else {
                permissionList.add(new Permission(permissions[i], grantResults[i]));
            }
        }
        notifyObserver();
    }


    /**
     * 判断权限是否已经被“永不提示”
     *
     * @param permission  权限
     * @param grantResult 询问的结果
     * @return 是否已被“永不提示”
     */
    private boolean isDeniedForever(String permission, int grantResult) {
        // Only meaningful after the dialog: before the first request the rationale flag is also
        // false.
        return grantResult == PERMISSION_DENIED && !shouldShowRequestPermissionRationale(permission);
    }



    /**
     * From API 23 this checks the runtime grant. Below that, PackageManager grants whatever the
     * manifest declares, so a failed check means the permission is undeclared; with the check
     * enabled that throws instead of counting as denied.
     */
    private boolean checkPermission(String permissionName) {
        boolean result = true;
        Context context = getContext();
        PackageManager packageManager = context.getPackageManager();
        if (Build.VERSION.SDK_INT >= 23) {
            result = ContextCompat.checkSelfPermission(context, permissionName) == PackageManager.PERMISSION_GRANTED;
        } else {
            if (packageManager.checkPermission(permissionName, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                if (RequestManagerRetriever.CHECK_PERMISSION){
                    throw new IllegalArgumentException("androidManifest don't have  a " + permissionName);
                }else {
                    result = false;
                }
            }
        }
        return result;
    }


    /**
     * Throws IllegalArgumentException when the manifest declares no permissions, or at the first
     * requested name it does not declare. A missing package is only logged.
     */
    private void checkPermissionInManifest() {
        PackageManager packageManager = getContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions == null || permissions.length == 0) {
                throw new IllegalArgumentException("androidManifest don't have any permission");
            }
            int size = permissionList.size();
            for (int i = 0; i < size; i++) {
                String permission = permissionList.get(i).getPermissionName();

                boolean had = false;
                for (String p : permissions) {
                    if (p.equals(permission)) {
                        had = true;
                        break;
                    }
                }
                if (!had) {
                    throw new IllegalArgumentException("androidManifest don't have  a " + permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Makes one outcome call with the precedence denied forever, then denied, then granted, and
     * always calls onComplete. Resetting both fields afterwards prepares the fragment for the next
     * request.
     */
    private void notifyObserver() {
        List<String> granted = null;
        List<String> denied = null;
        List<String> deniedForever = null;
        for (Permission permission : permissionList) {
            switch (permission.getGrantResult()) {
                case PERMISSION_DENIED:
                    if (denied == null) {
                        denied = new ArrayList<>();
                    }
                    denied.add(permission.getPermissionName());
                    break;
                case PERMISSION_GRANTED:
                    if (granted == null) {
                        granted = new ArrayList<>();
                    }
                    granted.add(permission.getPermissionName());
                    break;
                case PERMISSION_DENIED_FOREVER:
                    if (deniedForever == null) {
                        deniedForever = new ArrayList<>();
                    }
                    deniedForever.add(permission.getPermissionName());
                    break;
                default:
                    break;
            }
        }

        if (deniedForever != null) {
            observer.onDeniedForever(deniedForever.toArray(new String[deniedForever.size()]));
        } else {
            if (denied != null) {
                observer.onDenied(denied.toArray(new String[denied.size()]));
            } else {
                if (granted != null) {
                    observer.onGranted();
                }
            }
        }
        observer.onComplete();
        requestPermissionArray = null;
        permissionList = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FragmentActivity activity = getActivity();
        // Removes the pending entry so the retriever cannot return this detached fragment for the
        // FragmentManager again.
        RequestManagerRetriever.get().supportRequestManagerFragments.remove(activity.getSupportFragmentManager());
        // Without an observer, a late result is ignored by onRequestPermissionsResult, which
        // cancels any pending report.
        observer = null;
    }
}
