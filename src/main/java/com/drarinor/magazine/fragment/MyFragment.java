/*
 * Shows the user's profile tab: a title bar, the current user's name and avatar, a night-mode
 * switch, an unread-message badge and entries that open other screens. The unread count arrives
 * through the fragment arguments at creation. The user is reloaded each time the fragment starts,
 * so returning from login or profile editing refreshes the header. Entries that need an account
 * check the user field filled by setUserInfo and send a signed-out user to LoginActivity instead.
 */
package com.drarinor.magazine.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.drarinor.magazine.MyApplication;
import com.drarinor.magazine.R;
import com.drarinor.magazine.activity.CollectActivity;
import com.drarinor.magazine.activity.FeedbackActivity;
import com.drarinor.magazine.activity.InviteActivity;
import com.drarinor.magazine.activity.LoginActivity;
import com.drarinor.magazine.activity.MemberActivity;
import com.drarinor.magazine.activity.MessageActivity;
import com.drarinor.magazine.activity.ScanHistoryActivity;
import com.drarinor.magazine.activity.SettingActivity;
import com.drarinor.magazine.activity.SettingInfomationActivity;
import com.drarinor.magazine.model.UserVO;
import com.drarinor.magazine.util.Constants;
import com.drarinor.magazine.util.Utils;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class MyFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.userImage)
    ImageView headImageView;
    @BindView(R.id.iv_newmsg)
    ImageView imageNewMsg;
    @BindView(R.id.switch_night)
    Switch nightSwitch;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    private Unbinder unbinder;
    /**
     * Bundle key for the unread count passed by newInstance.
     */
    private static final String PARAM_MSG = "MSG";
    /**
     * 未读消息数
     */
    private int unReadMsgNum = 0;

    public static MyFragment newInstance(int unReadMsgNum) {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_MSG, unReadMsgNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the count stays at zero.
            unReadMsgNum = getArguments().getInt(PARAM_MSG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        unbinder = ButterKnife.bind(this, view);
        initTopbar();
        //获取夜间模式开关状态
        if ("night".equals(mAcache.getAsString("themeMode"))) {
            nightSwitch.setChecked(true);
        }
        nightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mAcache.put("themeMode", "night");
                } else {
                    mAcache.put("themeMode", "day");
                }
                // Recreating the host activity applies the new theme mode; the choice is put in
                // the cache first, before the recreate.
                getActivity().recreate();
            }
        });
        // setMsgBadge needs the bound views, so it runs after ButterKnife.bind.
        setMsgBadge(unReadMsgNum);
        Log.i("fragment", "----------onCreateView()");
        return view;
    }

    private void initTopbar() {
        mTopbar.setTitle("我的");
    }

    @Override
    public void onStart() {
        super.onStart();
        //获取用户信息
        setUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("fragment", "----------onResume()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_test)
    public void testClick() {
    }

    /**
     * 设置用户信息
     */
    public void setUserInfo() {
        // Stored in the user field so the click handlers can choose between the target screen and
        // login.
        user = UserVO.getCurrentUser(context);
        if (user != null) {
            tvLogin.setText(user.getUserName());
            // Without a head image URL the avatar keeps whatever it already shows. A failed load
            // falls back to the default head drawable, requested at 60x60.
            if (!Utils.isEmpty(user.getUserHead())) {
                Glide.with(context)
                        .load(user.getUserHead())
                        .error(R.drawable.ic_head)
                        .override(60, 60)
                        .into(headImageView);
            }
        } else {
            // The signed-out state resets both the label and the avatar, undoing any earlier
            // signed-in display.
            tvLogin.setText("点击登录学习账号");
            headImageView.setImageResource(R.drawable.ic_head);
        }
    }

    /**
     * Null means no signed-in user; refreshed in onStart through setUserInfo.
     */
    UserVO user;

    /**
     * Tapping the user row or the avatar opens profile settings when signed in, and login
     * otherwise.
     */
    @OnClick(R.id.container_user)
    public void loginClick() {
        if (user != null) {
            Intent intent = new Intent(getActivity(), SettingInfomationActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.userImage)
    public void userImageClick() {
        if (user != null) {
            Intent intent = new Intent(getActivity(), SettingInfomationActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.collect)
    public void collectClick() {
        if (user != null) {
            Intent intent = new Intent(getActivity(), CollectActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Opens the membership screen without checking login, as do the scan history, share, setting,
     * exit, feedback and website entries.
     */
    @OnClick(R.id.member_recharge)
    public void rechargeClick() {
        Intent intent = new Intent(getActivity(), MemberActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.messageNotification)
    public void msgClick() {
        if (user != null) {
            Intent intent = new Intent(getActivity(), MessageActivity.class);
            // Started through the host activity with request code 201, so the result is delivered
            // to the activity rather than this fragment.
            activity.startActivityForResult(intent, 201);
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            activity.startActivity(intent);
        }
    }

    @OnClick(R.id.scan_history)
    public void scanHistoryClick() {
        Intent intent = new Intent(getActivity(), ScanHistoryActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.share)
    public void shareClick() {
        //调用系统intent分享内容
        Intent intent_share = new Intent(Intent.ACTION_SEND);
        String shareStr = "快来一起免费读杂志吧！\n下载地址：\nhttp://www.magazineworld.example/magazineworld/index.html";
        //设置分享信息
        intent_share.putExtra(Intent.EXTRA_TEXT, shareStr);
        intent_share.setType("text/plain");//设置分享内容的类型
        // Wraps the plain-text send intent in a chooser, so the user picks the target app each
        // time.
        startActivity(Intent.createChooser(intent_share, "share"));
    }

    @OnClick(R.id.invite)
    public void inviteClick() {
        if (user != null) {
            Intent intent = new Intent(getActivity(), InviteActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.setting)
    public void setting() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.exit)
    public void exitClick() {
        // Hands off to the application object's exit routine.
        MyApplication.getInstance().exit();
    }

    @OnClick(R.id.feedback)
    public void feedbackClick() {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.visit_web)
    public void visitWeb() {
        Intent intent = new Intent();
        // Opens Constants.DOMAIN with ACTION_VIEW and leaves the choice of app to the system.
        intent.setData(Uri.parse(Constants.DOMAIN));//Url 就是你要打开的网址
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }

    /**
     * Shows the new-message dot only for a positive count; zero or a negative count hides it. Call
     * only while the views are bound.
     */
    public void setMsgBadge(int unReadMsgNum) {
        if (unReadMsgNum > 0) {
            imageNewMsg.setVisibility(View.VISIBLE);
        } else {
            imageNewMsg.setVisibility(View.GONE);
        }
    }
}
