/*
 * Names the two suggested position states, empty and held, with labels and codes 0 and 1.
 */
package com.galrirex.hgd.comm.enums;

/**
 * 建议持仓状态
 */
public enum PosStatus {

    EMPTY("空仓", 0), HOLD("持有", 1);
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

    PosStatus(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public static PosStatus getByIndex(int index) {
        for (PosStatus c : PosStatus.values()) {
            if (c.getIndex() == index) {
                return c;
            }
        }
        // Any other code, e.g. -1 or 2, is read as EMPTY.
        return PosStatus.EMPTY;
    }
}
