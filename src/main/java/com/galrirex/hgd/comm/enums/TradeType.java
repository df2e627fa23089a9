/*
 * Names trade actions with labels and codes: buy is 0, sell is 1, and the six others share code 2.
 */
package com.galrirex.hgd.comm.enums;

/**
 * 交易中的买入、卖出
 */
public enum TradeType {

    BUY("买入", 0),
    SELL("卖出", 1),
    CHANGE("换股", 2),
    POSS_OPEN("建仓", 2),
    POSS_BUY_IN_MORE("加仓", 2),
    POSS_REDUCE("减仓", 2),
    POSS_CLEAR("清仓", 2),
    HOLD("持股", 2);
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

    TradeType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public static TradeType getByIndex(int index) {
        for (TradeType c : TradeType.values()) {
            // Returns the first constant in declaration order with the code, so 2 always yields
            // CHANGE and never one of the position constants; other codes fall back to BUY.
            if (c.getIndex() == index) {
                return c;
            }
        }
        return TradeType.BUY;
    }
}
