/*
 * Shared constants read through the interface: string separators, a web address and placeholder
 * app keys, page sizes, and integer codes for tactic types and sources, record states, sale flags,
 * send types, service types and payment periods.
 */
package com.galrirex.hgd;

/**
 * 常量值
 */
public interface ConstantValue {

    /**
     * SPLICE is the regex form of the pipe, escaped because String.split takes a pattern;
     * CONNECTOR is the plain pipe used for joining.
     */
    String SPLICE = "\\|";
    String CONNECTOR = "|";
    String STOCK_SPLICE = "  ";
    String FILED_SPLICE = ",";
    String WEB_URL = "http://web.example";
    String WX_APP_ID = "YOUR_WX_APP_ID";

    String APP_KEY = "YOUR_APP_KEY";


    int LIVE_TYPE_NEWS = 0;
    int LIVE_TYPE_SPECIAL = 1;

    /**普通列表的默认条目数**/
    int PAGE_SIZE = 20;
    int PAGE_SIZE_10 = 10;

    int TACTICS_TYPE_BUY = 1;
    int TACTICS_TYPE_SELL = 2;
    int TACTICS_TYPE_IDEA = 3;
    int TACTICS_TYPE_ALL = 4;

    int TACTICS_SOURCE_SALES = 1;
    int TACTICS_SOURCE_GALRIREX = 2;
    int TACTICS_SOURCE_ALL = 3;

    int TRAN_RECORD_STATE_WAIT = 0;
    int TRAN_RECORD_STATE_FINISH = 1;

    int PUT_ON_SALE_YES = 1;
    int PUT_ON_SALE_NO = 0;

    int SEND_TYPE_ME = 0;
    int SEND_TYPE_CUST = 1;

    int YI = 100000000;


    /**
     * 服务类型：买入服务
     */
    int SERVICE_BUY = 1;
    /**
     * 服务类型：卖出服务
     */
    int SERVICE_SELL = 2;

    int PAY_MONTH = 1;
    int PAY_YEAR = 2;
}
