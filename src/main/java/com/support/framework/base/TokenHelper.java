package com.support.framework.base;

/**
 * token相关
 *
 */
public class TokenHelper {

}
