/*
 * Holds the cover image, name text and count text of one album-bucket row and fills them from a
 * BucketModel. bind loads the cover through ImageLoader2 with retry and animation turned off and
 * shortens long names. It catches and prints any exception, so one bad row does not stop the list
 * from drawing.
 */
package com.oblatia.framework.ui.photo.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.photo.model.BucketModel;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;

public class BucketViewHolder {
    private LoaderImageView coverImage;
    private TextView nameText;
    private TextView countText;

    public BucketViewHolder(View view) {
        coverImage = (LoaderImageView) view.findViewById(R.id.buck_image);
        nameText = (TextView) view.findViewById(R.id.buck_name);
        countText = (TextView) view.findViewById(R.id.buck_count);
    }

    public void bind(BucketModel model) {
        // A null model leaves the row's previous contents in place, which shows through on
        // recycled rows.
        if (model == null) {
            return;
        }
        try {
            DisplayOptions displayOptions = new DisplayOptions();
            displayOptions.retryOnFailure = false;
            displayOptions.maxWidth = 8;
            displayOptions.fadeDurationMs = R.color.black_f;
            displayOptions.animated = false;
            ImageLoader2.getInstance().displayImage(AppContextHolder.getContext(), coverImage, model.Cover, displayOptions, null);
            String name = model.Name;
            // Names longer than 15 characters keep their first 14 characters plus "...": a
            // 20-character name is shown as 14 characters followed by the dots. A null name leaves
            // the previous text in place.
            if (name != null) {
                if (name.length() > 15) {
                    name = name.substring(0, 14) + "...";
                }
                nameText.setText(name);
            }
            // The count is always rewritten, even when the name was skipped.
            countText.setText(String.valueOf(model.PhotoCount));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
