package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.icu.text.Transliterator;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

// Stand-in for IndexableRecyclerView's IndexableLayout (not served by any registry): an inner
// RecyclerView showing the header adapters' rows, then the adapter's items grouped by the first
// letter of the pinyin of getFieldIndexBy (others under "#"), each group after a title row; a
// letter bar on the right scrolls to a group. Compare mode 1 also sorts each group by pinyin.
@SuppressWarnings({"unchecked", "rawtypes"})
public class IndexableLayout extends FrameLayout {

    private static Transliterator toLatin;

    private final RecyclerView recycler;
    private final LinearLayout bar;
    private TextView overlay;
    private IndexableAdapter adapter;
    private final List<IndexableHeaderAdapter> headers = new ArrayList<>();
    private final List<EntityWrapper> rows = new ArrayList<>();
    private int compareMode;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycler = new RecyclerView(context);
        recycler.setAdapter(new RowAdapter());
        addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                int action = e.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    if (overlay != null) {
                        overlay.setVisibility(GONE);
                    }
                    return true;
                }
                for (int i = 0; i < bar.getChildCount(); i++) {
                    View c = bar.getChildAt(i);
                    if (e.getY() >= c.getTop() && e.getY() < c.getBottom()) {
                        showIndex(((TextView) c).getText().toString());
                    }
                }
                return true;
            }
        });
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recycler.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        rebuild();
    }

    public void setOverlayStyle_Center() {
        if (overlay == null) {
            overlay = new TextView(getContext());
            overlay.setGravity(Gravity.CENTER);
            overlay.setTextSize(36);
            overlay.setTextColor(Color.WHITE);
            overlay.setBackgroundColor(0xAA000000);
            overlay.setVisibility(GONE);
            int size = (int) (80 * getResources().getDisplayMetrics().density);
            addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
        }
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
        rebuild();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> headerAdapter) {
        headers.add(headerAdapter);
        rebuild();
    }

    private void showIndex(String index) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).index.equals(index)) {
                if (recycler.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) recycler.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                } else {
                    recycler.scrollToPosition(i);
                }
                break;
            }
        }
        if (overlay != null) {
            overlay.setText(index);
            overlay.setVisibility(VISIBLE);
        }
    }

    static String pinyin(String s) {
        if (s == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= 29) {
            if (toLatin == null) {
                toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            s = toLatin.transliterate(s);
        }
        return s.replace(" ", "").toLowerCase(Locale.ROOT);
    }

    void rebuild() {
        rows.clear();
        List<String> letters = new ArrayList<>();
        for (IndexableHeaderAdapter h : headers) {
            if (!letters.contains(h.index)) {
                letters.add(h.index);
            }
            if (h.indexTitle != null) {
                rows.add(new EntityWrapper(h.index, h.indexTitle, null, null, -1, EntityWrapper.TYPE_TITLE, null));
            }
            for (Object d : h.datas) {
                rows.add(new EntityWrapper(h.index, null, null, d, -1, h.getItemViewType(), h));
            }
        }
        List<EntityWrapper> wrappers = new ArrayList<>();
        if (adapter != null && adapter.datas != null) {
            TreeMap<String, List<EntityWrapper>> groups = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return a.equals(b) ? 0 : a.equals("#") ? 1 : b.equals("#") ? -1 : a.compareTo(b);
                }
            });
            for (int i = 0; i < adapter.datas.size(); i++) {
                IndexableEntity e = (IndexableEntity) adapter.datas.get(i);
                String py = pinyin(e.getFieldIndexBy());
                e.setFieldPinyinIndexBy(py);
                char c = py.isEmpty() ? '#' : py.charAt(0);
                String letter = c >= 'a' && c <= 'z' ? String.valueOf(Character.toUpperCase(c)) : "#";
                List<EntityWrapper> group = groups.get(letter);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(letter, group);
                }
                group.add(new EntityWrapper(letter, null, py, e, i, EntityWrapper.TYPE_CONTENT, null));
            }
            for (String letter : groups.keySet()) {
                List<EntityWrapper> group = groups.get(letter);
                if (compareMode == 1) {
                    Collections.sort(group, new Comparator<EntityWrapper>() {
                        @Override
                        public int compare(EntityWrapper a, EntityWrapper b) {
                            return a.pinyin.compareTo(b.pinyin);
                        }
                    });
                }
                if (!letters.contains(letter)) {
                    letters.add(letter);
                }
                wrappers.add(new EntityWrapper(letter, letter, null, null, -1, EntityWrapper.TYPE_TITLE, null));
                wrappers.addAll(group);
            }
        }
        rows.addAll(wrappers);
        bar.removeAllViews();
        for (String letter : letters) {
            TextView tv = new TextView(getContext());
            tv.setText(letter);
            tv.setTextSize(12);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(12, 2, 12, 2);
            bar.addView(tv);
        }
        recycler.getAdapter().notifyDataSetChanged();
        if (adapter != null && adapter.pendingCallback != null) {
            IndexableAdapter.IndexCallback callback = adapter.pendingCallback;
            adapter.pendingCallback = null;
            callback.onFinished(wrappers);
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).itemType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == EntityWrapper.TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == EntityWrapper.TYPE_CONTENT) {
                final RecyclerView.ViewHolder holder = adapter.onCreateContentViewHolder(parent);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION && adapter.itemContentClickListener != null) {
                            EntityWrapper w = rows.get(position);
                            adapter.itemContentClickListener.onItemClick(v, w.originalIndex, position, w.data);
                        }
                    }
                });
                return holder;
            }
            for (IndexableHeaderAdapter h : headers) {
                if (h.getItemViewType() == viewType) {
                    return h.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("no header adapter for view type " + viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EntityWrapper w = rows.get(position);
            if (w.itemType == EntityWrapper.TYPE_TITLE) {
                adapter.onBindTitleViewHolder(holder, w.indexTitle);
            } else if (w.itemType == EntityWrapper.TYPE_CONTENT) {
                adapter.onBindContentViewHolder(holder, (IndexableEntity) w.data);
            } else {
                w.header.onBindContentViewHolder(holder, w.data);
            }
        }
    }
}
