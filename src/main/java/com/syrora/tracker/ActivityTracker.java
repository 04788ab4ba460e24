/*
 * Keeps a process-wide, append-only list of activity simple class names and compares a given
 * activity with the most recently added name. addActivity appends, getLastActivityName reads the
 * tail, and isTheSameActivity relies on that tail. Exceptions are caught and printed, and the
 * methods then return an empty string or false.
 */
package com.syrora.tracker;

import android.app.Activity;

import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityTracker {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ActivityTracker instance;
    String tag = "TBAutherManager==>";

    private ActivityTracker(){
    }

    /**
     * Copy-on-write lets one thread add while another reads without locking. No code here removes
     * entries, so the list grows with every add.
     */
    private List<String> activityNames = new CopyOnWriteArrayList<>();

    public static ActivityTracker getInstance(){
        if (instance == null){
            synchronized (ActivityTracker.class){
                if (instance == null){
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }


    /**
     * 将每个Activity的名字添加在一个List中
     * @param activity 需要统计的Activity
     */
    public void addActivity (Activity activity){
        try {

            LogUtil.d(tag+"addActivityName currentActivity Name:"+activity.getClass().getSimpleName());
            // Duplicates are kept: opening MainActivity twice appends two entries. A null activity
            // throws, the exception is caught, and nothing is added.
            activityNames.add(activity.getClass().getSimpleName());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public String getLastActivityName(){
        try {

            if(activityNames==null){

                return "";
            }
            if(activityNames.size()<=0){
                return "";
            }
            // For three entries, index is 2, the newest entry. An empty list has already returned
            // "".
            int index = activityNames.size()-1;
            if(index<0){
                return "";
            }
            return activityNames.get(index);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";

    }

    public boolean isTheSameActivity (Activity activity){
        try {

            if(activity==null){
                return false;
            }
            // An activity that is finishing never counts as the same activity.
            if(activity.isFinishing()){
                return false;
            }
            String currentActivityName = activity.getClass().getSimpleName();
            LogUtil.d(tag+"isTheSameActivity currentActivity Name:"+currentActivityName);
            LogUtil.d(tag+"isTheSameActivity last save activity Name:"+getLastActivityName());
            if(EmptyCheckUtil.isNotEmpty(currentActivityName)){
                String lastActivityName = getLastActivityName();
                // endsWith rather than equals, so if the last name is "Activity", then
                // "MainActivity" matches. An empty last name always gives false.
                return EmptyCheckUtil.isNotEmpty(lastActivityName) && currentActivityName.endsWith(lastActivityName);
            }
            return false;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
