package net.valvarex.quote.list;

/**
 * A column title with its index and the sort type the column sorts by.
 */
public class HeaderCell {

    private final String text;

    private final int index;

    private final int sortType;

    public HeaderCell(String text, int index, int sortType) {
        this.text = text;
        this.index = index;
        this.sortType = sortType;
    }

    public String getText() {
        return text;
    }

    public int getSortType() {
        return sortType;
    }

    @Override
    public String toString() {
        return text + "(" + sortType + ")";
    }
}
