/*
 * Shows the logged-in user's nickname, head image and e-mail. Tapping the e-mail opens e-mail
 * binding, and the logout button clears the stored login. Each onResume first draws the locally
 * stored user, then asks the server for fresh details and redraws only on a successful reply. With
 * no stored user the screen closes.
 */
package com.drarinor.magazine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarinor.magazine.R;
import com.drarinor.magazine.model.CommonResult;
import com.drarinor.magazine.model.UserVO;
import com.drarinor.magazine.util.RestServiceHolder;
import com.drarinor.magazine.util.SharedPreferencesUtil;
import com.drarinor.magazine.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人信息: the logged-in user's name, head and e-mail; changing the e-mail; logging out.
 */
public class SettingInfomationActivity extends BasicActivity {

    private ImageView ivHead;
    private TextView tvUserName;
    private TextView tvUserEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_infomation);
        initTopbar("个人信息");
        ivHead = findViewById(R.id.iv_head);
        tvUserName = findViewById(R.id.tv_user_name);
        tvUserEmail = findViewById(R.id.tv_user_email);
        tvUserEmail.setOnClickListener(v -> startActivity(new Intent(this, BindEmailActivity.class)));
        findViewById(R.id.btn_logout).setOnClickListener(v -> logout());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // also after BindEmailActivity has stored the new e-mail
        UserVO user = UserVO.getCurrentUser(this);
        // No stored user means nobody is logged in, so the screen closes instead of showing empty
        // fields.
        if (user == null) {
            finish();
            return;
        }
        // Draws the stored copy right away; the server reply may replace it moments later.
        showUser(user);
        RestServiceHolder.getMagService().selectUserInfo(user.getUserId()).enqueue(new Callback<CommonResult<UserVO>>() {
            @Override
            public void onResponse(Call<CommonResult<UserVO>> call, Response<CommonResult<UserVO>> response) {
                CommonResult<UserVO> result = response.body();
                // Redraws only for code 200 with data. Any other reply keeps the stored values on
                // screen.
                if (result != null && result.getCode() == 200 && result.getData() != null) {
                    showUser(result.getData());
                }
            }

            @Override
            public void onFailure(Call<CommonResult<UserVO>> call, Throwable t) {
            }
        });
    }

    private void showUser(UserVO user) {
        tvUserName.setText("昵称：" + user.getUserName());
        // An unset e-mail shows 未绑定 in place of an address.
        tvUserEmail.setText("邮箱：" + (Utils.isEmpty(user.getUserEmail()) ? "未绑定" : user.getUserEmail()));
        // Without a head URL the image view is left untouched. With one, a failed load falls back
        // to ic_head.
        if (!Utils.isEmpty(user.getUserHead())) {
            Glide.with(this).load(user.getUserHead()).error(R.drawable.ic_head).into(ivHead);
        }
    }

    private void logout() {
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        // Clears both the token and the stored user info before the toast, then closes this
        // screen.
        sharedPreferencesUtil.put("token", null);
        sharedPreferencesUtil.put("userInfo", null);
        Utils.toastMessage(this, "已退出登录");
        finish();
    }
}
