package com.oblatia.ecomain.presenter.view;

/** The brand channel page, which shows the title text or image that SaleBrandPresenter loads. */
public interface ISaleBrandView {
    void setTitle(String title, String image);
}
