package ammeter.enums;

/**
 * DataType: ChildrenOfHostType
 * <p>
 * Description: (主屋和主屋下的供表)
 */
public enum ChildrenOfHostType {
    /**
     * The only constant; value carries a string key rather than a number.
     */
    CHILDREN_OF_HOST("childrenOfHost");

    public String value;

    ChildrenOfHostType(String value) {
        this.value = value;
    }
}
