/*
 * Lists locally stored browsing records page by page and opens a record's magazine contents when
 * it is tapped. onCreate binds the views and builds the adapter chain over the shared data list.
 * The refresh and load-more listeners each start a QueryDataTask, which reads one page from the
 * database off the main thread. Back on the main thread, the task appends that page to data and
 * advances pageNum. pageNum and data are the state shared between the listeners and the task.
 */
package com.drarinor.magazine.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinor.magazine.R;
import com.drarinor.magazine.adapter.ScanHistoryAdapter;
import com.drarinor.magazine.api.AppDatabase;
import com.drarinor.magazine.entity.ScanHistory;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览记录
 */
public class ScanHistoryActivity extends BasicActivity {
    @BindView(R.id.recycleView)
    LRecyclerView mLRecycleView;

    @BindView(R.id.topbar)   QMUITopBar mTopbar;
    private ScanHistoryAdapter scanHistoryAdapter = null;
    private LRecyclerViewAdapter mLRecyclerAdapter = null;

    private List<ScanHistory> data = null;
    /**
     * Zero-based index of the next page to fetch; it is incremented only after a non-empty page
     * arrives.
     */
    int pageNum=0;
    final int PAGE_SIZE = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_history);
        ButterKnife.bind(this);

        initTopbar();

        // The list must exist before setRecycleView, which hands this same instance to the
        // adapter. Later code clears it and appends to it rather than replacing it.
        data = new ArrayList<>();

        setRecycleView();
    }
    private void  initTopbar(){
        mTopbar.setTitle("浏览记录");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanHistoryActivity.this.finish();
            }
        });
    }
    public void  setRecycleView(){

        scanHistoryAdapter = new ScanHistoryAdapter(data,this);
        mLRecyclerAdapter = new LRecyclerViewAdapter(scanHistoryAdapter);

        mLRecycleView.setAdapter(mLRecyclerAdapter);
        mLRecycleView.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.thin_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.appBackground)
                .build();
        mLRecycleView.addItemDecoration(divider);
        mLRecycleView.setHasFixedSize(true);

        mLRecycleView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Order matters here: pageNum returns to 0 and the list is emptied and redrawn
                // before the first page is queried again, so old rows are not mixed with new ones.
                pageNum = 0;
                data.clear();
                mLRecyclerAdapter.notifyDataSetChanged();
                new QueryDataTask().execute();
            }
        });

        mLRecycleView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new QueryDataTask().execute();
            }
        });

        mLRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ScanHistoryActivity.this,MagazineContentActivity.class);
                Bundle b = new Bundle();
                // Reads dirId from the record at the clicked position in data and passes it to the
                // magazine content screen.
                b.putInt("dirId",data.get(position).getDirId());
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        mLRecycleView.refresh();
    }

    private class QueryDataTask extends AsyncTask<Void,Integer,List<ScanHistory>>{
        @Override
        protected List<ScanHistory> doInBackground(Void... voids) {
            // The offset is pageNum*PAGE_SIZE, so with pageNum 2 this asks for up to 10 rows after
            // skipping the first 20.
            List<ScanHistory> histories = AppDatabase.getInstance(ScanHistoryActivity.this).scanHistoryDao().select(PAGE_SIZE,pageNum*PAGE_SIZE);
            return histories;
        }

        @Override
        protected void onPostExecute(List<ScanHistory> scanHistories) {
            super.onPostExecute(scanHistories);
            // An empty page means everything is loaded: pageNum stays unchanged and the list is
            // marked as having no more data. Otherwise the rows are appended and the page counter
            // moves on.
            if (scanHistories.size()>0){
                pageNum++;
                data.addAll(scanHistories);
                mLRecycleView.refreshComplete(scanHistories.size());
                mLRecyclerAdapter.notifyDataSetChanged();
            }else {
                mLRecycleView.refreshComplete(scanHistories.size());
                mLRecycleView.setNoMore(true);
            }
        }
    }
}
