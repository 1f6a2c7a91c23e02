/*
 * Shows the logged-in user's membership state, refreshed on every resume, and a list of price
 * options loaded once in onCreate. Pressing a price row's button builds an order from that price,
 * sends it to the server and opens the returned payUrl in an external viewer. Without a logged-in
 * user it opens the login screen instead. Only memberState 2 counts as a member, and then the
 * expiry time is shown.
 */
package com.drarinor.magazine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarinor.magazine.R;
import com.drarinor.magazine.adapter.MemberPriceAdapter;
import com.drarinor.magazine.model.CreateOrderParam;
import com.drarinor.magazine.model.MemberPriceVO;
import com.drarinor.magazine.model.MemberVo;
import com.drarinor.magazine.model.UserVO;
import com.drarinor.magazine.util.RestServiceHolder;
import com.drarinor.magazine.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 会员中心: the user's membership and the prices. A price's button creates an order and opens its
 * payment page; membership comes only from the payment service.
 */
public class MemberActivity extends BasicActivity {

    private TextView tvMemberState;
    private MemberPriceAdapter priceAdapter;
    private final List<MemberPriceVO> priceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        initTopbar("会员中心");
        tvMemberState = findViewById(R.id.tv_member_state);
        RecyclerView priceRecyclerView = findViewById(R.id.rv_price);
        priceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        priceAdapter = new MemberPriceAdapter(priceList, this);
        priceAdapter.setOnButtonClickListener((view, position) -> createOrder(priceList.get(position)));
        priceRecyclerView.setAdapter(priceAdapter);
        requestPrice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        selectMemberState();
    }

    private void selectMemberState() {
        UserVO user = UserVO.getCurrentUser(this);
        if (user == null) {
            tvMemberState.setText("登录后开通会员");
            return;
        }
        RestServiceHolder.getMagService().selectMemberStatus(user.getUserId()).enqueue(new Callback<MemberVo>() {
            @Override
            public void onResponse(Call<MemberVo> call, Response<MemberVo> response) {
                MemberVo memberVo = response.body();
                // Both null checks come before == 2, because getMemberState returns a boxed value
                // that would throw if a null were unboxed.
                if (memberVo != null && memberVo.getMemberState() != null && memberVo.getMemberState() == 2) {
                    tvMemberState.setText("会员有效期至 " + memberVo.getExpireTime());
                } else {
                    tvMemberState.setText("您还不是会员");
                }
            }

            @Override
            public void onFailure(Call<MemberVo> call, Throwable t) {
                tvMemberState.setText("会员状态查询失败");
            }
        });
    }

    private void requestPrice() {
        RestServiceHolder.getMagService().selectMemberPrice().enqueue(new Callback<List<MemberPriceVO>>() {
            @Override
            public void onResponse(Call<List<MemberPriceVO>> call, Response<List<MemberPriceVO>> response) {
                if (response.body() != null) {
                    // Prices are appended; requestPrice runs only from onCreate, so the list is
                    // filled once per activity instance.
                    priceList.addAll(response.body());
                    priceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<MemberPriceVO>> call, Throwable t) {
                Utils.toastMessage(MemberActivity.this, "出错了,请稍后再试！");
            }
        });
    }

    /**
     * 创建订单: amount in fen from the row's price, 30 days a month.
     */
    private void createOrder(MemberPriceVO price) {
        UserVO user = UserVO.getCurrentUser(this);
        if (user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        CreateOrderParam param = new CreateOrderParam();
        param.setUserId(user.getUserId());
        // The price becomes a BigDecimal shifted two decimal places to get fen: a price of 30
        // becomes 3000. intValue drops any fraction that remains after the shift.
        param.setRechargeAmount(new BigDecimal(price.getRealPrice()).movePointRight(2).intValue());
        // Each month counts as 30 days: 12 months gives 360 days.
        param.setRechargeDays(price.getMonthNum() * 30);
        RestServiceHolder.getMagService().addRecharge(param).enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                Map<String, String> order = response.body();
                // Only a non-null payUrl opens the payment page; any other answer is treated as a
                // failed order.
                if (order != null && order.get("payUrl") != null) {
                    // The URL is handed to whichever app handles ACTION_VIEW for it, usually a
                    // browser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(order.get("payUrl"))));
                } else {
                    Utils.toastMessage(MemberActivity.this, "下单失败,请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                Utils.toastMessage(MemberActivity.this, "网络连接错误,请稍后重试");
            }
        });
    }
}
