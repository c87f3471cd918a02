/* Part of the swipe-menu list stand-in (see SwipeMenuRecyclerView): the tapped menu item. */
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;

public class SwipeMenuBridge {

    private final View menuView;
    private final int direction;
    private final int adapterPosition;

    SwipeMenuBridge(View menuView, int direction, int adapterPosition) {
        this.menuView = menuView;
        this.direction = direction;
        this.adapterPosition = adapterPosition;
    }

    /** Hides the menu that holds the tapped item. */
    public void closeMenu() {
        menuView.setVisibility(View.GONE);
    }

    public int getDirection() {
        return direction;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }
}
