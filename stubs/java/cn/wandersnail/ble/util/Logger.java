/*
 * Stand-in for cn.wandersnail.ble.util.Logger (EasyBLE, a library no registry here serves): where
 * EasyBLE writes its log.
 */
package cn.wandersnail.ble.util;

public interface Logger {
    void log(int priority, String msg);

    boolean isEnabled();

    void setEnabled(boolean enabled);
}
