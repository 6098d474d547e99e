/*
 * Subclasses supply the refreshable view and the isReadyForPull test. The base puts a header
 * TextView above the view and grows or collapses it by changing its layout height.
 * onInterceptTouchEvent watches a child's gesture and claims it once the finger moves down past
 * the touch slop while isReadyForPull holds. onTouchEvent then turns drag distance into header
 * height and state. During a drag the state switches between PULL_TO_REFRESH and
 * RELEASE_TO_REFRESH, and moves to REFRESHING on a release past the threshold. It leaves
 * REFRESHING only through onRefreshComplete, and until then both handlers ignore touches.
 */
package com.evtelin.zy.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout holding a header and a refreshable view. Dragging down while the refreshable
 * view is at its top pulls the header out; letting go past the header's full height calls
 * OnRefreshListener.onRefresh and keeps the header shown until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int PULL_TO_REFRESH = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;

    private final TextView headerView;
    private final T refreshableView;
    private final int headerHeight;
    private final int touchSlop;
    private OnRefreshListener onRefreshListener;
    private boolean pullToRefreshEnabled = true;
    private int state = PULL_TO_REFRESH;
    private boolean beingDragged;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The release threshold is 56dp, e.g. 168px at density 3.
        headerHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText("下拉刷新");
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        // This is called from the constructor, before any subclass field initialisers have run, so
        // implementations cannot rely on their own fields.
        refreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 gives the refreshable view all the space the header leaves, so
        // growing the header pushes it down.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is scrolled to its top, so a downward drag pulls the header. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setPullToRefreshEnabled(boolean enable) {
        pullToRefreshEnabled = enable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void onRefreshComplete() {
        state = PULL_TO_REFRESH;
        headerView.setText("下拉刷新");
        setHeaderHeight(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves every touch to the children while pulling is disabled or a
        // refresh is running.
        if (!pullToRefreshEnabled || state == REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // The drag flag is reset at the start of each gesture so a previous pull does not
                // carry over.
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move counts; upward scrolls stay with the child.
                if (event.getY() - downY > touchSlop && isReadyForPull()) {
                    beingDragged = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child, and later events arrive at
        // onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled || state == REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // A DOWN reaches here only when no child took it; returning true keeps the gesture
                // coming.
                return true;
            case MotionEvent.ACTION_MOVE:
                // This covers gestures that came straight here, where interception never set the
                // flag.
                if (!beingDragged && event.getY() - downY > touchSlop && isReadyForPull()) {
                    beingDragged = true;
                }
                if (beingDragged) {
                    // The header grows at half the finger's travel: a 400px pull gives 200px, past
                    // a 168px threshold, so releasing would refresh.
                    int height = (int) Math.max(0, (event.getY() - downY) / 2);
                    setHeaderHeight(height);
                    state = height >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
                    headerView.setText(state == RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == RELEASE_TO_REFRESH) {
                        state = REFRESHING;
                        headerView.setText("正在刷新…");
                        // While refreshing, the header is held at exactly the threshold height.
                        setHeaderHeight(headerHeight);
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    } else {
                        // A release short of the threshold collapses the header without
                        // refreshing.
                        setHeaderHeight(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void setHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
        // At zero height the header is hidden so it takes no space.
        headerView.setVisibility(height == 0 ? GONE : VISIBLE);
    }
}
