/*
 * Lists seven categories of potential clients for sales follow-up, each with a label and a code
 * from 1 to 7 that getByIndex maps back to the constant.
 */
package com.galrirex.hgd.comm.enums;

/**
 * 营销客服潜力客户的分类
 */
public enum PotentailClients {
    PURCHASED("点击过购物的客户", 1),
    CONSULTED("咨询过产品的客户", 2),
    LOGIN_A_WEEK("连续一周登陆的客户", 3),
    EXPERIENCE_DUE("体验期即将结束的客户", 4),
    PROFIT("付费期盈利超过服务费", 5),
    SERVICE_DUE("服务到期前后一周", 6),
    OVER_THIRTY("荐股涨幅超30%", 7);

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
        // Setters change the single shared constant, so every user of it sees the new value.
        this.index = index;
    }

    PotentailClients(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public static PotentailClients getByIndex(int index) {
        for (PotentailClients c : PotentailClients.values()) {
            if (c.getIndex() == index) {
                return c;
            }
        }
        // Codes outside 1 to 7 return null instead of a default, so a caller must handle a missing
        // category.
        return null;
    }
}
