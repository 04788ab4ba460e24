package com.quasalia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.quasalia.server.Servers;
import com.talvotix.manager.ProtocolUriManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import server.AppServer;

/** The cart: /fh/shop/cart opens it with the malls' carts that its code loads. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CartJobsTest {
    private AppServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Jobs.app();
        server = Servers.start();
        Jobs.login(server, "13800000000");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void cartOpensWithTheMallsCarts() throws Exception {
        // Job: the cart route opens ShoppingCartActivity, which loads the malls whose carts it shows.
        ProtocolUriManager.getInstance().parserUri("oblatia:///fh/shop/cart");
        Activity cart = Jobs.started(app, null);
        assertEquals("com.syrora.shoppingcart.ShoppingCartActivity", cart.getClass().getName());
        Jobs.waitFor("the malls' carts", cart, () -> Jobs.shows(cart, "淘宝") && Jobs.shows(cart, "京东"));
    }
}
