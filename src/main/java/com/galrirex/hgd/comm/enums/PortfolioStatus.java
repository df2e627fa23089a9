/*
 * Lists the listing states of an advisory product with labels and codes 1 to 3, and looks
 * constants up by code or by exact label.
 */
package com.galrirex.hgd.comm.enums;

/**
 * 投顾产品的状态
 */
public enum PortfolioStatus {

    SALED("已上架", 1),
    APPLE_FOR_SALE("申请上架", 2),
    AUDITING("审核中", 3);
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

    PortfolioStatus(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public static PortfolioStatus getByIndex(int index) {
        for (PortfolioStatus c : PortfolioStatus.values()) {
            if (c.getIndex() == index) {
                return c;
            }
        }
        // Unknown codes fall back to SALED.
        return PortfolioStatus.SALED;
    }

    public static PortfolioStatus getByName(String name) {
        for (PortfolioStatus c : PortfolioStatus.values()) {
            // name must not be null, since equals is called on it. An unmatched label, like an
            // unknown code, yields SALED, so a SALED result cannot be told apart from a failed
            // lookup.
            if (name.equals(c.getName())) {
                return c;
            }
        }
        return PortfolioStatus.SALED;
    }
}
