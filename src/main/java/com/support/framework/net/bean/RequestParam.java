/*
 * Holds the inputs of one request so it can be sent again: the relative url, the parameters, the
 * response class, the dialog flag, the cancel tag, the task id and the operate value, all set once
 * in the constructor and read through getters only.
 */
package com.support.framework.net.bean;

import com.support.framework.net.base.RespondInterface;

import java.util.List;

/**
 * 一次请求的参数，用于重新发起请求
 */
public class RequestParam {
    private String url;
    private List<AParameter> params;
    private Class<? extends RespondInterface> clazz;
    private boolean isShowDialog;
    private Object tag;
    private String taskid;
    private String operate;

    /**
     * The params list is stored by reference, not copied, so later changes the caller makes to
     * that list also show here.
     */
    public RequestParam(String url, List<AParameter> params, Class<? extends RespondInterface> clazz, boolean isShowDialog, Object tag, String taskid, String operate) {
        this.url = url;
        this.params = params;
        this.clazz = clazz;
        this.isShowDialog = isShowDialog;
        this.tag = tag;
        this.taskid = taskid;
        this.operate = operate;
    }

    public String getUrl() {
        return url;
    }

    public List<AParameter> getParams() {
        return params;
    }

    public Class<? extends RespondInterface> getClazz() {
        return clazz;
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    public Object getTag() {
        return tag;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getOperate() {
        return operate;
    }
}
