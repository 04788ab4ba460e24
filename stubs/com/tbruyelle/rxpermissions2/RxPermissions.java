// Stand-in for RxPermissions 2 (not served by a registry): asks Android for runtime permissions through a headless
// fragment and emits whether all of them were granted.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public RxPermissions(android.support.v4.app.Fragment fragment) {
        this(fragment.getActivity());
    }

    public boolean isGranted(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isRevoked(String permission) {
        return activity.getPackageManager().isPermissionRevokedByPolicy(permission, activity.getPackageName());
    }

    public Observable<Boolean> request(String... permissions) {
        boolean all = true;
        for (String p : permissions) all &= isGranted(p);
        if (all) return Observable.just(true);
        FragmentManager fm = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        PublishSubject<Boolean> subject = PublishSubject.create();
        fragment.subject = subject;
        fragment.requestPermissions(permissions, 42);
        return subject;
    }

    public static class PermissionsFragment extends Fragment {
        PublishSubject<Boolean> subject;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean all = grantResults.length > 0;
            for (int r : grantResults) all &= r == PackageManager.PERMISSION_GRANTED;
            if (subject != null) {
                subject.onNext(all);
                subject.onComplete();
                subject = null;
            }
        }
    }
}
