package com.telnevia.module_base.net.retrofit;

/**
 * Cache provider interface of the helpers that cache nothing.
 */
public interface CacheProviders {
}
