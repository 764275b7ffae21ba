package me.yokeyword.indexablerv;

// Stand-in for IndexableRecyclerView's IndexableEntity (not served by any registry): the field an
// item is indexed by, and where the layout puts its pinyin.
public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
