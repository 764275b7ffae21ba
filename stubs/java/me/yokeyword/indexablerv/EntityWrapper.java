package me.yokeyword.indexablerv;

// Stand-in for IndexableRecyclerView's EntityWrapper: one row of the list, a title row of an
// index group or an item with its position in the list the adapter was given.
public class EntityWrapper<T> {

    static final int TYPE_TITLE = Integer.MAX_VALUE;
    static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    final String index;
    final String indexTitle;
    final String pinyin;
    final T data;
    final int originalIndex;
    final int itemType;
    final IndexableHeaderAdapter<T> header;

    EntityWrapper(String index, String indexTitle, String pinyin, T data, int originalIndex, int itemType,
                  IndexableHeaderAdapter<T> header) {
        this.index = index;
        this.indexTitle = indexTitle;
        this.pinyin = pinyin;
        this.data = data;
        this.originalIndex = originalIndex;
        this.itemType = itemType;
        this.header = header;
    }
}
