package com.qiyukf.unicorn.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Asks for runtime permissions from a fragment and reports granted or denied. Permissions already held
 * report at once; otherwise a headless child fragment makes the request and takes its answer.
 */
public class PermissionReq {
    private final Fragment fragment;
    private String[] permissions = new String[0];
    private Result result;

    public interface Result {
        void onGranted();

        void onDenied();
    }

    private PermissionReq(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PermissionReq with(Fragment fragment) {
        return new PermissionReq(fragment);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public PermissionReq permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionReq result(Result result) {
        this.result = result;
        return this;
    }

    public void request() {
        if (hasPermissions(fragment.getContext(), permissions)) {
            if (result != null) result.onGranted();
            return;
        }
        RequestFragment request = new RequestFragment();
        Bundle args = new Bundle();
        args.putStringArray("permissions", permissions);
        request.setArguments(args);
        request.result = result;
        fragment.getChildFragmentManager().beginTransaction().add(request, "permission_req").commitAllowingStateLoss();
    }

    /** Requests the permissions when added, reports the answer and removes itself. */
    public static class RequestFragment extends Fragment {
        Result result;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(getArguments().getStringArray("permissions"), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int grant : grantResults) {
                granted &= grant == PackageManager.PERMISSION_GRANTED;
            }
            if (result != null) {
                if (granted) result.onGranted();
                else result.onDenied();
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
