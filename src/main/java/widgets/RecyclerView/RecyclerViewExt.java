/*
 * A RecyclerView that reports when a scroll comes to rest at either end of its list. Each instance
 * registers one scroll listener in its constructor. onScrolled records whether the latest delta
 * moved downward. When the scroll state turns idle, the visible range from the current layout
 * manager is compared with the adapter's item count, and either the last-item or the first-item
 * listener is called. Both listeners are optional and can be replaced at any time through the
 * setters.
 */
package widgets.RecyclerView;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.nd.sdp.imapp.fix.Hack;

/**
 * @desc 扩展的RecyclerView，新增滚动到顶部与底部的接口
 */

public class RecyclerViewExt extends RecyclerView {

    private RecyclerView.OnScrollListener scrollListener;
    private OnFirstItemVisibleListener firstItemListener;
    private OnLastItemVisibleListener lastItemListener;

    public RecyclerViewExt(Context context, AttributeSet attrs) {
        // Delegating with defStyle 0 means the scroll listener is registered once, in the
        // three-argument constructor.
        this(context, attrs, 0);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RecyclerViewExt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerScrollListener();
    }

    private void registerScrollListener() {
        scrollListener = new RecyclerView.OnScrollListener() {

            // Direction of the last onScrolled delta; a zero dy counts as not downward.
            private boolean scrolledDown = false;

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks run only once scrolling settles, not on every scroll frame.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    final int firstVisible = getFirstVisiblePosition();
                    final int lastVisible = getLastVisiblePosition();
                    // Index of the final adapter item; with 20 items it is 19.
                    final int lastAdapterPosition = getAdapter().getItemCount() - 1;
                    // A downward scroll ending with item 19 of 20 visible calls the last-item
                    // listener. An upward or zero final delta with position 0 visible calls the
                    // first-item listener. At most one of the two fires per idle event.
                    if(scrolledDown && lastVisible >= lastAdapterPosition) {
                        if (lastItemListener != null) {
                            lastItemListener.onLastItemVisible();
                        }
                    } else if(!scrolledDown && firstVisible == 0) {
                        if(firstItemListener != null){
                            firstItemListener.onFirstItemVisible();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Overwritten on each call, so only the final delta before idle decides the
                // direction.
                scrolledDown = dy > 0;
            }
        };
        this.addOnScrollListener(scrollListener);
    }

    /**
     * 滚动到顶部事件接口
     */
    public interface OnFirstItemVisibleListener {

        void onFirstItemVisible();
    }

    /**
     * 滚动到底部事件接口
     */
    public interface OnLastItemVisibleListener {

        void onLastItemVisible();
    }

    /**
     * 注册滚动到顶部位置监听
     */
    public void setOnFirstItemVisibleListener(OnFirstItemVisibleListener listener) {
        // Passing null stops these callbacks, since the scroll listener checks for null before
        // calling.
        this.firstItemListener = listener;
    }

    /**
     * 注册滚动到底部位置监听
     */
    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener){
        this.lastItemListener = listener;
    }

    /**
     * 获取第一个可见item的position
     */
    private int getFirstVisiblePosition() {
        int firstVisiblePosition = 0;
        // Branches are tried in order. Any layout manager not matched yields 0, so it counts as
        // showing the first item.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
            firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        } else if (getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) getLayoutManager();
            firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) getLayoutManager();
            // Sized to the span count so each span receives its own first visible position; spans
            // showing 4 and 2 give 2.
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findFirstVisibleItemPositions(lastPositions);
            firstVisiblePosition = minPosition(lastPositions);
        }
        return firstVisiblePosition;
    }

    private int minPosition(int[] positions) {
        // Starting at Integer.MAX_VALUE, the smallest entry wins, and an empty array returns that
        // starting value.
        int min = Integer.MAX_VALUE;
        for (int pos : positions) {
            min = Math.min(min, pos);
        }
        return min;
    }

    /**
     * 获取最后一个可见item的position
     */
    private int getLastVisiblePosition() {
        int lastVisiblePosition = 0;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
            lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) getLayoutManager();
            lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) getLayoutManager();
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            // Largest entry across spans; spans ending at 7 and 9 give 9.
            lastVisiblePosition = maxPosition(lastPositions);
        } else {
            // An unmatched layout manager is treated as showing its last item, so a downward
            // scroll that settles counts as reaching the end.
            lastVisiblePosition = getLayoutManager().getItemCount() - 1;
        }
        return lastVisiblePosition;
    }

    private int maxPosition(int[] positions) {
        // An empty array returns Integer.MIN_VALUE, which never satisfies the last-item check.
        int max = Integer.MIN_VALUE;
        for (int pos : positions) {
            max = Math.max(max, pos);
        }
        return max;
    }
}
