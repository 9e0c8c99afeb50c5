/*
 * Stand-in for cn.wandersnail.http.Configuration (a library no registry here serves): the settings
 * of one request; the called member only.
 */
package cn.wandersnail.http;

public class Configuration {
    /** Whole-call timeout in seconds; 0 keeps OkHttp's default (none). */
    public int callTimeout;
}
