/*
 * Maps the server's trading-session phases to display labels and codes 1 to 3, and getByIndex
 * turns a code back into a constant by scanning values().
 */
package com.galrirex.hgd.comm.enums;

/**
 * 当前服务器的状态
 */
public enum CurSvrTime {

    BEFORE("盘前", 1),
    MIDDLE("盘中", 2),
    AFTER("盘后", 3);
    private String name;
    private int index;

    public String getName() {
        return name;
    }

    /**
     * Setters change the single shared constant, so every user of it sees the new value.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    CurSvrTime(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public static CurSvrTime getByIndex(int index) {
        for (CurSvrTime c : CurSvrTime.values()) {
            if (c.getIndex() == index) {
                return c;
            }
        }
        // Any code outside 1 to 3, such as 0, falls back to BEFORE instead of null.
        return CurSvrTime.BEFORE;
    }
}
