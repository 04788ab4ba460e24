package com.oblatia.ecobase.model;

import java.io.Serializable;
import java.util.List;

/**
 * The coin prompts that a page shows when the user got coins: their messages, and the prompt type.
 */
public class PresentUcoinPromptModel implements Serializable {
    public int type;
    public List<PromptArrBean> prompt_arr;

    public static class PromptArrBean implements Serializable {
        public String msg;
    }
}
