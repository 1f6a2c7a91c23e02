/*
 * Signs a user in by one of four routes: phone number plus SMS code, email plus emailed code, QQ
 * authorization, or Xiaomi account authorization, and each route ends in a call to the magazine
 * REST service. The phone and email routes enable their send-code text only while the field passes
 * Utils validation, switch to a 60-second countdown while the code request goes out, then post the
 * code together with the identifier. The QQ and Xiaomi routes first fetch an open id, nickname and
 * avatar from the provider and pass them to loginWithAuth. Every successful login stores the
 * returned token and the serialized userInfo map in SharedPreferencesUtil, sets result code 0 with
 * loginResult=true and finishes the activity.
 */
package com.drarinor.magazine.activity;

import android.accounts.OperationCanceledException;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.drarinor.magazine.R;
import com.drarinor.magazine.model.CommonResult;
import com.drarinor.magazine.model.EmailLoginParam;
import com.drarinor.magazine.model.PhoneLoginParam;
import com.drarinor.magazine.model.ThirdLoginParam;
import com.drarinor.magazine.util.DialogUtil;
import com.drarinor.magazine.util.RestServiceHolder;
import com.drarinor.magazine.util.SharedPreferencesUtil;
import com.drarinor.magazine.util.Utils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xiaomi.account.openauth.XMAuthericationException;
import com.xiaomi.account.openauth.XiaomiOAuthFuture;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The view fields below are filled by ButterKnife.bind in onCreate and stay null until then, so
 * only callbacks that run after onCreate may touch them; the countdown timers meet this because
 * they touch views only in onTick and onFinish.
 */
