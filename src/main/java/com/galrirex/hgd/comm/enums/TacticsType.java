/*
 * Lists the kinds of product message, buy, sell, idea and all, with labels and codes 1 to 4.
 */
package com.galrirex.hgd.comm.enums;

/**
 * 产品消息的类型
 */
public enum TacticsType {

    TACTICS_TYPE_BUY("买入", 1),
    TACTICS_TYPE_SELL("卖出", 2),
    TACTICS_TYPE_IDEA("理念", 3),
    TACTICS_TYPE_ALL("全部", 4);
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

    TacticsType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public static TacticsType getByIndex(int index) {
        for (TacticsType c : TacticsType.values()) {
            if (c.getIndex() == index) {
                return c;
            }
        }
        // Unknown codes give TACTICS_TYPE_SELL (2), not TACTICS_TYPE_ALL.
        return TacticsType.TACTICS_TYPE_SELL;
    }
}
