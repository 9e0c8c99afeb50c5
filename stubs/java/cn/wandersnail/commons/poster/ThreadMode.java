/*
 * Stand-in for cn.wandersnail.commons.poster.ThreadMode (a library no registry here serves): where a
 * PosterDispatcher runs a call.
 */
package cn.wandersnail.commons.poster;

public enum ThreadMode {
    /** On the main (UI) thread. */
    MAIN,
    /** Off the main thread: in place when the caller is not the main thread, else on the executor. */
    BACKGROUND
}
