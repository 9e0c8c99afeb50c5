/*
 * Stand-in for cn.wandersnail.commons.observer.Observer (a library no registry here serves): the
 * marker type of everything an Observable dispatches to.
 */
package cn.wandersnail.commons.observer;

public interface Observer {
}
