/*
 * Displays the logged-in user's invite code and lets the user share it as plain text through the
 * system chooser. It also sends a friend's code to the server to activate the account. activate
 * disables its button while the request runs and re-enables it in both callbacks, so only one
 * request is in flight at a time. A result code of 200 counts as success; otherwise the server's
 * message, or a generic text when there is no body, is shown.
 */
package com.drarinor.magazine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinor.magazine.R;
import com.drarinor.magazine.model.ActiveUserParam;
import com.drarinor.magazine.model.CommonResult;
import com.drarinor.magazine.model.UserVO;
import com.drarinor.magazine.util.RestServiceHolder;
import com.drarinor.magazine.util.Utils;
import com.qmuiteam.qmui.widget.QMUITopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 邀请好友: shows and shares the user's own invite code, and activates a friend's code.
 */
public class InviteActivity extends BasicActivity {

    @BindView(R.id.ed_invite_code)
    EditText editCode;
    @BindView(R.id.btn_activate)
    Button btnActivate;
    @BindView(R.id.tv_share_code)
    TextView tvShareCode;
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;

    private UserVO user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // bind must follow setContentView, because it looks up the annotated views in the inflated
        // layout.
        ButterKnife.bind(this);
        initTopbar("邀请好友");
        user = UserVO.getCurrentUser(this);
        // Requires a logged-in user: the result of getCurrentUser is used without a null check
        // here and in activate and shareCode.
        tvInviteCode.setText(user.getInviteCode());
    }

    public void activate() {
        String inviteCode = editCode.getText().toString().trim();
        if (Utils.isEmpty(inviteCode)) {
            Utils.toastMessage(this, "请输入邀请码");
            return;
        }
        // Disabling the button blocks a second submission until one of the callbacks re-enables
        // it.
        btnActivate.setEnabled(false);
        RestServiceHolder.getMagService().activeUser(new ActiveUserParam(user.getUserId(), inviteCode))
                .enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                btnActivate.setEnabled(true);
                CommonResult result = response.body();
                if (result != null && result.getCode() == 200) {
                    Utils.toastMessage(InviteActivity.this, "激活成功");
                } else {
                    // With no body the generic text is shown; otherwise the server's own message
                    // explains the rejection.
                    Utils.toastMessage(InviteActivity.this, result == null ? "激活失败" : result.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CommonResult> call, Throwable t) {
                btnActivate.setEnabled(true);
                Utils.toastMessage(InviteActivity.this, "网络连接错误,请稍后重试");
            }
        });
    }

    public void shareCode() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "快来一起免费读杂志吧！我的邀请码：" + user.getInviteCode());
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "share"));
    }
}
