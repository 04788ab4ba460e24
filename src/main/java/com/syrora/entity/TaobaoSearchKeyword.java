/*
 * Holds keyword data in four parts: result and cat as lists of string lists, a tmall string and a
 * list of Subsection items, each with a getter and a setter.
 */
package com.syrora.entity;

import java.util.ArrayList;
import java.util.List;

public class TaobaoSearchKeyword {
    private List<List<String>> result;
    private List<List<String>> cat;
    private String tmall;
    private List<Subsection> magic;

    /**
     * Starts result and cat as empty lists so that a new instance reads as empty instead of null;
     * magic and tmall stay null until they are set.
     */
    public TaobaoSearchKeyword() {
        super();
        result = new ArrayList<List<String>>();
        cat = new ArrayList<List<String>>();
    }

    public List<List<String>> getCat() {
        return cat;
    }

    public List<Subsection> getMagic() {
        return magic;
    }

    public List<List<String>> getResult() {
        return result;
    }

    public String getTmall(){
    	return tmall;
    }

    public void setCat(List<List<String>> cat) {
        this.cat = cat;
    }

    public void setMagic(List<Subsection> magic) {
        this.magic = magic;
    }

    public void setResult(List<List<String>> result) {
        this.result = result;
    }

    public void setTmall(String tmall){
    	this.tmall=tmall;
    }

    @Override
    public String toString() {
        // Leaves out magic, so a new instance prints TaobaoSearchKeyword [result=[], cat=[],
        // tmall=null].
        return "TaobaoSearchKeyword [result=" + result + ", cat=" + cat + ", tmall=" + tmall + "]";
    }



}
