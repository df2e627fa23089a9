/*
 * Response type holding a list of SessionBean items in data, read and written through its getter
 * and setter, on top of BaseRespond.
 */
package com.galrirex.hgd.business.stockmessage.activity;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.SessionBean;

import java.util.List;

public class RespRefreshSession extends BaseRespond {
    private List<SessionBean> data;

    public List<SessionBean> getData() {
        return data;
    }

    public void setData(List<SessionBean> data) {
        this.data = data;
    }
}
