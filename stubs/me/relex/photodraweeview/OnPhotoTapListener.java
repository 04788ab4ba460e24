// Stand-in for PhotoDraweeView's tap listener (not served by Maven Central); x and y are fractions of the view.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
