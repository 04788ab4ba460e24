package com.quavolix.wukong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.tencent.mmkv.MMKV;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.quavolix.wukong.analytics.callback.OnBiExposureListener;
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig;
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.quavolix.wukong.analytics.entity.QuavolixBiType;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The wukong analytics' exposure of a view shown on a page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExposureTest {
    private final List<String> exposures = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        FrameworkApplication.setApplication(app);
        MMKV.initialize(app);
        // The app's start has the page watcher follow its activities; the analytics read the top page from it.
        // The watcher is one per process: this test's application gets a fresh one.
        Field watcher = PageWatcher.class.getDeclaredField("instance");
        watcher.setAccessible(true);
        watcher.set(null, null);
        PageWatcher.getInstance().init(app);
        QuavolixBiAgent.init();
    }

    private void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
    }

    // Job: a unique exposure of a shown view is reported once, however often the page binds it again.
    @Test
    public void shownViewIsExposedOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        TextView goods = new TextView(activity);
        goods.setText("Goods 9");
        root.addView(goods, new FrameLayout.LayoutParams(300, 200));
        activity.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        OnBiExposureListener listener = new OnBiExposureListener() {
            public boolean onInterpectExposure(String eventname, QuavolixBiEntity biEntity) { return false; }

            public void onExposureCompelete(boolean isExposure, String eventname, QuavolixBiEntity biEntity) {
                exposures.add(isExposure + ":" + eventname);
            }
        };
        settle();
        for (int bind = 0; bind < 2; bind++) {
            QuavolixBiAgent.onEvent(goods, QuavolixBiConfig.newBuilder().withActivity(activity).withEventname("goods_show")
                    .withPosition(9).withType(QuavolixBiType.TYPE_EXPOSURE_UNIQUE).withListener(listener).build());
            settle();
        }
        assertEquals("[true:goods_show]", exposures.toString());
    }

    public static class GoodsFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            FrameLayout root = new FrameLayout(getContext());
            TextView goods = new TextView(getContext());
            goods.setId(View.generateViewId());
            root.addView(goods);
            return root;
        }
    }

    // Job: a view in a page that also holds a fragment with no view of its own waits for exposure under its fragment.
    @Test
    public void viewBesideViewlessFragmentWaitsUnderItsFragment() {
        VelmefenActivity activity = Robolectric.buildActivity(VelmefenActivity.class).setup().get();
        GoodsFragment page = new GoodsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(new Fragment(), "headless")
                .add(android.R.id.content, page).commitNow();
        View goods = ((ViewGroup) page.getView()).getChildAt(0);
        ExposeViewMannager.getInstance().addExposeView(goods, "goods_show");
        assertEquals(page.hashCode() + ";goods_show", goods.getTag(R.id.current_viewkey));
    }
}
