/*
 * Stand-in for com.github.barteksc.pdfviewer.PDFView (android-pdf-viewer, a library no registry
 * here serves, which draws through the native pdfium library): fromFile(file).load() opens the
 * file, counts its pages from the PDF page tree and lays them out one under the other. Pages are
 * drawn as numbered blank sheets (their content would need pdfium). Dragging scrolls through them
 * and tells the page-scroll listener the page shown and the scroll position (0..1).
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages\\b");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");
    private static final int SPACING = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int currentPage;
    private boolean recycled = true;
    private OnPageScrollListener onPageScroll;
    private float lastY;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public boolean isRecycled() {
        return recycled;
    }

    /** Drops the open document. */
    public void recycle() {
        recycled = true;
        pageCount = 0;
        currentPage = 0;
        onPageScroll = null;
        scrollTo(0, 0);
        invalidate();
    }

    public void jumpTo(int page, boolean withAnimation) {
        // withAnimation is ignored and the view jumps to the page at once, whereas the library
        // animates the scroll when it is true.
        scrollToOffset(page * pageStride());
    }

    private int pageStride() {
        // Every page gets the same height, the view width times 1.414, whereas the library sizes
        // each page from its own dimensions; a 1000 px wide view gives 1414 px pages and a step of
        // 1430 px per page.
        return Math.round(getWidth() * 1.414f) + SPACING;
    }

    private int maxScroll() {
        return Math.max(0, pageCount * pageStride() - SPACING - getHeight());
    }

    private void scrollToOffset(int y) {
        int max = maxScroll();
        y = Math.max(0, Math.min(y, max));
        scrollTo(0, y);
        int stride = pageStride();
        currentPage = stride > 0 && pageCount > 0 ? Math.min(pageCount - 1, (y + getHeight() / 2) / stride) : 0;
        if (onPageScroll != null) onPageScroll.onPageScrolled(currentPage, max == 0 ? 0f : (float) y / max);
        invalidate();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return direction < 0 ? getScrollY() > 0 : getScrollY() < maxScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pageCount == 0) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollToOffset(getScrollY() + Math.round(lastY - event.getY()));
        }
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int stride = pageStride();
        int pageHeight = stride - SPACING;
        for (int page = 0; page < pageCount; page++) {
            int top = page * stride;
            if (top > getScrollY() + getHeight() || top + pageHeight < getScrollY()) continue;
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, top, getWidth(), top + pageHeight, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText((page + 1) + " / " + pageCount, getWidth() / 2f, top + pageHeight / 2f, paint);
        }
    }

    /** The number of pages a PDF file declares: the largest /Count of its page-tree nodes. */
    static int countPages(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) throw new IOException(file + " is not a PDF file");
        int count = -1;
        for (String object : text.split("endobj")) {
            if (!PAGES.matcher(object).find()) continue;
            Matcher matcher = COUNT.matcher(object);
            if (matcher.find()) count = Math.max(count, Integer.parseInt(matcher.group(1)));
        }
        if (count < 0) throw new IOException(file + " has no readable page tree");
        return count;
    }

    /** Options for opening one document; load() opens it in the view. */
    public class Configurator {
        private final File file;
        private OnPageScrollListener pageScrollListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            pageScrollListener = listener;
            return this;
        }

        public void load() {
            recycle();
            try {
                // The file is read and its pages counted on the calling thread, whereas the
                // library opens the document in a background task.
                pageCount = countPages(file);
            } catch (IOException e) {
                Log.e("PDFView", "load pdf error", e);
                return;
            }
            recycled = false;
            onPageScroll = pageScrollListener;
            invalidate();
        }
    }
}
