/*
 * Adds a web-screen event code to the inherited codes, distinct from 10001–10005.
 */
package com.telnevia.module_base.manager;

public class BaseEventBusManager extends LibEventBusManager {
    //关闭web页面
    public static final int WEB_FINISH = 10101;


}
