/*
 * Response whose data is a list of strings, set through the constructor alongside the inherited
 * status and task id.
 */
package com.support.framework.net.bean;

import com.support.framework.net.base.BaseRespond;

import java.util.ArrayList;

/**
 * 字符串数组的应答，如 ["a","b"]
 */
public class RespListString extends BaseRespond {
    private ArrayList<String> data;

    public RespListString(ArrayList<String> data) {
        this.data = data;
    }
}
