/*
 * Mutable holder describing a title bar. It keeps icon resource ids for the left, second-left and
 * right slots, the title and right-title texts, and one visibility flag per slot holding a View
 * visibility constant. Each getter returns its field, and each setter replaces it without checks.
 */
package com.telnevia.module_base.base.mvvm;

import android.view.View;

/**
 * Title资源描述类
 * 为View层创建title显示所需的内容
 */
public class BaseTitleBarRes {
    /**
     * Icon ids default to 0 and texts to null. The first left icon's visibility defaults to 0,
     * which equals View.VISIBLE, while the other three slots start as View.GONE, so a new instance
     * shows only the left icon.
     */
    private int left_nav;
    private int left2_nav;
    private String title;
    private int right_nav;
    private String rightTitle;
    //左边icon显示
    private int visiableLeftNav;
    //左边第二个icon显示
    private int visiableLeft2Nav = View.GONE;
    //右边icon显示
    private int visiablerightNav = View.GONE;
    //右边文本显示
    private int visiablerightTitl = View.GONE;

    public int getLeft_nav() {
        return left_nav;
    }

    public void setLeft_nav(int left_nav) {
        this.left_nav = left_nav;
    }

    public int getLeft2_nav() {
        return left2_nav;
    }

    public void setLeft2_nav(int left2_nav) {
        this.left2_nav = left2_nav;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRight_nav() {
        return right_nav;
    }

    public void setRight_nav(int right_nav) {
        this.right_nav = right_nav;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public void setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
    }

    public int getVisiableLeftNav() {
        return visiableLeftNav;
    }

    public void setVisiableLeftNav(int visiableLeftNav) {
        this.visiableLeftNav = visiableLeftNav;
    }

    public int getVisiableLeft2Nav() {
        return visiableLeft2Nav;
    }

    public void setVisiableLeft2Nav(int visiableLeft2Nav) {
        this.visiableLeft2Nav = visiableLeft2Nav;
    }

    public int getVisiablerightNav() {
        return visiablerightNav;
    }

    public void setVisiablerightNav(int visiablerightNav) {
        this.visiablerightNav = visiablerightNav;
    }

    public int getVisiablerightTitl() {
        return visiablerightTitl;
    }

    public void setVisiablerightTitl(int visiablerightTitl) {
        this.visiablerightTitl = visiablerightTitl;
    }

}
