package group;

/**
 * Items return false here to be excluded from selection.
 */
public interface Selectable {
    /**
     * 是否可选
     *
     * @return 若可选则返回true
     */
    boolean isSelectable();
}