public class LoginActivity extends BasicActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.et_phone)
    EditText etUserPhone;
    @BindView(R.id.et_vercode)
    EditText etVercode;
    @BindView(R.id.et_email)
    EditText etUserEmail;
    @BindView(R.id.et_email_vercode)
    EditText etEmailVerCode;
    @BindView(R.id.container_email)
    RelativeLayout containerEmailLogin;
    @BindView(R.id.container_phone)
    RelativeLayout containerPhoneLogin;
    @BindView(R.id.tv_sendCode)
    TextView tvSendVerCode;
    @BindView(R.id.tv_email_sendCode)
    TextView tvSendEmailCode;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time_email)
    TextView tvEmailTime;

    /**
     * Holds only the most recently started Xiaomi step; each chained step overwrites it, so
     * onDestroy cancels whichever step is current.
     */
    private AsyncTask waitResultTask;
    /**
     * Set by step 1 of the Xiaomi chain; steps 2 and 3 reuse its access token, MAC key and MAC
     * algorithm to sign their open API calls.
     */
    private XiaomiOAuthResults results;
    /**
     * Reset to null at the start of step 2 and filled only when the openid response has code 0;
     * step 3 reads it when it builds the ThirdLoginParam.
     */
    private String xiaomiOpenId;
    /**
     * Static, so one Tencent instance is created in onCreate and reused by later instances of this
     * activity while the class stays loaded; loginListener and getQQUserInfo read the token and
     * open id stored on it.
     */
    public static Tencent mTencent;

    /**
     * Runs for 60000 ms with 1000 ms ticks, and onTick shows whole seconds by integer division, so
     * 42700 ms left shows as "42s"; onFinish hides the counter and shows the send-code text again.
     */
    private CountDownTimer phoneCountDown = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            tvTime.setText(millisUntilFinished / 1000 + "s");
        }

        public void onFinish() {
            tvTime.setVisibility(View.GONE);
            tvSendVerCode.setVisibility(View.VISIBLE);
        }
    };

    /**
     * A separate timer from the phone one, so a phone countdown and an email countdown can run at
     * the same time without affecting each other.
     */
    private CountDownTimer emailCountDown = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            tvEmailTime.setText(millisUntilFinished / 1000 + "s");
        }

        public void onFinish() {
            tvEmailTime.setVisibility(View.GONE);
            tvSendEmailCode.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 小米账号 id
     */
    private static final String XIAO_MI_APP_ID = "0000000000000000000";

    /**
     * qq登录监听器
     */
    IUiListener loginListener = new BaseUiListener() {
        // Reached only after BaseUiListener.onComplete has rejected null and empty responses. The
        // token, expiry and open id must all be non-empty before they are stored. If a key is
        // missing, getString throws, the catch block takes the exception and the login goes no
        // further.
        @Override
        protected void doComplete(JSONObject values) {
            // The elapsedRealtime value can be compared with the FirstLaunch_SDK value logged in
            // onLoginByQQ to measure how long authorization took.
            Log.d("com.drarinor.magazine", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
            Log.d("com.drarinor.magazine", "qq登录返回信息" + values.toString());
            // qq登录以下参数
            try {
                String accessToken = values.getString("access_token");
                String expiresIn = values.getString("expires_in");
                String openId = values.getString("openid");
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(openId)) {
                    // These values must be stored before getQQUserInfo runs, because that method
                    // checks isSessionValid and builds its request from getQQToken.
                    mTencent.setAccessToken(accessToken, expiresIn);
                    mTencent.setOpenId(openId);
                    getQQUserInfo(openId);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Turns a null response or an empty JSON object into a "login failed" dialog, passes any other
     * response to doComplete for subclasses to handle, and answers an error or a cancel with a
     * toast and a dismissed dialog.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                DialogUtil.dismissDialog();

                DialogUtil.showResultDialog(LoginActivity.this, "返回为空", "登录失败");
                return;
            }
            // The cast assumes the SDK delivers a JSONObject; any other type would throw
            // ClassCastException here.
            JSONObject jsonResponse = (JSONObject) response;
            // An empty object such as {} is handled the same way as a null response.
            if (null != jsonResponse && jsonResponse.length() == 0) {
                DialogUtil.dismissDialog();
                DialogUtil.showResultDialog(LoginActivity.this, "返回为空", "登录失败");
                return;
            }
            Log.d("SDKQQAgentPref", "登录成功");

            doComplete(jsonResponse);
        }

        /**
         * Does nothing by default; loginListener overrides it to read the token fields.
         */
        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            // Shows the SDK's errorDetail text so the user sees why authorization failed.
            Utils.toastMessage(LoginActivity.this, "onError: " + e.errorDetail);
            DialogUtil.dismissDialog();
        }

        @Override
        public void onCancel() {
            Utils.toastMessage(LoginActivity.this, "onCancel: ");
            DialogUtil.dismissDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initTopbar();

        // The instance is created only when none exists yet, so a second visit to this screen
        // keeps the token state already stored on it.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(Utils.TencentAppId, this);
        }

        // Runs on every edit and tests the whole current text, so the send-code text is enabled,
        // and accent-coloured, only while Utils.isMobile accepts the full value.
        etUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Logs the full field content on each keystroke.
                Log.i("com.drarinor.magazine", s.toString());
                if (Utils.isMobile(s.toString())) {
                    tvSendVerCode.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvSendVerCode.setEnabled(true);
                } else {
                    tvSendVerCode.setTextColor(getResources().getColor(R.color.colorFontDisable));
                    tvSendVerCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Works like the phone watcher, but Utils.isEmail decides whether the email send-code text
        // is enabled.
        etUserEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (Utils.isEmail(s.toString())) {
                    tvSendEmailCode.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvSendEmailCode.setEnabled(true);
                } else {
                    tvSendEmailCode.setTextColor(getResources().getColor(R.color.colorFontDisable));
                    tvSendEmailCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The back button finishes without calling setResult, so the caller gets no loginResult extra
     * on that path.
     */
    private void initTopbar() {
        mTopbar.setTitle("登录账号");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.finish();
            }
        });
    }

    /**
     * Checks only that both fields are non-empty; the phone format is checked only when a code is
     * requested, not here.
     */
    @OnClick(R.id.btn_login)
    public void onPhoneLogin() {
        String phone = etUserPhone.getText().toString();
        String verciode = etVercode.getText().toString();

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verciode)) {
            Toast.makeText(this, "手机号和验证码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The loading dialog opens before the request is queued and is dismissed first thing
            // in both callbacks.
            DialogUtil.showTipDialog(this, "登录中...", QMUITipDialog.Builder.ICON_TYPE_LOADING);
            PhoneLoginParam param = new PhoneLoginParam();
            param.setPhoneNumber(phone);
            param.setVerCode(verciode);
            // The source is always the literal "android" for this route and for the email route.
            param.setUserSource("android");
            Call<CommonResult<Map<String, Object>>> call = RestServiceHolder.getMagService().loginByPhone(param);
            call.enqueue(new Callback<CommonResult<Map<String, Object>>>() {
                @Override
                public void onResponse(Call<CommonResult<Map<String, Object>>> call, Response<CommonResult<Map<String, Object>>> response) {
                    // Dismissing before anything else makes sure every server reply closes the
                    // loading dialog, whatever the result.
                    DialogUtil.dismissDialog();
                    CommonResult<Map<String, Object>> result = response.body();
                    // Retrofit leaves body() null for unsuccessful HTTP statuses, so that case is
                    // sent to onFailure and shows the same network error toast.
                    if (result == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // The 200 here is the code field inside the CommonResult body, which is
                    // checked separately from the HTTP status.
                    if (result.getCode() == 200) {
                        Map<String, Object> data = result.getData();
                        // The data map must hold a String under "token" and a map under
                        // "userInfo"; any other type would throw ClassCastException from these
                        // casts.
                        String token = (String) data.get("token");
                        Map<String, Object> userInfo = (Map<String, Object>) data.get("userInfo");
                        //将SerializerFeature属性设置为WriteMapNullValue，这句话的意思就是输出map字段值为null的属性字段
                        String userInfoStr = JSON.toJSONString(userInfo, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullStringAsEmpty);
                        Log.i("com.drarinor.magazine", "userInfo=" + userInfoStr);

                        // 存储用户token和用户信息
                        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(LoginActivity.this);
                        // The email path and loginWithAuth write the same two keys, so whichever
                        // login succeeds last overwrites the stored session.
                        sharedPreferencesUtil.put("token", token);
                        sharedPreferencesUtil.put("userInfo", userInfoStr);

                        // 登录成功,返回结果并关闭页面
                        Intent intent = new Intent();
                        intent.putExtra("loginResult", true);
                        // Result code 0 is the same value as Activity.RESULT_CANCELED, which the
                        // back button also produces, so a caller must check the loginResult extra
                        // to tell a successful login apart.
                        setResult(0x00, intent);
                        finish();
                    } else {
                        // On a non-200 code the server's message is shown and the screen stays
                        // open so the user can try again.
                        String message = result.getMessage();
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CommonResult<Map<String, Object>>> call, Throwable t) {
                    // Also reached from onResponse when the body is null, so both HTTP errors and
                    // transport errors end in this toast.
                    DialogUtil.dismissDialog();
                    Toast.makeText(LoginActivity.this, "网络连接错误,请稍后重试", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Follows the same request and storage steps as onPhoneLogin, using the email fields and
     * loginByEmail.
     */
    @OnClick(R.id.btn_login_email)
    public void onEmailLogin() {
        String email = etUserEmail.getText().toString();
        String verciode = etEmailVerCode.getText().toString();

        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(verciode)) {
            Toast.makeText(this, "邮箱和验证码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            DialogUtil.showTipDialog(this, "登录中...", QMUITipDialog.Builder.ICON_TYPE_LOADING);
            EmailLoginParam param = new EmailLoginParam();
            param.setEmail(email);
            param.setVerCode(verciode);
            param.setUserSource("android");
            Call<CommonResult<Map<String, Object>>> call = RestServiceHolder.getMagService().loginByEmail(param);
            call.enqueue(new Callback<CommonResult<Map<String, Object>>>() {
                @Override
                public void onResponse(Call<CommonResult<Map<String, Object>>> call, Response<CommonResult<Map<String, Object>>> response) {
                    DialogUtil.dismissDialog();
                    CommonResult<Map<String, Object>> result = response.body();
                    if (result == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    if (result.getCode() == 200) {
                        Map<String, Object> data = result.getData();
                        String token = (String) data.get("token");
                        Map<String, Object> userInfo = (Map<String, Object>) data.get("userInfo");
                        //将SerializerFeature属性设置为WriteMapNullValue，这句话的意思就是输出map字段值为null的属性字段
                        String userInfoStr = JSON.toJSONString(userInfo, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullStringAsEmpty);
                        Log.i("com.drarinor.magazine", "userInfo=" + userInfoStr);

                        // 存储用户token和用户信息
                        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(LoginActivity.this);
                        sharedPreferencesUtil.put("token", token);
                        sharedPreferencesUtil.put("userInfo", userInfoStr);

                        // 登录成功,返回结果并关闭页面
                        Intent intent = new Intent();
                        intent.putExtra("loginResult", true);
                        setResult(0x00, intent);
                        finish();
                    } else {
                        String message = result.getMessage();
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CommonResult<Map<String, Object>>> call, Throwable t) {
                    DialogUtil.dismissDialog();
                    Toast.makeText(LoginActivity.this, "网络连接错误,请稍后重试", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * The countdown starts before the request is sent and keeps running whatever the outcome, so
     * the user can request another code only after the full 60 seconds.
     */
    @OnClick(R.id.tv_sendCode)
    public void onSendPhoneVercode() {
        String phone = etUserPhone.getText().toString();
        if (Utils.isMobile(phone)) {
            tvTime.setVisibility(View.VISIBLE);
            tvSendVerCode.setVisibility(View.GONE);
            phoneCountDown.start();
            // This call uses a raw CommonResult because only the code field is read.
            Call<CommonResult> call = RestServiceHolder.getMagService().sendPhoneVerCode(phone);
            call.enqueue(new Callback<CommonResult>() {
                @Override
                public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                    CommonResult result = response.body();
                    // A send counts as successful only when a body came back and its code is 200.
                    if (result != null && result.getCode() == 200) {
                        Toast.makeText(LoginActivity.this, "验证码发送成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(LoginActivity.this, "验证码发送失败,请稍后重试", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<CommonResult> call, Throwable t) {
                    Toast.makeText(LoginActivity.this, "验证码发送失败,请稍后重试", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works like onSendPhoneVercode, with its own email countdown, so one channel's timer does not
     * block the other.
     */
    @OnClick(R.id.tv_email_sendCode)
    public void onSendEmailVercode() {
        String email = etUserEmail.getText().toString();
        if (Utils.isEmail(email)) {
            tvEmailTime.setVisibility(View.VISIBLE);
            tvSendEmailCode.setVisibility(View.GONE);
            emailCountDown.start();

            Call<CommonResult> call = RestServiceHolder.getMagService().sendEmailVerCode(email);
            call.enqueue(new Callback<CommonResult>() {
                @Override
                public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                    CommonResult result = response.body();
                    if (result != null && result.getCode() == 200) {
                        Toast.makeText(LoginActivity.this, "验证码发送成功,请至邮箱查收", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(LoginActivity.this, "验证码发送失败,请稍后重试", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<CommonResult> call, Throwable t) {
                    Toast.makeText(LoginActivity.this, "验证码发送失败,请稍后重试", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the visibility of the two containers is switched, so text already typed in either form
     * is kept when the user switches back.
     */
    @OnClick(R.id.tv_login_email)
    public void onChangeEmailLogin() {
        containerPhoneLogin.setVisibility(View.GONE);
        containerEmailLogin.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_login_phone)
    public void onChangePhoneLogin() {
        containerPhoneLogin.setVisibility(View.VISIBLE);
        containerEmailLogin.setVisibility(View.GONE);
    }

    /**
     * The authorization result does not come back through this call; it arrives in
     * onActivityResult, which passes it through Tencent.onActivityResultData to loginListener.
     */
    @OnClick(R.id.tv_qq)
    public void onLoginByQQ() {
        mTencent.login(this, "all", loginListener);
        DialogUtil.showTipDialog(LoginActivity.this, "授权中...", QMUITipDialog.Builder.ICON_TYPE_LOADING);
        // This timestamp is the start point for the AuthorSwitch_SDK value logged in doComplete.
        Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());

    }

    /**
     * 获取QQ用户的信息
     */
    private void getQQUserInfo(final String openId) {
        // If the session is not valid, no user-info request is made and nothing else happens here.
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {
                    DialogUtil.dismissDialog();
                    DialogUtil.showTipDialog(LoginActivity.this, e.toString(), QMUITipDialog.Builder.ICON_TYPE_FAIL);
                }

                @Override
                public void onComplete(final Object response) {
                    JSONObject jsonObject = (JSONObject) response;
                    Log.i("com.drarinor.magazine", "获取到的QQ用户信息：" + jsonObject.toString());
                    try {
                        // A ret of 0 means success; the nickname and the figureurl_qq_1 avatar are
                        // then sent to the server as a QQ third-party login.
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0) {
                            String nickname = jsonObject.getString("nickname");
                            String avatar = jsonObject.getString("figureurl_qq_1");
                            // 使用qq登录系统
                            ThirdLoginParam param = new ThirdLoginParam("qq", openId, nickname, avatar, "android");
                            // loginWithAuth dismisses the loading dialog in its own callbacks, so
                            // this path leaves it open until the server replies.
                            loginWithAuth(param);
                        } else {
                            // A non-zero ret shows a failure tip and stops; no server login is
                            // tried.
                            DialogUtil.showTipDialog(LoginActivity.this, "登录失败", QMUITipDialog.Builder.ICON_TYPE_FAIL);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                    DialogUtil.dismissDialog();
                }

            };
            // Builds the request from the QQ token stored on mTencent in doComplete.
            UserInfo info = new UserInfo(LoginActivity.this, mTencent.getQQToken());
            info.getUserInfo(listener);
        }
    }

    @OnClick(R.id.tv_xiaomi)
    public void onLoginByXiaomi() {
        // startGetAccessToken returns a future at once; the app id is parsed from the constant
        // into a long, and the blocking wait is done off the UI thread by waitAndShowFutureResult.
        XiaomiOAuthFuture<XiaomiOAuthResults> future = new XiaomiOAuthorize()
                .setAppId(Long.parseLong(XIAO_MI_APP_ID))
                .setRedirectUrl("http://www.magazine.example/mag/oauth")
                .setScope(new int[]{1, 3})
                .setPhoneNumAutoFill(getApplicationContext(), true)
                .startGetAccessToken(this);
        DialogUtil.showTipDialog(LoginActivity.this, "授权中...", QMUITipDialog.Builder.ICON_TYPE_LOADING);
        // Step 1 of the chain: the future resolves to XiaomiOAuthResults holding the access token
        // and MAC parameters.
        waitAndShowFutureResult(future, 1);
    }

    /**
     * Runs a three-step chain chosen by futureType: 1 handles the access-token result, 2 parses
     * the /user/openidV2 reply and 3 parses the /user/profile reply. Each step's onPostExecute
     * starts the next call and calls this method again, so the steps always run in order, one at a
     * time.
     */
    @SuppressLint("StaticFieldLeak")
    private <V> void waitAndShowFutureResult(final XiaomiOAuthFuture<V> future, final int futureType) {
        // Runs on mExecutor instead of AsyncTask's default serial executor, so a getResult call
        // that blocks does not hold up other AsyncTasks in the app.
        waitResultTask = new AsyncTask<Void, Void, V>() {
            // Records whichever exception was caught; the failure path only checks whether the
            // result is null.
            Exception e;

            protected void onPreExecute() {
                Log.i("com.drarinor.magazine", "waiting for Future result...");
            }

            @Override
            protected V doInBackground(Void... params) {
                Log.i("com.drarinor.magazine", "waiting for Future result getting...");
                try {
                    // getResult blocks the worker thread until authorization or the API call
                    // finishes.
                    return future.getResult();
                } catch (IOException e) {
                    this.e = e;
                } catch (OperationCanceledException e) {
                    this.e = e;
                } catch (XMAuthericationException e) {
                    this.e = e;
                }
                // Any of the three caught exceptions leads here, and onPostExecute treats the null
                // as a failed login.
                return null;
            }

            // Runs on the UI thread, which is why dialogs can be shown and new futures started
            // from here.
            protected void onPostExecute(V result) {
                if (result != null) {
                    Log.i("com.drarinor.magazine", result.toString());

                    if (futureType == 1) {
                        // Saved in the field because steps 2 and 3 run in later tasks and need the
                        // same signing values.
                        results = (XiaomiOAuthResults) result;
                        XiaomiOAuthFuture<String> openIdFuture = new XiaomiOAuthorize()
                                .callOpenApi(LoginActivity.this, Long.parseLong(XIAO_MI_APP_ID), "/user/openidV2",
                                        results.getAccessToken(), results.getMacKey(), results.getMacAlgorithm());
                        waitAndShowFutureResult(openIdFuture, 2);
                    }
                    if (futureType == 2) {
                        String resultStr = (String) result;
                        // Cleared first so an open id from an earlier attempt cannot be used if
                        // this reply fails.
                        xiaomiOpenId = null;
                        try {
                            JSONObject jsonObject = new JSONObject(resultStr);
                            int code = jsonObject.getInt("code");

                            // Only a reply code of 0 counts; the open id is then read from
                            // data.openId.
                            if (code == 0) {
                                jsonObject = jsonObject.getJSONObject("data");
                                xiaomiOpenId = jsonObject.getString("openId");
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                        // Covers a non-zero code, a missing key and a parse error, because every
                        // one of these leaves xiaomiOpenId null.
                        if (xiaomiOpenId == null) {
                            DialogUtil.dismissDialog();
                            DialogUtil.showTipDialog(LoginActivity.this, "登录失败", QMUITipDialog.Builder.ICON_TYPE_FAIL);
                            return;
                        }

                        XiaomiOAuthFuture<String> profileFuture = new XiaomiOAuthorize()
                                .callOpenApi(LoginActivity.this, Long.parseLong(XIAO_MI_APP_ID), "/user/profile",
                                        results.getAccessToken(), results.getMacKey(), results.getMacAlgorithm());
                        // Step 3 is started only after a valid open id, so the profile result can
                        // always be paired with it.
                        waitAndShowFutureResult(profileFuture, 3);
                    }
                    if (futureType == 3) {
                        String resultStr = (String) result;
                        try {
                            JSONObject jsonObject = new JSONObject(resultStr);
                            int code = jsonObject.getInt("code");

                            if (code == 0) {
                                jsonObject = jsonObject.getJSONObject("data");
                                // The miliaoNick and miliaoIcon values become the user name and
                                // avatar sent to the server.
                                String userName = jsonObject.getString("miliaoNick");
                                String userHead = jsonObject.getString("miliaoIcon");
                                // The auth type "xiaomi" and the open id saved in step 2 identify
                                // the account to loginByThird.
                                ThirdLoginParam param = new ThirdLoginParam();
                                param.setOpenId(xiaomiOpenId);
                                param.setUserName(userName);
                                param.setUserHead(userHead);
                                param.setAuthType("xiaomi");
                                loginWithAuth(param);
                            } else {
                                DialogUtil.dismissDialog();
                                DialogUtil.showTipDialog(LoginActivity.this, "登录失败", QMUITipDialog.Builder.ICON_TYPE_FAIL);
                            }
                        } catch (JSONException e) {
                            DialogUtil.dismissDialog();
                            DialogUtil.showTipDialog(LoginActivity.this, "登录失败", QMUITipDialog.Builder.ICON_TYPE_FAIL);
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Reached when a future returned null, whether from a caught exception or an
                    // empty result, at any of the three steps.
                    DialogUtil.dismissDialog();
                    DialogUtil.showTipDialog(LoginActivity.this, "登录失败", QMUITipDialog.Builder.ICON_TYPE_FAIL);
                }
            }
        }.executeOnExecutor(mExecutor);
    }

    /**
     * Created once per activity instance and shared by every step of the Xiaomi chain; a cached
     * pool reuses idle threads and creates new ones as needed.
     */
    Executor mExecutor = Executors.newCachedThreadPool();

    /**
     * Shared by the QQ and Xiaomi routes: it sends the third-party identity and, on success,
     * stores the session and returns the result exactly as the phone and email routes do.
     */
    public void loginWithAuth(ThirdLoginParam param) {
        Call<CommonResult<Map<String, Object>>> call = RestServiceHolder.getMagService().loginByThird(param);
        call.enqueue(new Callback<CommonResult<Map<String, Object>>>() {
            @Override
            public void onResponse(Call<CommonResult<Map<String, Object>>> call, Response<CommonResult<Map<String, Object>>> response) {
                DialogUtil.dismissDialog();
                CommonResult<Map<String, Object>> result = response.body();
                // As in the phone route, a null body from an HTTP error is sent to onFailure.
                if (result == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (result.getCode() == 200) {
                    Map<String, Object> data = result.getData();
                    String token = (String) data.get("token");
                    Map<String, Object> userInfo = (Map<String, Object>) data.get("userInfo");
                    //将SerializerFeature属性设置为WriteMapNullValue，这句话的意思就是输出map字段值为null的属性字段
                    String userInfoStr = JSON.toJSONString(userInfo, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullStringAsEmpty);
                    Log.i("com.drarinor.magazine", "userInfo=" + userInfoStr);

                    // 存储用户token和用户信息
                    SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(LoginActivity.this);
                    sharedPreferencesUtil.put("token", token);
                    sharedPreferencesUtil.put("userInfo", userInfoStr);

                    // 登录成功,返回结果并关闭页面
                    Intent intent = new Intent();
                    intent.putExtra("loginResult", true);
                    setResult(0x00, intent);
                    finish();
                } else {
                    String message = result.getMessage();
                    // Uses a long toast for the server message, unlike the short one in the phone
                    // and email routes.
                    Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CommonResult<Map<String, Object>>> call, Throwable t) {
                DialogUtil.dismissDialog();
                Toast.makeText(LoginActivity.this, "网络连接错误,请稍后重试", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("SDKQQAgentPref", "-->onActivityResult " + requestCode
                + " resultCode=" + resultCode);
        // QQ登录授权的请求码
        if (requestCode == 11101
                || requestCode == 10102) {
            // This call is what delivers the QQ result to loginListener, which runs
            // BaseUiListener.onComplete and then doComplete.
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
        // Every request code, including the two QQ ones, is also passed to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        // With cancel(false) a getResult that is already running is not interrupted, but AsyncTask
        // does not run onPostExecute for a cancelled task, so no further Xiaomi step starts after
        // destroy.
        super.onDestroy();
        if (waitResultTask != null && !waitResultTask.isCancelled()) {
            waitResultTask.cancel(false);
        }


        // Cancelling both timers stops onTick and onFinish from touching the views after the
        // activity has been destroyed.
        if (phoneCountDown != null) {
            phoneCountDown.cancel();
        }

        if (emailCountDown != null) {
            emailCountDown.cancel();
        }
    }
}
