/*
 * Adds a hidden preview view to the container on construction and fills it on show. show copies
 * the list into mediaList and the adapter in the same order, so a pager position is also an index
 * into mediaList. onPageShown is the one place that refreshes the title and video controls and
 * pauses the page being left, which it tracks in lastPosition. Video control goes through the
 * VideoItemProvider stored as the tag of a bound page's item view. Delete only notifies the
 * listener; the caller removes the item with deleteItem afterwards.
 */
package com.telnevia.album;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.telnevia.album.databinding.FyAlbumPreviewBinding;
import com.telnevia.album.ui.ClickHelper;
import com.telnevia.album.ui.MediaInforDialog;
import com.telnevia.album.ui.adapter.AlbumAdapter;
import com.telnevia.album.ui.adapter.MediaMultiQuickItem;
import com.telnevia.album.ui.adapter.VideoItemProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen swipe preview of a media list, laid over the given container (fy_album_preview):
 * the title shows "position/count", the bottom bar deletes the item, shows its information and,
 * for a video, plays or pauses it.
 */
public final class Preview {
    /**
     * Fade-in length in milliseconds.
     */
    private static final long ANIM_DURATION = 300L;

    public interface PreviewEventListener {
        void onClose();

        void onConfirm();

        /** The user asked to delete the item shown at position. */
        void onDeleteClick(int position, MediaData data);
    }

    private final ViewGroup container;
    private final PreviewEventListener listener;
    private final FyAlbumPreviewBinding binding;
    private final AlbumAdapter adapter = new AlbumAdapter();
    private final List<MediaData> mediaList = new ArrayList<>();
    private MediaInforDialog infoDialog;
    /**
     * -1 means no page has been shown yet; pauseAt(-1) does nothing.
     */
    private int lastPosition = -1;

