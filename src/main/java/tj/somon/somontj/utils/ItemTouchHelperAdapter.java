package tj.somon.somontj.utils;

/** A list whose items can be dragged to another place or swiped away. */
public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
