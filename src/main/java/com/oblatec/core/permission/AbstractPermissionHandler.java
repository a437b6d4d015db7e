/*
 * Collects the outcome of a runtime permission request and reports it to a listener, with one
 * variant driven by an Activity and one by a support Fragment. A request first registers its
 * listener under the request code, then records each permission's current state. Below M, or when
 * everything is already granted, the listener is told at once; otherwise only the permissions not
 * yet asked go to the system. The system's answer must be routed to notifyPermissionChange, which
 * appends it to the same permissionList, reports, then clears the list. Only the latest request
 * code is accepted.
 */
package com.oblatec.core.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractPermissionHandler implements PermissionHandler {

  /**
   * Grant states stored in each Permission. 0 and -1 equal PackageManager's granted and denied
   * results, so system grantResults can be stored unchanged; -111 and 111 are internal states
   * only.
   */
  private static final int PERMISSION_GRANTED        = 0;     //先前已授权
  private static final int PERMISSION_DENIED         = -1;    //先前未授权
  private static final int PERMISSION_UNDEFINED      = -111;    //尚未询问
  private static final int PERMISSION_DENIED_FOREVER = 111;   //先前未授权，并且选择过永不再提示

  /**
   * Request code used by the overload that takes no code.
   */
  private static final int COMMON_REQUEST_CODE = 1;

  /**
   * Code of the latest request. Results carrying any other code are dropped, and this code also
   * selects the listener to notify.
   */
  private int requestCode;

  /**
   * Working set for one request: filled by initRequestPermissionList, stripped of undefined
   * entries before the system request, extended with the system answers, then cleared after
   * reporting.
   */
  private List<Permission> permissionList = new ArrayList<>();
  /**
   * Listeners keyed by request code. Reusing a code replaces the entry; nothing in this class
   * removes one.
   */
  private SparseArray<RequestPermissionListener> mListenerList = new SparseArray<>();

  /**
   * Only the nested implementations can extend this class; callers get instances through build.
   */
  private AbstractPermissionHandler() {
  }


  public static PermissionHandler build(Activity activity) {
    return new ActivityPermissionHandlerImpl(activity);
  }

  public static PermissionHandler build(Fragment fragment) {
    return new FragmentPermissionHandlerImpl(fragment);
  }

  /**
   * Below M, permissions are granted at install time, so a failed check is final and stored as
   * denied. From M on, a failed check means the user can still be asked, so it is stored as
   * undefined for getUndefinedPermissionList to pick up.
   */
  protected void initRequestPermissionList(@NonNull Context context, @NonNull String... permissions) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      for (String permission : permissions) {
        if (PermissionManager.checkPermission(context, permission)) {
          permissionList.add(new Permission(permission, PERMISSION_GRANTED));
        } else {
          permissionList.add(new Permission(permission, PERMISSION_DENIED));
        }
      }
    } else {
      for (String permission : permissions) {

        if (PermissionManager.checkPermission(context, permission)) {
          permissionList.add(new Permission(permission, PERMISSION_GRANTED));
        } else {
          permissionList.add(new Permission(permission, PERMISSION_UNDEFINED));
        }
      }
    }
  }


  /**
   * Returns the names still to be asked and removes them from permissionList, which keeps only
   * granted entries until the system answers. Returns null rather than an empty array when nothing
   * is left. Example: [CAMERA granted, LOCATION undefined] returns [LOCATION] and leaves [CAMERA].
   */
  @TargetApi(Build.VERSION_CODES.M)
  protected String[] getUndefinedPermissionList() {
    List<String> list = new ArrayList<>();
    for (Permission permission : permissionList) {
      if (permission.getGrantResult() == PERMISSION_UNDEFINED) {
        list.add(permission.getPermissionName());
      }
    }
    // The removal runs as a second pass through an Iterator, because removing inside the for-each
    // above would throw ConcurrentModificationException.
    Iterator<Permission> iterator = permissionList.iterator();
    while (iterator.hasNext()){
      Permission permission = iterator.next();
      if (permission.getGrantResult() == PERMISSION_UNDEFINED) {
        iterator.remove();
      }
    }
    return list.size() == 0 ? null : list.toArray(new String[list.size()]);
  }

  /**
   * A denial after which the system no longer offers a rationale is treated as "never ask again".
   * This only holds after the dialog has been shown, because before the first request the
   * rationale flag is also false.
   */
  private boolean isDeniedForever(String permission, int grantResult) {
    return grantResult == PERMISSION_DENIED && !shouldShowRequestPermissionRationale(permission);
  }


  @Override
  public void requestPermission(@NonNull RequestPermissionListener listener, @NonNull String... permissions) {
    requestPermission(listener, COMMON_REQUEST_CODE, permissions);
  }

  @Override
  public void requestPermission(@NonNull RequestPermissionListener listener, int requestCode, @NonNull String... permissions) {
    // Only records the listener and the code; the base version sends no request. Subclasses call
    // it first and then issue the real request.
    mListenerList.put(requestCode, listener);
    this.requestCode = requestCode;
  }


  @Override
  public void notifyPermissionChange(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // The platform delivers empty arrays when a request is cancelled. Returning here keeps the
    // granted entries in permissionList, and no listener is called.
    if (permissions.length == 0) {
      return;// CAN NOT call notifyListener();
    }

    // Answers for any code other than the latest request are ignored.
    if (requestCode != this.requestCode) {
      return;
    }

    // The answers are appended next to the granted entries kept by getUndefinedPermissionList, so
    // the report covers every permission that was requested.
    for (int i = 0; i < permissions.length; i++) {
      if (isDeniedForever(permissions[i], grantResults[i])) {
        permissionList.add(new Permission(permissions[i], PERMISSION_DENIED_FOREVER));
      } else {
        permissionList.add(new Permission(permissions[i], grantResults[i]));
      }
    }
    notifyRequestPermissionListener();
  }

  /**
   * Sorts permissionList into granted, denied and denied forever, then makes one outcome call with
   * the precedence denied forever, then denied, then granted, followed by onFinish. Example:
   * [CAMERA granted, MIC denied] calls only onDenied([MIC]) and then onFinish. The list is cleared
   * even when no listener is registered.
   */
  protected void notifyRequestPermissionListener() {
    RequestPermissionListener listener = mListenerList.get(this.requestCode);
    if (listener != null) {
      List<String> granted = null;
      List<String> denied = null;
      List<String> deniedForever = null;

      for (Permission permission : permissionList) {
        switch (permission.getGrantResult()
        ) {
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
          // Any other value is left out of the report.
          default:
            break;
        }
      }

      if (deniedForever != null) {
        listener.onDeniedForever(deniedForever.toArray(new String[deniedForever.size()]));
      } else {
        if (denied != null) {
          listener.onDenied(denied.toArray(new String[denied.size()]));
        } else {
          if (granted != null) {
            listener.onGranted();
          }
        }
      }
      listener.onFinish();
    }
    permissionList.clear();
  }


  /**
   * Activity-backed handler that keeps a strong reference to its Activity. The Activity must pass
   * its permission result on to notifyPermissionChange for a runtime request to finish.
   */
  static final class ActivityPermissionHandlerImpl extends AbstractPermissionHandler {
    private Activity activity;

    public ActivityPermissionHandlerImpl(@Nullable Activity activity) {
      this.activity = activity;
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
      return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    @Override
    public void requestPermission(@NonNull RequestPermissionListener listener, int requestCode, @NonNull String... permissions) {
      super.requestPermission(listener, requestCode, permissions);
      initRequestPermissionList(activity, permissions);

      // Below M nothing can be asked at runtime, so the stored check results are reported
      // immediately.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        notifyRequestPermissionListener();
      } else {
        String[] request = getUndefinedPermissionList();
        if (request == null) {
          notifyRequestPermissionListener();
        } else {
          // The answer arrives at the Activity. When nothing is pending, the listener was already
          // notified synchronously above.
          ActivityCompat.requestPermissions(activity, request, requestCode);
        }
      }
    }
  }

  /**
   * Fragment-backed handler that holds only weak references. If the Fragment or Context has been
   * collected, the request ends without any listener call.
   */
  static class FragmentPermissionHandlerImpl extends AbstractPermissionHandler {

    private WeakReference<Context> mContext;
    private WeakReference<Fragment> mFragment;

    public FragmentPermissionHandlerImpl(Fragment fragment) {
      mFragment = new WeakReference<>(fragment);
      // The Context is captured here. If the Fragment is not attached yet, getContext returns null
      // and later requests do nothing.
      mContext = new WeakReference<>(fragment.getContext());
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
      if (mFragment.get() != null) {
        return mFragment.get().shouldShowRequestPermissionRationale(permission);
      } else {
        return false;
      }
    }

    @Override
    public void requestPermission(@NonNull RequestPermissionListener listener, int requestCode, @NonNull String... permissions) {
      super.requestPermission(listener, requestCode, permissions);

      Context context = mContext.get();
      if (context != null) {
        initRequestPermissionList(context, permissions);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          notifyRequestPermissionListener();
        } else {
          String[] request = getUndefinedPermissionList();
          if (request == null) {
            notifyRequestPermissionListener();
          } else {
            Fragment fragment = mFragment.get();
            if (fragment != null) {

              // A nested Fragment's request is sent through its parent, so the parent receives the
              // result. The top-level branch in notifyPermissionChange then forwards it to the
              // children.
              Fragment parentFragment = fragment.getParentFragment();
              if (parentFragment != null) {
                PermissionManager.getInstance().getPermissionHandler(parentFragment);
                parentFragment.requestPermissions(request, requestCode);
              } else {
                fragment.requestPermissions(request, requestCode);
              }
            }

          }
        }

      }
    }

    /**
     * A top-level Fragment passes the result to each direct child through
     * onRequestPermissionsResult and then handles it itself. The request-code check in the base
     * method decides whether the result is used. If the Fragment has been collected, nothing
     * happens.
     */
    @Override
    public void notifyPermissionChange(int requestCode,
                                       @NonNull String[] permissions,
                                       @NonNull int[] grantResults) {

      Fragment fragment = mFragment.get();
      if (fragment != null) {
        if (fragment.getParentFragment() == null) {// 顶层 Fragment 将结果转发给子 Fragment
          List<Fragment> fragmentList = fragment.getChildFragmentManager().getFragments();
          if (fragmentList != null) {
            for (Fragment f : fragmentList) {
              f.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
          }
        }
        super.notifyPermissionChange(requestCode, permissions, grantResults);
      }
    }
  }
}
