package com.oblatia.pregnancy.stage;

import android.graphics.Color;

/**
 * Maps stage codes 1 to 5 to colors and labels. Every lookup returns a default for codes it does
 * not handle.
 */
public class PregnancyStageColors {

    /**
     * 5种阶段
     */
    public static final int STAGE_1 = 1; // 月经期 - 粉红色
    public static final int STAGE_2 = 2; // 怀孕几率上升期 - 绿色
    public static final int STAGE_3 = 3; // 易孕期 - 紫色
    public static final int STAGE_4 = 4; // 怀孕几率下降期 - 绿色
    public static final int STAGE_5 = 5; // 金黄色

    /**
     * 获取背景颜色（浅色）
     */
    public static int getStageBackgroundColor(int stage) {
        // Any stage not matched below, including STAGE_5, keeps this pink background.
        int color = Color.parseColor("#FFF2F6"); // 默认月经期粉红色

        if (stage == STAGE_1) {
            // 月经期 - 浅粉红色
            color = Color.parseColor("#FFF2F6");
        } else if (stage == STAGE_2) {
            // 怀孕几率上升期 - 浅绿色
            color = Color.parseColor("#E6FFF4");
        } else if (stage == STAGE_3) {
            // 易孕期 - 浅紫色
            color = Color.parseColor("#F8F1FF");
        } else if (stage == STAGE_4) {
            // 怀孕几率下降期 - 浅绿色
            color = Color.parseColor("#E6FFF4");
        }

        return color;
    }

    /**
     * 获取文字颜色（较深）
     */
    public static int getStageTextColor(int stage) {
        // Only the text color has a STAGE_5 case; unknown stages get pink text.
        int color = Color.parseColor("#FF4D88"); // 默认月经期粉红色文字

        if (stage == STAGE_1) {
            // 月经期 - 粉红色文字
            color = Color.parseColor("#FF4D88");
        } else if (stage == STAGE_2) {
            // 怀孕几率上升期 - 绿色文字
            color = Color.parseColor("#00CD9A");
        } else if (stage == STAGE_3) {
            // 易孕期 - 紫色文字
            color = Color.parseColor("#BF80FF");
        } else if (stage == STAGE_4) {
            // 怀孕几率下降期 - 绿色文字
            color = Color.parseColor("#00CD9A");
        } else if (stage == STAGE_5) {
            // 金黄色
            color = Color.parseColor("#F1BE81");
        }

        return color;
    }

    /**
     * 获取阶段文字标签
     */
    public static String getStageLabel(int stage) {
        // STAGE_5 and unknown codes fall back to the menstrual label.
        String label = "月经期";

        if (stage == STAGE_1) {
            label = "月经期";
        } else if (stage == STAGE_2) {
            label = "怀孕几率上升期";
        } else if (stage == STAGE_3) {
            label = "易孕期";
        } else if (stage == STAGE_4) {
            label = "怀孕几率下降期";
        }

        return label;
    }

    /**
     * 根据模式返回阶段类型
     * @return 阶段类型
     */
    public static int getStageType(int mode, int menstrual_length) {
        // Mode 0 splits on menstrual_length: exactly 6 gives STAGE_2 and any other value gives
        // STAGE_4. Modes 1 and 3 give STAGE_3, while 2 and any other mode give STAGE_1. STAGE_5 is
        // never returned, and this starting value is always overwritten.
        int stageType = STAGE_3;

        if (mode == 0) {
            if (menstrual_length == 6) {
                stageType = STAGE_2; // 怀孕几率上升期
            } else {
                stageType = STAGE_4; // 怀孕几率下降期
            }
        } else if (mode == 1) {
            stageType = STAGE_3; // 易孕期
        } else if (mode == 2) {
            stageType = STAGE_1; // 月经期
        } else if (mode == 3) {
            stageType = STAGE_3; // 易孕期
        } else {
            stageType = STAGE_1; // 月经期
        }

        return stageType;
    }

    /**
     * 获取阶段文字标签（支持两行显示）
     * @param stage 阶段
     * @return 文字标签数组，[0]第一行, [1]第二行（为空表示单行）
     */
    public static String[] getStageLabels(int stage) {
        // Always two non-null entries; an empty second entry means a single-line label. STAGE_5
        // and unknown codes use the STAGE_1 labels.
        String[] labels = new String[2];

        if (stage == STAGE_1) {
            labels[0] = "月经期";
            labels[1] = "";
        } else if (stage == STAGE_2) {
            labels[0] = "孕几率";
            labels[1] = "上升期";
        } else if (stage == STAGE_3) {
            labels[0] = "易孕期";
            labels[1] = "";
        } else if (stage == STAGE_4) {
            labels[0] = "孕几率";
            labels[1] = "下降期";
        } else {
            labels[0] = "月经期";
            labels[1] = "";
        }

        return labels;
    }
}
