package com.torteren.show.activitys;

import android.content.Intent;
import android.widget.ListView;

import com.torteren.show.BaseActivity;
import com.torteren.show.R;
import com.torteren.show.adapters.HistoryAdapter;
import com.torteren.show.db.DBManagerKey;
import com.torteren.show.fragments.SearchIndexFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Standalone search page: the home search page (SearchIndexFragment: box and hot words) above the
 * search history. A history entry opens SearchResultsActivity with it as "key", as a hot word does.
 */
public class SearchIndexActivity extends BaseActivity {
    private final List<String> history = new ArrayList<>();
    private HistoryAdapter historyAdapter;
    private DBManagerKey dbManagerKey;

    @Override
    protected int getLayout() {
        return R.layout.activity_search_index;
    }

    @Override
    protected void initView() {
        super.initView();
        dbManagerKey = new DBManagerKey(this);
        historyAdapter = new HistoryAdapter(this, history);
        ListView lvHistory = findViewById(R.id.lv_history);
        lvHistory.setAdapter(historyAdapter);
        lvHistory.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, SearchResultsActivity.class);
            intent.putExtra("key", history.get(position));
            startActivity(intent);
        });
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, new SearchIndexFragment())
                .commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The page's view exists once super.onStart() has run the fragment transaction. Its back
        // icon only turns the home pager; on this screen it closes the screen.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SearchResultsActivity saves each search, so the list is read again on every return.
        history.clear();
        history.addAll(dbManagerKey.queryHis());
        historyAdapter.notifyDataSetChanged();
    }
}
