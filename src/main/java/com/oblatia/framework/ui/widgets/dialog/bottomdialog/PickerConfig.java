/*
 * Holds a picker's selected value, its value range, its title and a wrap-around flag; cyclic
 * starts as true.
 */
package com.oblatia.framework.ui.widgets.dialog.bottomdialog;

public class PickerConfig {
    public int selected;// 选中
    public int minValue;// 最小值
    public int maxValue;// 最大值
    public boolean cyclic = true;//是否循环
    public String title;
}
