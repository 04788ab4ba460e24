/*
 * Converts between "yyyy-MM-dd HH:mm:ss" text, epoch milliseconds and display strings, and splits
 * durations into day, hour, minute and second parts. The shared static SimpleDateFormat fields are
 * reused by several methods. parseDateTime returns 0 for blank or unparsable text, and
 * getDateStatus builds on it to sort a begin time into today, tomorrow or other. fetchNetworkTime
 * reads the Date header of an HTTP response on a new thread and hands it to a callback.
 */
package com.quasalia.utils;

import android.content.Context;

import com.quasalia.entity.TimeEntity;
import com.quasalia.ui.interfaces.NetTimeCallBack;
import com.talvotix.utils.Session;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DateUtils {
    /**
     * dateTimeFormat and dateTimeFormatAlt share one pattern: formatDateTime and
     * parseSecondsTimestamp use the first, parseDateTime and formatDateTimeOrEmpty the second.
     */
    public static final SimpleDateFormat dateTimeFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dotDateFormat =
            new SimpleDateFormat("yyyy.MM.dd");
    public static final SimpleDateFormat dateTimeFormatAlt =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat monthDayFormat =
            new SimpleDateFormat("M.d");
    public static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 0:日期解析失败，1:开始时间为当天，2:开始时间为次日，3:其他
     * @param curTime 当前时间
     */
    public static int getDateStatus(ArrayList<TimeEntity> timeList, int position,
                                    final Context act, String curTime) {
        // A blank or unparsable string comes back as 0, so it is treated as the epoch start rather
        // than raising an error.
        long timeCurrtent = parseDateTime(curTime);
        long leftTime = parseDateTime(timeList.get(position).getBeginTime());
        int dateStatus;
        long cDay;
        long sDay;
        // Formatting and then reparsing with the date-only pattern moves each instant to local
        // midnight of its day, so cDay and sDay compare calendar days.
        String curDay = dateFormat.format(timeCurrtent);
        String startDay = dateFormat.format(leftTime);
        try {
            cDay = dateFormat.parse(curDay).getTime();
            sDay = dateFormat.parse(startDay).getTime();
            // As a side effect, today's midnight is stored in the session.
            Session.newInstance(act).setTimeCurrent(cDay);
            // Integer division truncates toward zero, so diff is 0 for any gap under 24 hours
            // either way and 1 for a begin time 24 to under 48 hours ahead.
            int diff = (int) (leftTime - timeCurrtent) / 86400000;
            if (diff == 0 || diff == 1) {
                if (sDay == cDay) {
                    dateStatus = 1;
                } else if ((sDay - cDay)/86400000 == 1) {
                    dateStatus = 2;
                } else {
                    dateStatus = 3;
                }
            } else {
                dateStatus = 3;
            }
        } catch (ParseException e) {
            // Only a failed reparse of the date-only strings reaches 0.
            dateStatus = 0;
            e.printStackTrace();
        }
        return dateStatus;
    }

    public static String getFriendlyTime(long sendTime, long curTime) {
        String thisMinute = "刚刚";
        StringBuffer ftime = new StringBuffer();
        final Date cdate = new Date(curTime);
        final Date ldate = new Date(sendTime);

        // The long division floors before Math.ceil sees it, so each unit is whole and rounded
        // down; a send time in the future also lands here as "刚刚".
        final int min = (int) Math.ceil((cdate.getTime() - ldate.getTime())/(1*1000*60));
        if (min <= 1) {
            return ftime.append(thisMinute).toString();
        }

        final int hour = (int) Math.ceil((cdate.getTime() - ldate.getTime())/(1*1000*60*60));
        if (hour < 1) {//分钟前
            return ftime.append(min+"分钟前").toString();
        }

        // Example: 150 s gives "2分钟前", 5 hours gives "5小时前", 30 hours gives "昨天", and 50 hours
        // gives the send date as "yyyy.MM.dd".
        if (hour >= 24) {//一天
            final int day = (int) Math.ceil((cdate.getTime() - ldate.getTime())/(1*1000*60*60*24));
            if (day >= 1 && day < 2) {
                return "昨天";
            } else {
                return dotDateFormat.format(new Date(sendTime)).toString();
            }
        }

        return ftime.append(hour+"小时前").toString();
    }

    public static String formatElapsed(long ms) {
        // Despite its name, s holds whole hours, and that part is not capped at 24.
        long s = ms/(1000*60*60);
        ms -= s*(1000*60*60);
        long m = ms/(1000*60);
        ms -= m*(1000*60);
        long sec = ms/1000;
        ms -= sec*1000;
        // Keeps only the tenths digit. Example: 3,725,450 ms gives 1 h, 2 min and 5 s, with 450 ms
        // left over becoming 4, so the result is "01:02:05.4".
        ms = ms/100;
        String a[] = {"", "", ""};
        a[0] = s<10 ? "0"+s : s+"";
        a[1] = m<10 ? "0"+m : m+"";
        a[2] = sec<10 ? "0"+sec : sec+"";
        String b = "0";
        if (ms == 10) {
            b = "9";
        } else if (ms >= 1) {
            b = ms+"";
        }
        StringBuffer text = new StringBuffer(a[0]).append(":");
        text.append(a[1]).append(":");
        text.append(a[2]).append(".");
        text.append(b);
        return text.toString();
    }

    /**
     * 获取网络时间
     */

    public static void fetchNetworkTime(final NetTimeCallBack netTimeCallBack) {

        // Runs on a new thread, so the callback is invoked off the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("http://www.taobao.com");
                    URLConnection uc = url.openConnection();
                    if (uc != null) {
                        uc.connect();
                        // getDate is 0 when there is no Date header, so the device clock is used
                        // instead. On any caught failure the callback is never called.
                        long time = uc.getDate();
                        if (netTimeCallBack != null) {
                            if (time <= 0) {
                                time = System.currentTimeMillis();
                            }
                            netTimeCallBack.onNetTimeReceived(time);
                        }
                    }
                } catch (MalformedURLException | ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static String getCurrentDateTime() {
        // Uses slashes, the same pattern dateDifference parses.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    public static long parseDateTime(String dateString) {
        long time = 0;
        if (StringCheckUtil.isValidText(dateString)){
            try {
                Date date = dateTimeFormatAlt.parse(dateString);
                time = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return time;
    }

    public static String formatDateTime(long time) {
        Date dateTime = new Date(time);
        String dateString = dateTimeFormat.format(dateTime);
        return dateString;
    }

    /**
     * 0 yields "", matching the 0 that parseDateTime returns on failure.
     */
    public static String formatDateTimeOrEmpty(long time) {
        String dateString = "";
        if (time != 0) {
            Date dateTime = new Date(time);
            dateString = dateTimeFormatAlt.format(dateTime);
        }
        return dateString;
    }

    public static String formatMonthDay(long time) {
        // No leading zeros, so the fifth of March prints "3.5".
        String dateString = monthDayFormat.format(time);
        return dateString;
    }

    /**
     * Takes milliseconds and returns day, hour, minute and second, with only the day unpadded and
     * leftover milliseconds dropped. Example: 90,061,000 gives ["1","01","01","01"].
     */
    public static String[] splitDurationToStrings(long duration) {
        String[] array = new String[4];
        long other = duration;
        long day = other/(1000*60*60*24);
        other = duration - day*(1000*60*60*24);
        long hour = other/(1000*60*60);
        other = other - hour*(1000*60*60);
        long minute = other/(1000*60);
        other = other - minute*(1000*60);
        long second = other/1000;
        array[0] = day + "";
        array[1] = hour < 10 ? "0" + hour : hour + "";
        array[2] = minute < 10 ? "0" + minute : minute + "";
        array[3] = second < 10 ? "0" + second : second + "";
        return array;
    }

    /**
     * Takes seconds and returns them in reverse order: second, minute, hour, day. Example: 93,784
     * gives day 1, remainder 7,384 gives hour 2, then 184 gives minute 3 and second 4, so the
     * result is [4,3,2,1].
     */
    public static long[] splitDurationToLongs(long duration) {
        long[] array = new long[4];
        long other = duration;
        long day = other/(60*60*24);
        other = other - day*(60*60*24);
        long hour = other/(60*60);
        other = other - hour*(60*60);
        long minute = other/(60);
        long second = other - minute*(60);
        array[0] = second;
        array[1] = minute;
        array[2] = hour;
        array[3] = day;
        return array;
    }

    public static int hoursBetween(long before, long after) {
        long other = after - before;
        // The gap is floored to whole hours; 5,400,000 ms gives 1.
        return (int) Math.ceil(other/1000/3600);
    }

    /**
     * Returns before minus after, so the result is positive when beforeTime is later. 0 on invalid
     * or unparsable input looks the same as equal times.
     */
    public static long dateDifference(String beforeTime, String afterTime){
        long diff = 0;
        if (StringCheckUtil.isValidText(beforeTime) && StringCheckUtil.isValidText(afterTime)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            try {
                Date beforeDate = simpleDateFormat.parse(beforeTime);
                Date afterDate = simpleDateFormat.parse(afterTime);
                diff = beforeDate.getTime() - afterDate.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return diff;
    }

    /**
     * Parses full "yyyy-MM-dd HH:mm:ss" text into milliseconds and returns 0 on a ParseException.
     */
    public static long parseSecondsTimestamp(String timestamp) {
        long time = 0;
        try {
            Date date = dateTimeFormat.parse(timestamp);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
}
