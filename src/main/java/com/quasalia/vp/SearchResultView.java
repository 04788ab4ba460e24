/*
 * Receives search results: showProducts replaces the shown list, appendProducts adds another page.
 */
package com.quasalia.vp;

import com.quasalia.entity.TaoBaoProductBean;

import java.util.List;

public interface SearchResultView {
    void showProducts(List<TaoBaoProductBean.Product> products);
    void appendProducts(List<TaoBaoProductBean.Product> products);
}
