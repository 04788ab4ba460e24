package com.quavolix.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.quasalia.R;
import com.quavolix.calendar.dialog.DateDialog;
import com.quavolix.calendar.model.BabyModel;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The calendar: its date picker (the wheels keep to the allowed range, the chosen date comes back on save) and its baby list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarTest {
    private Activity activity;
    private final List<String> dismissed = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        FrameworkApplication.setApplication(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
    }

    private DateDialog picker(GregorianCalendar selected, GregorianCalendar min, GregorianCalendar max) {
        return new DateDialog(activity, selected, "Due date", min, max) {
            public void onDateChanged(int year, int month, int day) { }

            public void onDialogDismissed(boolean isSureClick, int year, int month, int day) {
                dismissed.add(isSureClick + ":" + year + "-" + month + "-" + day);
            }
        };
    }

    private static int[] range(int from, int to) {
        int[] r = new int[to - from + 1];
        for (int i = 0; i < r.length; i++) r[i] = from + i;
        return r;
    }

    // Job: the wheels offer only the dates in range (months and days clipped at both ends), and save returns the choice.
    @Test
    public void wheelsKeepToTheRangeAndSaveReturnsTheDate() {
        DateDialog dialog = picker(new GregorianCalendar(2024, 1, 10), new GregorianCalendar(2024, 0, 15), new GregorianCalendar(2024, 1, 20));
        dialog.show();
        assertArrayEquals(new int[]{2024}, dialog.years);
        assertArrayEquals(new int[]{1, 2}, dialog.months);
        assertArrayEquals(range(1, 20), dialog.days);
        dialog.findViewById(R.id.picker_header).findViewById(R.id.save_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[true:2024-2-10]", dismissed.toString());
    }

    // Rule: a date outside the range starts at the earliest allowed one; a leap February has 29 days; cancel reports no choice.
    @Test
    public void outOfRangeStartsAtTheMinimumAndCancelReportsNoChoice() {
        DateDialog dialog = picker(new GregorianCalendar(2019, 5, 1), new GregorianCalendar(2020, 1, 3), new GregorianCalendar(2030, 11, 31));
        dialog.show();
        assertEquals(2020, dialog.years[0]);
        assertArrayEquals(range(2, 12), dialog.months);
        assertArrayEquals(range(3, 29), dialog.days);
        dialog.findViewById(R.id.picker_header).findViewById(R.id.cancel_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[false:2020-2-3]", dismissed.toString());
    }

    // Job: the server's family baby list becomes the babies the calendar shows (home page for own and parents' babies).
    @Test
    public void babyListParsesIntoBabies() {
        List<BabyModel> babies = BabyModel.formatBabyArray("[{\"common_baby_id\":31,\"id\":8,\"nickname\":\"Bao\",\"birthday\":\"2024-02-29\","
                + "\"relation\":3,\"is_owner\":true,\"sex\":2,\"role\":{\"alert_baby\":true}},{\"common_baby_id\":32,\"relation\":5},7]");
        assertEquals(2, babies.size());
        BabyModel bao = babies.get(0);
        assertEquals(31, bao.getBabyId());
        assertEquals(31, bao.getBabyVirtualId());
        assertEquals(8, bao.getBbjBabyId());
        assertEquals("Bao", bao.getNickname());
        assertEquals(2, bao.getGender());
        assertTrue(bao.isAlertBaby());
        assertTrue(bao.isHomepageDisplay());
        assertEquals(new GregorianCalendar(2024, 1, 29).getTimeInMillis(), bao.getBirthday());
        assertFalse(babies.get(1).isHomepageDisplay());
        assertEquals(0, babies.get(1).getBirthday());
        assertTrue(BabyModel.formatBabyArray("not json").isEmpty());
    }
}
