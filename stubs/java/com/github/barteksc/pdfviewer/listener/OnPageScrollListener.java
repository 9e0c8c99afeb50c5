/*
 * Stand-in for com.github.barteksc.pdfviewer.listener.OnPageScrollListener (android-pdf-viewer, not
 * served): told the page shown and how far through the document the view is scrolled (0..1).
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
