/*
 * Sends the trimmed text of the feedback box to the server when the submit button is pressed. It
 * attaches the current user's id, or null when no user is logged in. Empty input is rejected
 * locally with a toast. The screen closes only when the server answers 1; any other body, or no
 * body, shows a failure toast, and a network error shows its own message.
 */
package com.drarinor.magazine.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.drarinor.magazine.R;
import com.drarinor.magazine.model.AddFeedbackParam;
import com.drarinor.magazine.model.UserVO;
import com.drarinor.magazine.util.RestServiceHolder;
import com.drarinor.magazine.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 意见反馈, also from a user who is not logged in.
 */
public class FeedbackActivity extends BasicActivity {

    private EditText etFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initTopbar("意见反馈");
        etFeedback = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = etFeedback.getText().toString().trim();
        if (Utils.isEmpty(content)) {
            Utils.toastMessage(this, "反馈内容不能为空");
            return;
        }
        UserVO user = UserVO.getCurrentUser(this);
        AddFeedbackParam param = new AddFeedbackParam(user == null ? null : user.getUserId(), content);
        RestServiceHolder.getMagService().addFeedback(param).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                // The null check must come first, because comparing a null Integer with 1 would
                // unbox it and throw.
                if (response.body() != null && response.body() == 1) {
                    Utils.toastMessage(FeedbackActivity.this, "感谢您的反馈");
                    finish();
                } else {
                    Utils.toastMessage(FeedbackActivity.this, "提交失败,请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Utils.toastMessage(FeedbackActivity.this, "网络连接错误,请稍后重试");
            }
        });
    }
}
