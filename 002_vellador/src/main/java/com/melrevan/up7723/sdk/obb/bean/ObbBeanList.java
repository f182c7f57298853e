/*
 * Holds a list of ObbBean objects behind a plain getter and setter.
 */
package com.melrevan.up7723.sdk.obb.bean;

import java.util.List;

public class ObbBeanList {
    private List<ObbBean> list;

    public List<ObbBean> getList() {
        return list;
    }

    public void setList(List<ObbBean> list) {
        this.list = list;
    }
}
