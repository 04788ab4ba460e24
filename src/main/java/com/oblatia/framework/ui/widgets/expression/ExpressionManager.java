package com.oblatia.framework.ui.widgets.expression;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.oblatia.framework.ui.widgets.expression.model.ExpressionModel;

import java.util.ArrayList;
import java.util.List;

/** The small emojis of the expression panel (Unicode emoji), drawn to bitmaps on demand. */
public class ExpressionManager {
    private static final ExpressionManager INSTANCE = new ExpressionManager();
    /** Emojis per page of the panel. */
    public static final int PAGE_SIZE = 20;
    private static final int[] CODES = {0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F618, 0x1F61C, 0x1F61D, 0x1F61E, 0x1F620, 0x1F621, 0x1F622, 0x1F623, 0x1F624, 0x1F625, 0x1F628, 0x1F629,
            0x1F62A, 0x1F62D, 0x1F630, 0x1F631, 0x1F632, 0x1F633, 0x1F635, 0x1F637, 0x1F642, 0x1F643, 0x1F644, 0x1F914, 0x1F917,
            0x1F923, 0x1F970, 0x1F973, 0x1F97A, 0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x1F389, 0x1F339, 0x1F494, 0x2764, 0x1F44C};
    private final List<ExpressionModel> emojis = new ArrayList<>();
    private Context context;

    public static ExpressionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        if (!emojis.isEmpty()) return;
        for (int i = 0; i < CODES.length; i++) {
            ExpressionModel m = new ExpressionModel();
            m.type = 1;
            m.emojiModel = new ExpressionModel.EmojiModel();
            m.emojiModel.id = i;
            m.emojiModel.text = new String(Character.toChars(CODES[i]));
            m.emojiModel.name = m.emojiModel.text;
            emojis.add(m);
        }
    }

    /** All small emojis; withDelete adds nothing here (the panel has its own delete button). */
    public List<ExpressionModel> getEmojiList(boolean withDelete) {
        if (emojis.isEmpty() && context != null) init(context);
        return new ArrayList<>(emojis);
    }

    /** The list cut into panel pages. */
    public List<List<ExpressionModel>> groupEmojis(List<ExpressionModel> list) {
        List<List<ExpressionModel>> pages = new ArrayList<>();
        if (list == null) return pages;
        for (int i = 0; i < list.size(); i += PAGE_SIZE) pages.add(new ArrayList<>(list.subList(i, Math.min(list.size(), i + PAGE_SIZE))));
        return pages;
    }

    /** Loads the emoji list again. */
    public synchronized void reload(Context context) {
        emojis.clear();
        init(context);
    }

    /** text as spannable text (emojis are Unicode text, drawn by the font at their size). */
    public android.text.SpannableString getExpressionString(Context context, String text, int width, int height) {
        return new android.text.SpannableString(text == null ? "" : text);
    }

    /** The emoji text of id, or null. */
    public String getEmojiText(int id) {
        return id >= 0 && id < CODES.length ? new String(Character.toChars(CODES[id])) : null;
    }

    /** The emoji drawn at width x height px (0: 32dp square), or null for an unknown id. */
    public Bitmap getEmojiBitmap(Context context, int id, int width, int height) {
        String text = getEmojiText(id);
        if (text == null) return null;
        float density = (context != null ? context : this.context).getResources().getDisplayMetrics().density;
        int w = width > 0 ? width : (int) (32 * density), h = height > 0 ? height : w;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(Math.min(w, h) * 0.8f);
        p.setTextAlign(Paint.Align.CENTER);
        Canvas c = new Canvas(bmp);
        c.drawText(text, w / 2f, h / 2f - (p.descent() + p.ascent()) / 2, p);
        return bmp;
    }
}
