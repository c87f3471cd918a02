/*
 * Small working stand-in for the swipe-menu list com.yanzhenjie.recyclerview.swipe, which no
 * registry here serves. Each row is held beside its right menu, as the SwipeMenuCreator built it;
 * a swipe to the left on a row shows that menu, and a tap on one of its items tells the
 * SwipeMenuItemClickListener. Left menus are built but never shown.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SwipeMenuRecyclerView extends RecyclerView {

    public static final int RIGHT_DIRECTION = -1;

    private final int touchSlop;
    private SwipeMenuCreator swipeMenuCreator;
    private SwipeMenuItemClickListener swipeMenuItemClickListener;
    private float downX;
    private float downY;
    private boolean swiping;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        this.swipeMenuCreator = swipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener swipeMenuItemClickListener) {
        this.swipeMenuItemClickListener = swipeMenuItemClickListener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Every event passes here first, also those that an attached ItemTouchHelper takes. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            // This resets on each new touch, but a shown menu stays shown: only
            // SwipeMenuBridge.closeMenu hides it, whereas the library closes it on a swipe back.
            swiping = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !swiping) {
            float dx = downX - event.getX();
            // Unlike the library, whose menu slides out with the finger, the menu here appears
            // whole once a leftward move passes the touch slop and exceeds the vertical drift.
            View row = dx > touchSlop && dx > Math.abs(event.getY() - downY) ? findChildViewUnder(downX, downY) : null;
            if (row != null) {
                ((ViewGroup) row).getChildAt(1).setVisibility(VISIBLE);
                swiping = true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /** A swipe is no tap: the row under it is cancelled. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event) || swiping;
    }

    private static class MenuHolder extends ViewHolder {
        final ViewHolder content;

        MenuHolder(View row, ViewHolder content) {
            super(row);
            this.content = content;
        }
    }

    /** Puts each row of the given adapter beside its menu. */
    private class MenuAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        MenuAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder content = adapter.onCreateViewHolder(parent, viewType);
            SwipeMenu leftMenu = new SwipeMenu();
            SwipeMenu rightMenu = new SwipeMenu();
            if (swipeMenuCreator != null) {
                swipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            row.addView(content.itemView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            final LinearLayout menu = new LinearLayout(getContext());
            // Once shown, the menu takes its width from the row's content, which shrinks beside
            // it, rather than being slid over as in the library.
            menu.setVisibility(GONE);
            row.addView(menu, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            final MenuHolder holder = new MenuHolder(row, content);
            for (int i = 0; i < rightMenu.items.size(); i++) {
                View item = rightMenu.items.get(i).createView();
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (swipeMenuItemClickListener != null) {
                            swipeMenuItemClickListener.onItemClick(new SwipeMenuBridge(menu,
                                    RIGHT_DIRECTION, holder.getAdapterPosition()));
                        }
                    }
                });
                menu.addView(item);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            adapter.onBindViewHolder(((MenuHolder) holder).content, position);
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        /** The given adapter's notifications reach the list too. */
        @Override
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            super.registerAdapterDataObserver(observer);
            adapter.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            super.unregisterAdapterDataObserver(observer);
            adapter.unregisterAdapterDataObserver(observer);
        }
    }
}
