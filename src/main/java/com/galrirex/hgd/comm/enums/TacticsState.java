/*
 * Holds the two notification states of a strategy, with labels and codes 1 and 2.
 */
package com.galrirex.hgd.comm.enums;

/**
 * 策略的通知状态
 */
public enum TacticsState {

    INFORMED("已通知", 1),
    UNINFORM("未通知", 2);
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

    TacticsState(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public static TacticsState getByIndex(int index) {
        for (TacticsState c : TacticsState.values()) {
            if (c.getIndex() == index) {
                return c;
            }
        }
        // Any code other than 1 or 2 reads as INFORMED.
        return TacticsState.INFORMED;
    }
}