    public Preview(ViewGroup container, PreviewEventListener listener) {
        this.container = container;
        this.listener = listener;
        // attachToParent is true, so the inflated root is added to the container right away.
        binding = FyAlbumPreviewBinding.inflate(LayoutInflater.from(container.getContext()),
                container, true);
        // Kept hidden until show; isShowing reads this visibility.
        binding.getRoot().setVisibility(View.GONE);
        binding.albumPreviewViewPager.setAdapter(adapter);
        binding.albumPreviewViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                onPageShown(position);
            }
        });
        adapter.setOnClickListener(v -> toggleBars());
        ClickHelper.listen(binding.albumPreviewBackIv, this::close);
        ClickHelper.listen(binding.mediaDelete, () -> {
            // getCurrentMedia needs at least one item, so an empty preview ignores the click.
            if (!mediaList.isEmpty()) {
                listener.onDeleteClick(getCurrentPosition(), getCurrentMedia());
            }
        });
        ClickHelper.listen(binding.mediaInfo, this::showInfo);
        ClickHelper.listen(binding.playView, () -> startOrPause(getCurrentPosition()));
    }

    /**
     * Shows list, starting at current (or the first item when current is not in it); animate
     * fades the preview in.
     */
    public void show(List<MediaData> list, MediaData current, boolean animate) {
        mediaList.clear();
        // mediaList and the adapter items are kept index for index.
        mediaList.addAll(list);
        List<MediaMultiQuickItem> items = new ArrayList<>(list.size());
        for (MediaData m : list) {
            items.add(new MediaMultiQuickItem(m.isVideo ? MediaMultiQuickItem.VIDEO_TYPE
                    : MediaMultiQuickItem.IMAGE_TYPE, m));
        }
        adapter.setList(items);
        // indexOf gives -1 when current is not in the list, which max turns into 0. For example, a
        // current item missing from 5 items opens at the first one.
        int index = Math.max(0, mediaList.indexOf(current));
        // The old value indexes the previous list, so it must not be paused as if it belonged to
        // this one.
        lastPosition = -1;
        binding.albumPreviewViewPager.setCurrentItem(index, false);
        View root = binding.getRoot();
        root.setVisibility(View.VISIBLE);
        if (animate) {
            root.setAlpha(0f);
            root.animate().alpha(1f).setDuration(ANIM_DURATION).start();
        }
        // Posted to run after layout, so the page gets its title and controls even when
        // setCurrentItem reported no page change.
        root.post(() -> onPageShown(binding.albumPreviewViewPager.getCurrentItem()));
    }

    public void close() {
        if (!isShowing()) {
            return;
        }
        // Stops a playing video before the view is hidden, so it does not keep playing unseen.
        pauseAt(lastPosition);
        binding.getRoot().setVisibility(View.GONE);
        listener.onClose();
    }

    public boolean isShowing() {
        return binding.getRoot().getVisibility() == View.VISIBLE;
    }

    /** The item on screen; the preview must hold at least one item. */
    @NonNull
    public MediaData getCurrentMedia() {
        // Throws when the list is empty, since the clamped position is then 0.
        return mediaList.get(getCurrentPosition());
    }

    public int getCurrentPosition() {
        int position = binding.albumPreviewViewPager.getCurrentItem();
        // Clamps to 0..size-1. For example, a pager at item 5 with 3 items gives 2, and an empty
        // list gives 0.
        return Math.max(0, Math.min(position, mediaList.size() - 1));
    }

    /** Scrolls to media, when the preview holds it. */
    public void selectedItem(MediaData media) {
        int index = mediaList.indexOf(media);
        if (index >= 0) {
            // A smooth scroll; onPageSelected then refreshes the bars for the new page.
            binding.albumPreviewViewPager.setCurrentItem(index, true);
        }
    }

    /** Plays or pauses the video at index; an image does nothing. */
    public void startOrPause(int index) {
        VideoItemProvider provider = videoProviderAt(index);
        if (provider != null) {
            provider.playOrPause();
        }
    }

    /** Drops the item on screen, after it was deleted; closes when none is left. */
    public void deleteItem() {
        if (mediaList.isEmpty()) {
            return;
        }
        int position = getCurrentPosition();
        // Removed from both at the same index so they stay aligned.
        mediaList.remove(position);
        adapter.removeAt(position);
        if (mediaList.isEmpty()) {
            close();
            return;
        }
        // After the removal, the old index now points at a different item, which must not be
        // paused.
        lastPosition = -1;
        // Called directly because the pager may report no page change when the item at the current
        // index is removed.
        onPageShown(getCurrentPosition());
    }

    private void onPageShown(int position) {
        // Ignores positions left over from a longer list.
        if (mediaList.isEmpty() || position >= mediaList.size()) {
            return;
        }
        // Pauses the page being left, but not when the same page is shown again.
        if (lastPosition != position) {
            pauseAt(lastPosition);
        }
        lastPosition = position;
        // Shown 1-based: index 0 of 12 items reads "1/12".
        binding.albumPreviewTitleTv.setText((position + 1) + "/" + mediaList.size());
        MediaData media = mediaList.get(position);
        // The play button, seek bar and both time labels are only shown for a video.
        int videoViews = media.isVideo ? View.VISIBLE : View.GONE;
        binding.playView.setVisibility(videoViews);
        binding.mVideoSeekBar.setVisibility(videoViews);
        binding.tvVideoStartTime.setVisibility(videoViews);
        binding.tvVideoTime.setVisibility(videoViews);
        if (media.isVideo) {
            binding.mVideoSeekBar.setMax(media.getDuration());
            binding.mVideoSeekBar.setProgress(0);
            binding.tvVideoStartTime.setText(Utils.getFormatTime(0));
            binding.tvVideoTime.setText(Utils.getFormatTime(media.getDuration()));
            showVideo(position);
        }
    }

    /** Prepares the video page at position once its row is bound; pages bind after layout. */
    private void showVideo(int position) {
        // ViewPager2 holds its pages in an inner RecyclerView, its first child.
        View pager = binding.albumPreviewViewPager.getChildAt(0);
        if (pager instanceof RecyclerView
                && ((RecyclerView) pager).findViewHolderForAdapterPosition(position) != null) {
            adapter.showView(adapter.getItem(position));
        } else {
            // Tries once more after the next layout. The lastPosition check drops the retry if the
            // user has already moved to another page.
            binding.albumPreviewViewPager.post(() -> {
                if (lastPosition == position && pager instanceof RecyclerView
                        && ((RecyclerView) pager).findViewHolderForAdapterPosition(position) != null) {
                    adapter.showView(adapter.getItem(position));
                }
            });
        }
    }

    private void pauseAt(int index) {
        VideoItemProvider provider = videoProviderAt(index);
        if (provider != null) {
            provider.pause();
        }
    }

    /** The provider that plays the video page at index, once that page has been shown. */
    private VideoItemProvider videoProviderAt(int index) {
        // An image, or an index outside the list, has no provider.
        if (index < 0 || index >= mediaList.size() || !mediaList.get(index).isVideo) {
            return null;
        }
        View pager = binding.albumPreviewViewPager.getChildAt(0);
        if (!(pager instanceof RecyclerView)) {
            return null;
        }
        RecyclerView.ViewHolder holder =
                ((RecyclerView) pager).findViewHolderForAdapterPosition(index);
        // Null while the page is not bound, for example when it is off-screen, so pause and play
        // are then skipped.
        if (holder != null && holder.itemView.getTag() instanceof VideoItemProvider) {
            return (VideoItemProvider) holder.itemView.getTag();
        }
        return null;
    }

    private void toggleBars() {
        // The header's state decides, and the bottom bar is set to match it.
        int visibility = binding.albumPreviewHeader.getVisibility() == View.VISIBLE
                ? View.GONE : View.VISIBLE;
        binding.albumPreviewHeader.setVisibility(visibility);
        binding.albumPreviewBottom.setVisibility(visibility);
    }

    private void showInfo() {
        // The container's context may be a wrapper, and the dialog needs the Activity itself.
        Activity activity = findActivity(container.getContext());
        if (activity == null || mediaList.isEmpty()) {
            return;
        }
        // Created once and reused, with its content refreshed on each show.
        if (infoDialog == null) {
            infoDialog = new MediaInforDialog(activity);
        }
        infoDialog.updateContent(getCurrentMedia());
        infoDialog.show();
    }

    private static Activity findActivity(Context context) {
        // Unwraps the chain of base contexts until it finds an Activity. It gives null when the
        // chain ends at a context that is not a ContextWrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
