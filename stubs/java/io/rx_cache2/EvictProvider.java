/*
 * Stand-in for io.rx_cache2.EvictProvider (RxCache, not served here): the evict flag type of a
 * cached entry; the app only names it in a cache provider interface.
 */
package io.rx_cache2;

public class EvictProvider {
}
