/*
 * Changes the signed-in user's email in two server steps. Tapping send code checks the address
 * format, swaps the link for a 60-second countdown and asks the server to mail a code. Tapping the
 * bind button sends the address and typed code for verification, and only a reply with code 200
 * goes on to updateUserEmail. That call submits the new address with the current user's id and, on
 * success, stores the returned user as JSON under "userInfo" in shared preferences. The loading
 * dialog opened on bind stays up across both requests until a reply or failure dismisses it.
 */
package com.drarinor.magazine.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.drarinor.magazine.R;
import com.drarinor.magazine.model.CommonResult;
import com.drarinor.magazine.model.EmailLoginParam;
import com.drarinor.magazine.model.UpdateUserParam;
import com.drarinor.magazine.model.UserVO;
import com.drarinor.magazine.util.DialogUtil;
import com.drarinor.magazine.util.RestServiceHolder;
import com.drarinor.magazine.util.SharedPreferencesUtil;
import com.drarinor.magazine.util.Utils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 *
 * 修改邮箱
 */
public class BindEmailActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Holds the email address, which both taps read into email.
     */
    private EditText etPhone;
    private EditText etVertifyCode;
    private TextView tvSendCode;
    private TextView tvTime;
    private Button btnBindPhone;
    private QMUITopBar mTopbar;

    /**
     * Set from the inputs on each tap; updateUserEmail reads email after verification, not the
     * input field.
     */
    String email = null;
    String phoneVertifyCode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        etPhone = findViewById(R.id.et_bindPhone);
        etVertifyCode = findViewById(R.id.et_vertifyCode);
        tvSendCode = findViewById(R.id.tv_sendCode);
        tvTime = findViewById(R.id.tv_time);
        btnBindPhone = findViewById(R.id.btn_bindPhone);
        mTopbar = findViewById(R.id.topbar);
        initTopbar();
        tvSendCode.setOnClickListener(this);
        btnBindPhone.setOnClickListener(this);
    }

    private void initTopbar() {
        mTopbar.setTitle("修改邮箱");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id; onCreate sets this activity as the listener of both
        // views.
        switch (view.getId()) {
            case R.id.btn_bindPhone:
                email = etPhone.getText().toString();
                phoneVertifyCode = etVertifyCode.getText().toString();
                // Only emptiness is checked here; the address format is checked only on the
                // send-code path.
                if (!Utils.isEmpty(phoneVertifyCode) && !Utils.isEmpty(email)) {
                    DialogUtil.showLoading(BindEmailActivity.this);
                    EmailLoginParam emailLoginParam = new EmailLoginParam();
                    emailLoginParam.setEmail(email);
                    emailLoginParam.setVerCode(phoneVertifyCode);

                    RestServiceHolder.getMagService().verifyEmail(emailLoginParam).enqueue(new Callback<CommonResult>() {
                        @Override
                        public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                            CommonResult commonResult = response.body();
                            // Retrofit gives a null body for a non-2xx status, which is routed to
                            // onFailure so the loading dialog still closes.
                            if (commonResult == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            // The loading dialog stays open on success; updateUserEmail dismisses
                            // it when its own reply arrives.
                            if (commonResult.getCode() == 200) {
                                updateUserEmail();
                            } else {
                                DialogUtil.dismissDialog();
                                // Any non-200 code shows the server's own message.
                                DialogUtil.showResultDialog(BindEmailActivity.this, commonResult.getMessage(), "提示");
                            }
                        }

                        @Override
                        public void onFailure(Call<CommonResult> call, Throwable t) {
                            DialogUtil.dismissDialog();
                            Toast.makeText(BindEmailActivity.this, "网络连接错误,请稍后重试", Toast.LENGTH_LONG).show();
                        }
                    });

                } else {
                    Toast.makeText(this, "邮箱和验证码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_sendCode:
                email = etPhone.getText().toString();
                if (Utils.isEmail(email)) {
                    tvTime.setVisibility(View.VISIBLE);
                    // The link stays hidden until the countdown's onFinish restores it, so a new
                    // code cannot be requested for 60 s.
                    tvSendCode.setVisibility(View.GONE);
                    // The countdown starts before the request, so it runs whether or not sending
                    // succeeds.
                    timer.start();
                    // 向服务器发送验证码
                    RestServiceHolder.getMagService().sendEmailVerCode(email).enqueue(new Callback<CommonResult>() {
                        @Override
                        public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                            CommonResult commonResult = response.body();
                            // A null body from an error status and a non-200 code both report that
                            // sending failed.
                            if (commonResult != null && commonResult.getCode() == 200) {
                                Toast.makeText(BindEmailActivity.this, "验证码发送成功", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(BindEmailActivity.this, "验证码发送失败", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<CommonResult> call, Throwable t) {

                        }
                    });
                } else {
                    Toast.makeText(this, "请输入有效的邮箱", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 发送更新用户信息的请求
     */
    private void updateUserEmail() {
        UserVO user = UserVO.getCurrentUser(BindEmailActivity.this);
        UpdateUserParam updateUserParam = new UpdateUserParam();
        // Only the user id and the new email are set on the update parameter.
        updateUserParam.setUserId(user.getUserId());
        updateUserParam.setUserEmail(email);
        Call<CommonResult<UserVO>> res = RestServiceHolder.getMagService().updateUserInfo(updateUserParam);
        res.enqueue(new Callback<CommonResult<UserVO>>() {
            @Override
            public void onResponse(Call<CommonResult<UserVO>> call, Response<CommonResult<UserVO>> response) {
                // Dismissed first so the loading dialog closes on every outcome, including the
                // null-body path.
                DialogUtil.dismissDialog();
                CommonResult<UserVO> commonResult = response.body();
                if (commonResult == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (commonResult.getCode() == 200) {
                    // WriteNullStringAsEmpty writes null string fields as empty strings rather
                    // than null.
                    SharedPreferencesUtil.getInstance(BindEmailActivity.this)
                            .put("userInfo", JSON.toJSONString(commonResult.getData(), SerializerFeature.WriteNullStringAsEmpty));
                    DialogUtil.showTipDialog(BindEmailActivity.this, "用户信息修改成功", QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
                    // closes once the tip has shown, without holding up the main thread
                    new Handler(Looper.getMainLooper()).postDelayed(BindEmailActivity.this::finish, 1500);
                } else {
                    DialogUtil.showResultDialog(BindEmailActivity.this, commonResult.getMessage(), "提示");
                }
            }

            @Override
            public void onFailure(Call<CommonResult<UserVO>> call, Throwable t) {
                DialogUtil.dismissDialog();
                Toast.makeText(BindEmailActivity.this, "网络连接错误,请稍后重试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 60000 ms in 1000 ms ticks; onTick receives the remaining milliseconds, so 59400 shows "59s"
     * by integer division.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            tvTime.setText(l / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvTime.setVisibility(View.GONE);
            tvSendCode.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Stops pending ticks so onTick and onFinish do not touch the views of a destroyed
            // activity.
            timer.cancel();
        }
    }

}
