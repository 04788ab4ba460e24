package com.quasalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.syrora.R;
import com.talvotix.manager.ProtocolUriManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;


/** The cart: /fh/shop/cart opens it with the malls' carts that its code loads. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CartJobsTest extends LoggedInJobs {
    @Test
    public void cartOpensWithTheMallsCarts() throws Exception {
        // Job: the cart route opens ShoppingCartActivity, which loads the malls whose carts it shows, the first one's
        // page under their tabs.
        ProtocolUriManager.getInstance().parserUri("oblatia:///fh/shop/cart");
        Activity cart = Jobs.started(app, null);
        assertEquals("com.syrora.shoppingcart.ShoppingCartActivity", cart.getClass().getName());
        Jobs.waitFor("the malls' carts", cart, () -> Jobs.shows(cart, "淘宝") && Jobs.shows(cart, "京东")
                && Jobs.shows(cart, "淘宝购物车") && Jobs.shows(cart, "教程"));
        // The selected mall's card: its title with 教程 beside it, then, scrolled up as a user would, the button
        // that opens the mall's cart and the tip under it.
        cart.getWindow().getDecorView().findViewById(R.id.fmfscgi_rc).scrollBy(0, 240);
        Jobs.waitFor("the cart's button", cart, () -> Jobs.shows(cart, "查看淘宝购物车")
                && Jobs.shows(cart, "小窍门：每件商品都查询，可拿更多返还"));
        // The goods under the card, scrolled to: the first one's title and its price after its word (券后 ¥27.2).
        cart.getWindow().getDecorView().findViewById(R.id.fmfscgi_rc).scrollBy(0, 400);
        Jobs.waitFor("the goods' price", cart, () -> Jobs.shows(cart, "女装 连衣裙") && Jobs.shows(cart, "券后")
                && Jobs.shows(cart, "¥") && Jobs.shows(cart, "27.2"));
        // The 京东 tab: its card, scrolled up to its button and the tip for the JD cart, and its JD goods under them.
        Jobs.click(Jobs.withText(cart.getWindow().getDecorView(), "京东"));
        Jobs.waitFor("the JD cart", cart,
                () -> Jobs.drawn(cart.getWindow().getDecorView()) && Jobs.shows(cart, "京东购物车"));
        View page = Jobs.withText(cart.getWindow().getDecorView(), "京东购物车");
        while (page.getId() != R.id.fmfscgi_rc) {
            page = (View) page.getParent();
        }
        page.scrollBy(0, 240);
        Jobs.waitFor("the JD cart's tip", cart, () -> Jobs.shows(cart, "查看京东购物车")
                && Jobs.shows(cart, "小窍门：通过下方按钮跳转到京东购物车下单即可拿返还") && Jobs.shows(cart, "女装 针织开衫"));
        // The cart opened as a page of its own (is_new_open 1, as the test kit's 购物车新开页 opens it) shows a back
        // button, and one tap on it closes the page.
        ProtocolUriManager.getInstance().parserUri(ProtocolUriManager.getInstance().buildMofifyUri("oblatia:///fh/shop/cart")
                .begin().put("platformType", "2").put("is_new_open", "1").end());
        Activity ownPage = Jobs.started(app, null);
        Jobs.waitFor("the own page's carts", ownPage, () -> Jobs.shows(ownPage, "京东购物车"));
        View back = ownPage.getWindow().getDecorView().findViewById(R.id.ivBack);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(ownPage.isFinishing());
    }
}
