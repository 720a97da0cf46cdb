package tj.somon.somontj.utils;

/** A row that shows when it is being dragged. */
public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
