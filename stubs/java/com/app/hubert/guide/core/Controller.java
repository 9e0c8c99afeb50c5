/*
 * Stand-in for com.app.hubert.guide.core.Controller (a library no registry here serves): shows the
 * guide's pages one after another as an overlay on the activity's window, counting the showings
 * per label (kept in the app's preferences) so that a guide shows at most its number of times.
 */
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class Controller {
    private final Builder builder;
    private final SharedPreferences counts;
    private GuideLayout current;
    private int pageIndex;

    Controller(Builder builder) {
        this.builder = builder;
        counts = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
    }

    public void show() {
        int shown = counts.getInt(builder.label, 0);
        if (shown >= builder.showCounts || builder.pages.isEmpty()) {
            return;
        }
        counts.edit().putInt(builder.label, shown + 1).apply();
        final ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        decor.post(() -> showPage(decor, 0));
    }

    private void showPage(ViewGroup decor, int index) {
        removeOverlay();
        if (index >= builder.pages.size() || builder.activity.isFinishing()) {
            return;
        }
        pageIndex = index;
        current = new GuideLayout(builder.activity, builder.pages.get(index));
        decor.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Goes to the next page, or closes the guide after the last one. */
    private void next() {
        ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        showPage(decor, pageIndex + 1);
    }

    private void removeOverlay() {
        if (current != null && current.getParent() != null) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }

    /** Closes the guide. */
    public void remove() {
        removeOverlay();
    }

    /** Forgets how often the guide of that label has shown. */
    public void resetLabel(String label) {
        counts.edit().remove(label).apply();
    }

    /** One page: the dimmed window with its highlighted views cut out, and the page's own layout. */
    private class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final View[] hotspots;
        private final View[] relatives;
        private final Path holes = new Path();
        private final RectF rect = new RectF();

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            if (page.isEverywhereCancelable()) {
                setOnClickListener(v -> next());
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            if (page.getLayoutResId() != 0) {
                View content = inflater.inflate(page.getLayoutResId(), this, false);
                addView(content);
                for (int id : page.getClickToDismissIds()) {
                    View view = content.findViewById(id);
                    if (view != null) view.setOnClickListener(v -> next());
                }
            }
            hotspots = new View[page.getHighLights().size()];
            relatives = new View[hotspots.length];
            for (int i = 0; i < hotspots.length; i++) {
                HighLight highLight = page.getHighLights().get(i);
                hotspots[i] = new View(context);
                View.OnClickListener listener = highLight.getOptions() == null ? null : highLight.getOptions().getOnClickListener();
                hotspots[i].setOnClickListener(listener != null ? listener : v -> next());
                addView(hotspots[i], new LayoutParams(0, 0));
                if (highLight.getOptions() != null && highLight.getOptions().getRelativeGuide() != null) {
                    relatives[i] = inflater.inflate(highLight.getOptions().getRelativeGuide().getLayoutResId(), this, false);
                    addView(relatives[i]);
                }
            }
        }

        /** The highlighted view's bounds in this layout, grown by the highlight's padding. */
        private RectF bounds(HighLight highLight) {
            int[] me = new int[2], target = new int[2];
            getLocationInWindow(me);
            highLight.getView().getLocationInWindow(target);
            int pad = highLight.getPadding();
            rect.set(target[0] - me[0] - pad, target[1] - me[1] - pad,
                    target[0] - me[0] + highLight.getView().getWidth() + pad,
                    target[1] - me[1] + highLight.getView().getHeight() + pad);
            return rect;
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            holes.reset();
            for (int i = 0; i < hotspots.length; i++) {
                HighLight highLight = page.getHighLights().get(i);
                RectF r = bounds(highLight);
                // Only ROUND_RECTANGLE gets rounded corners in this stub. CIRCLE and OVAL are cut
                // out as plain rectangles here, while the library draws them as a circle and an
                // oval.
                if (highLight.getShape() == HighLight.Shape.ROUND_RECTANGLE) {
                    holes.addRoundRect(r, highLight.getRound(), highLight.getRound(), Path.Direction.CW);
                } else {
                    holes.addRect(r, Path.Direction.CW);
                }
                Rect box = new Rect();
                r.round(box);
                hotspots[i].layout(box.left, box.top, box.right, box.bottom);
                View relative = relatives[i];
                if (relative != null) {
                    int w = relative.getMeasuredWidth(), h = relative.getMeasuredHeight();
                    int padding = highLight.getOptions().getRelativeGuide().getPadding();
                    int x = box.centerX() - w / 2, y;
                    // Only TOP puts the layout above the highlight. Any other gravity, LEFT and
                    // RIGHT included, puts it below, centred on the highlight and kept inside this
                    // layout's width. The library's RelativeGuide can also place it to the left or
                    // right.
                    switch (highLight.getOptions().getRelativeGuide().getGravity() & android.view.Gravity.VERTICAL_GRAVITY_MASK) {
                        case android.view.Gravity.TOP:
                            y = box.top - padding - h;
                            break;
                        default:
                            y = box.bottom + padding;
                    }
                    x = Math.max(0, Math.min(x, getWidth() - w));
                    relative.layout(x, y, x + w, y + h);
                }
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            canvas.clipOutPath(holes);
            canvas.drawColor(page.getBackgroundColor());
            canvas.restore();
        }
    }
}
