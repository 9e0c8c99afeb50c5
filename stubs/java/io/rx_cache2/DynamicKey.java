/*
 * Stand-in for io.rx_cache2.DynamicKey (RxCache, not served here): the key type of a cached entry;
 * the app only names it in a cache provider interface.
 */
package io.rx_cache2;

public class DynamicKey {
}
