/*
 * Displays a received push notification. onCreate reads the "title" and "description" string
 * extras from the launching intent and shows them in two bound text views. The top bar's back
 * button finishes the activity.
 */
package com.drarinor.magazine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinor.magazine.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * 接收到的消息通知页面
 */
public class PushActivity extends BasicActivity {
    @BindView(R.id.pushTitle)  TextView tvTitle;
    @BindView(R.id.pushContent)  TextView tvContent;
    @BindView(R.id.topbar)  QMUITopBar mTopbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
        ButterKnife.bind(this);
        initTopbar();

        // If either extra is absent, getStringExtra returns null and the matching text view ends
        // up empty.
        Intent intent  = this.getIntent();
        String title = intent.getStringExtra("title");
        String description = intent.getStringExtra("description");
        tvTitle.setText(title);
        tvContent.setText(description);
        // This makes links in the description clickable, but it only acts on clickable spans the
        // text already carries.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void  initTopbar(){
        mTopbar.setTitle("消息通知");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PushActivity.this.finish();
            }
        });
    }
}
