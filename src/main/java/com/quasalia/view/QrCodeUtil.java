package com.quasalia.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws a login check code as a picture: its characters, each a little turned and in its own
 * colour, over a few noise lines, so the user reads it off the image.
 */
public class QrCodeUtil {

    private static final int WIDTH = 240, HEIGHT = 80, TEXT_SIZE = 48, LINES = 4;
    private static final QrCodeUtil INSTANCE = new QrCodeUtil();
    private final Random random = new Random();

    public static QrCodeUtil getInstance() {
        return INSTANCE;
    }

    public Bitmap createBitmap(String code) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TEXT_SIZE);
        paint.setFakeBoldText(true);
        int n = code == null ? 0 : code.length();
        float step = n == 0 ? 0 : (float) WIDTH / (n + 1);
        for (int i = 0; i < n; i++) {
            paint.setColor(Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160)));
            float x = step * (i + 0.5f), y = HEIGHT / 2f + TEXT_SIZE / 3f;
            canvas.save();
            canvas.rotate(random.nextInt(31) - 15, x, y);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
            canvas.restore();
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINES; i++) {
            paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public Bitmap createCodeBitmap(String code) {
        return createBitmap(code);
    }
}
