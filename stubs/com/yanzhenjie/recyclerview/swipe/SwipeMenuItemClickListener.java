/* Part of the swipe-menu list stand-in (see SwipeMenuRecyclerView): told of a tap on a menu item. */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {

    void onItemClick(SwipeMenuBridge menuBridge);
}
