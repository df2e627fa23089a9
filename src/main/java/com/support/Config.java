/*
 * App-wide constants: log and toast switches, server URL, database name, service number, OAuth
 * values and a 10,000 ms timeout.
 */
package com.support;

public class Config {
    public static final boolean IS_LOG_OUT = false;// 打印所有log
    /**
     * Evaluated when Config is first loaded, so BaseApp.onCreate must already have run; otherwise
     * getInstance() returns null and class initialisation throws.
     */
    public static final String URL = BaseApp.getInstance().getUrl();//设置url
    /**
     * The forward reference compiles because COMPANY_NAME is a compile-time constant, giving it
     * plus the suffix "_db".
     */
    public static final String DB_NAME = Config.COMPANY_NAME + "_db";//数据库名字
    public static final String SERVICE_TEL = "000-00000000";
    public static final String OAUTH_CONSUMER_KEY = "YOUR_OAUTH_CONSUMER_KEY";
    public static final String OAUTH_CONSUMER_SECRET = "YOUR_OAUTH_CONSUMER_SECRET";
    public static final String COMPANY_NAME = "examplecorp";
    public static final boolean IS_SHOW_TOAST_TEST = false;
    public static final String OAUTH_TOKEN_SECRET = "";
    public static final int TIME_OUT = 10 * 1000;// 链接超时时长
}
