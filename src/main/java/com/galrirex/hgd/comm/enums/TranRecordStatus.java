/*
 * Holds the two states of a transaction record, waiting to be arranged and finished, with codes 0
 * and 1.
 */
package com.galrirex.hgd.comm.enums;

/**
 * 交易记录的状态
 */
public enum TranRecordStatus {
    WAIT_ARRANGE("待安排", 0),
    FINISHED("已完成", 1);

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

    TranRecordStatus(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public static TranRecordStatus getByIndex(int index) {
        for (TranRecordStatus c : TranRecordStatus.values()) {
            if (c.getIndex() == index) {
                return c;
            }
        }
        // Codes other than 0 and 1 yield null.
        return null;
    }
}
