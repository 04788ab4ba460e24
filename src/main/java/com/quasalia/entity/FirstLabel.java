/*
 * Models a first-level label group with a name, a group position, an expanded flag and its
 * second-level labels. clone returns a copy whose second list is a new ArrayList filled with
 * clones of each SecondLabel, so adding or removing entries on the copy leaves the original list
 * untouched.
 */
package com.quasalia.entity;

import java.util.ArrayList;
import java.util.List;

public class FirstLabel implements Cloneable{
    /**
     * 第一个分类名
     */
    private String name;
    /**
     * 坐标位置，即第几个分组
     */
    private int position;
    /**
     * 是否正处于展开状态
     */
    private boolean isExpended;

    private List<SecondLabel> second;

    public String getName() {
        return name;
    }


    public int getPosition() {
        return position;
    }

    public List<SecondLabel> getSecond() {
        return second;
    }



    public boolean isExpended() {
        return isExpended;
    }

    public void setExpended(boolean expended) {
        isExpended = expended;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSecond(List<SecondLabel> second) {
        this.second = second;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies name, position and isExpended directly, and only the second list is
        // rebuilt.
        FirstLabel firstLabel= (FirstLabel) super.clone();
        List<SecondLabel> secondList=new ArrayList<>();
        // A null or empty list gives the clone an empty ArrayList, so a clone never has second ==
        // null.
        if(second!=null&&second.size()>0){
            for(SecondLabel secondLabel:second){
                SecondLabel cloneSecondLabel = (SecondLabel) secondLabel.clone();
                secondList.add(cloneSecondLabel);
            }
        }
        firstLabel.setSecond(secondList);
        return firstLabel;
    }
}
