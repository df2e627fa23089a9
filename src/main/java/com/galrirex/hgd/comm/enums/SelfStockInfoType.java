/*
 * Lists the kinds of watch-list stock information, each with a short name, a longer description
 * and a code 1 to 6. A constant can be resolved from either the code or the short name, and both
 * lookups fall back to TRANSACTION.
 */
package com.galrirex.hgd.comm.enums;

/**
 * 自选股信息类型
 */
public enum SelfStockInfoType {

    TRANSACTION("异动", "持仓股异动",1),
    NEWS("新闻", "持仓股新闻",2),
    NOTICE("公告", "持仓股公告",3),
    REPORT("研报", "持仓股研报",4),
    WL_REPORT("万隆研报", "示例研报",5),
    FUND_FLOW("资金流", "资金流",6);

    private String name;
    private String desc;
    private int index;

    public String getDesc() {
        return desc;
    }

    /**
     * Setters change the single shared constant, so every user of it sees the new value.
     */
    public void setDesc(String desc) {
        this.desc = desc;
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

    SelfStockInfoType(String name, String desc, int index) {
        this.name = name;
        this.desc = desc;
        this.index = index;
    }

    public static SelfStockInfoType getByIndex(int index) {
        for (SelfStockInfoType c : SelfStockInfoType.values()) {
            if (c.getIndex() == index) {
                return c;
            }
        }
        // Unknown codes fall back to TRANSACTION.
        return SelfStockInfoType.TRANSACTION;
    }

    public static SelfStockInfoType getByName(String name) {
        for (SelfStockInfoType c : SelfStockInfoType.values()) {
            // Compares against the short name only, not desc, so 新闻 finds NEWS but 持仓股新闻 falls
            // back to TRANSACTION; a null name throws NullPointerException.
            if (name.equals(c.getName())) {
                return c;
            }
        }
        return SelfStockInfoType.TRANSACTION;
    }
}
