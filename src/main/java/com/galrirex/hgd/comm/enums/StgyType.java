/*
 * Holds the strategy kinds shown in message details, sell, buy and hold, each with a short label,
 * a strategy title and a code 0 to 2.
 */
package com.galrirex.hgd.comm.enums;

/**
 * 消息详情中策略的类型
 */
public enum StgyType {

    TACTICS_TYPE_SELL("卖出", "卖出策略", 0),
    TACTICS_TYPE_BUY("买入", "买入策略", 1),
    TACTICS_TYPE_HOLD("持有", "增持策略", 2);
    private String name;
    private String tacticsName;
    private int index;

    public String getTacticsName() {
        return tacticsName;
    }

    public void setTacticsName(String tacticsName) {
        this.tacticsName = tacticsName;
    }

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

    StgyType(String name, String tacticsName, int index) {
        this.name = name;
        this.tacticsName = tacticsName;
        this.index = index;
    }

    /**
     * Codes here start at 0 for sell, while TacticsType uses 1 for buy and 2 for sell, so the two
     * sets of codes are not interchangeable.
     */
    public static StgyType getByIndex(int index) {
        for (StgyType c : StgyType.values()) {
            if (c.getIndex() == index) {
                return c;
            }
        }
        // Unknown codes give TACTICS_TYPE_SELL, the constant with code 0.
        return StgyType.TACTICS_TYPE_SELL;
    }
}
