package com.velmefen.seeyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.google.gson.Gson;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.period.base.R;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.quavolix.pregnancy.configs.CommunityConfig;
import com.tencent.mmkv.MMKV;
import com.velmefen.seeyou.community.ui.model.BottomPanelButtonModel;
import com.velmefen.seeyou.community.ui.views.CommunityPreImageBottomComment;
import com.velmefen.seeyou.community.ui.views.sendpanel.NormalBottomBar;
import com.velmefen.seeyou.ui.activity.community.model.TopicModel;
import com.velmefen.seeyou.ui.dialog.BaseDoubleDialog;
import com.velmefen.seeyou.ui.view.SwitchView;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The community views: the image preview's praise, the detail bottom bar, the two-page dialog, the switch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SeeyouViewsTest {
    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        FrameworkApplication.setApplication(app);
        MMKV.initialize(app);
        SoLoader.setInTestMode();
        ImageLoader2.init(app, false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void praisedTopicShowsThePraisedIcon() {
        // Job: the image preview's bottom bar shows a topic the user praised with the praised icon.
        CommunityConfig config = new CommunityConfig();
        config.id = 7;
        config.isShowCommentAndPraise = true;
        config.hasPraise = 1;
        CommunityPreImageBottomComment bar = new CommunityPreImageBottomComment(activity);
        bar.bindData(config, 1, 0);
        Bitmap shown = ((BitmapDrawable) ((TextView) bar.findViewById(R.id.tv_praise)).getCompoundDrawables()[0]).getBitmap();
        Bitmap praised = ((BitmapDrawable) activity.getDrawable(R.drawable.quavolix_icon_datu_dianzan_on)).getBitmap();
        assertTrue("praised icon shown", praised.sameAs(shown));
    }

    @Test
    public void hugButtonWorksWithoutACommentButton() {
        // Job: a detail bottom bar configured with a hug button and no comment button hugs on a tap.
        final Boolean[] hugged = {null};
        NormalBottomBar.CallBack callBack = (NormalBottomBar.CallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{NormalBottomBar.CallBack.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onHugClick")) {
                        hugged[0] = (Boolean) args[0];
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        NormalBottomBar bar = new NormalBottomBar(activity) {
            {
                LayoutInflater.from(activity).inflate(R.layout.base_layout_detail_bottom_praise, this);
                onFinishInflate();
            }
        };
        bar.init(null, callBack, new Gson().fromJson("{\"hug_sort\":1}", BottomPanelButtonModel.class));
        bar.setTopicModel(new TopicModel());
        bar.getBottomHugView().getIcon().performClick();
        assertEquals(Boolean.TRUE, hugged[0]);
    }

    @Test
    public void doubleDialogShowsTheAskedPage() {
        // Job: the two-page bottom dialog slides to the second page and back to the first.
        BaseDoubleDialog dialog = new BaseDoubleDialog(activity) {
            public int getFirstLayoutId() { return android.R.layout.simple_list_item_1; }
            public int getSecondLayoutId() { return android.R.layout.simple_list_item_1; }
            public void initView(Object... params) { }
        };
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ViewGroup container = (ViewGroup) dialog.findViewById(R.id.double_dialog_root_ll);
        dialog.showSecond();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(container.getChildAt(1).getLeft(), container.getScrollX());
        dialog.showFirst();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0, container.getScrollX());
    }

    @Test
    public void switchTakesANewTextListAfterLayout() {
        // Job: a laid-out switch shown with a longer list, then with a shorter one than its checked index, draws each.
        SwitchView switchView = new SwitchView(activity);
        activity.setContentView(switchView);
        shadowOf(Looper.getMainLooper()).idle();
        switchView.setSwitchList("a", "b", "c");
        switchView.setCheckIndex(2);
        shadowOf(Looper.getMainLooper()).idle();
        switchView.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)));
        switchView.setSwitchList("x", "y");
        shadowOf(Looper.getMainLooper()).idle();
        switchView.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)));
    }
}
