/*
 * Lists order states with display labels and codes -1 to 2, and getByIndex scans values() for a
 * constant with the given code.
 */
package com.galrirex.hgd.comm.enums;

/**
 * 委托时状态
 */
public enum EntrustStatus {

    EXPIRED("已失效", -1),
    WAIT_TRADE("待成交", 0),
    TRADED("已成交", 1),
    CANCELED("已取消", 2);
    private String name;
    private int index;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    EntrustStatus(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public static EntrustStatus getByIndex(int index) {
        for (EntrustStatus c : EntrustStatus.values()) {
            if (c.getIndex() == index) {
                return c;
            }
        }
        // Unknown codes give null here instead of a default constant, so callers must check the
        // result.
        return null;
    }
}
