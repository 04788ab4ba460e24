package com.velmefen.seeyou.ui.activity.my.binding.model;

import java.util.List;

/** The accounts that a phone or platform is bound to, as the bind-info requests answer in "data". */
public class BindingPhoneDetailModel {
    public List<BindingUserModel> list;
}
