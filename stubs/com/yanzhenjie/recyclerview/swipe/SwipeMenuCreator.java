/* Part of the swipe-menu list stand-in (see SwipeMenuRecyclerView): builds each row's menus. */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
