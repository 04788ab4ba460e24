package com.oblatia.ecomain.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/** The sub-category's filter sheet: a dialog that the page shows again by its tag while it exists. */
public class SecondClassifyFilterDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("筛选")
                .setPositiveButton("确定", null)
                .create();
    }
}
