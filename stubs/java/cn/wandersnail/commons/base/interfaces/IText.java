/*
 * Stand-in for cn.wandersnail.commons.base.interfaces.IText (a library no registry here serves): an
 * item that shows as text.
 */
package cn.wandersnail.commons.base.interfaces;

public interface IText {
    String getText();
}
