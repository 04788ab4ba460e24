package com.velmefen.seeyou.ui.activity.community.ui.blur;

public interface BlurImpl {
    boolean initialize(android.content.Context context, android.graphics.Bitmap input, float scale);
    void blur(android.graphics.Bitmap input, android.graphics.Bitmap output);
    void release();
}
