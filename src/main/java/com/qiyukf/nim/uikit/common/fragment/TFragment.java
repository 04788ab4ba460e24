package com.qiyukf.nim.uikit.common.fragment;

import android.support.v4.app.Fragment;

/**
 * The base of the chat kit's fragments; pickers started from it answer to its onActivityResult.
 */
public class TFragment extends Fragment {
}
