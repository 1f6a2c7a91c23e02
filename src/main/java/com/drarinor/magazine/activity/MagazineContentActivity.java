/*
 * Shows one magazine article in a WebView and lets a signed-in user subscribe to its magazine,
 * collect it, like it and share it. The start intent picks the mode: a "dataList" directory with
 * an "index" opens a bottom directory dialog with previous and next paging, and a lone "dirId"
 * opens that single article. Each article is loaded by URL, and every finished page load triggers
 * a REST fetch of the article's metadata into currentMagDir. That fetch then queries the
 * subscribe, collect and like state, runs the page's callJs, stores a local scan-history row and
 * bumps the server view count. Actions that need a user start LoginActivity with request code 200,
 * and a successful login re-queries the states.
 */
package com.drarinor.magazine.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinor.magazine.R;
import com.drarinor.magazine.adapter.DirectoryAdapter;
import com.drarinor.magazine.api.AppDatabase;
import com.drarinor.magazine.entity.ScanHistory;
import com.drarinor.magazine.model.CollectVo;
import com.drarinor.magazine.model.MagDir;
import com.drarinor.magazine.model.RecommVo;
import com.drarinor.magazine.model.SubscribeVo;
import com.drarinor.magazine.model.UserVO;
import com.drarinor.magazine.util.Constants;
import com.drarinor.magazine.util.DialogUtil;
import com.drarinor.magazine.util.FileUtils;
import com.drarinor.magazine.util.RestServiceHolder;
import com.drarinor.magazine.util.SharedPreferencesUtil;
import com.drarinor.magazine.util.Utils;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every Retrofit callback here runs on the main thread and writes views and the shared flags
 * directly. currentMagDir is the one field that the click handlers, the JavaScript bridge and the
 * status queries all read.
 */
public class MagazineContentActivity extends BasicActivity {

    @BindView(R.id.iv_dir)
    ImageView dirImage;
    @BindView(R.id.recommTv)
    TextView recommTv;
    @BindView(R.id.wv_content)
    WebView mWebview;
    private WebSettings mWebSettings;
    @BindView(R.id.sv_content)
    NestedScrollView nestedScrollView;

    @BindView(R.id.btn_sub)
    Button btnSub;

    @BindView(R.id.btn_sub_delete)
    Button btnSubDelete;

    @BindView(R.id.directory_layout)
    RelativeLayout directoryLayout;
    @BindView(R.id.im_recomm)
    ImageView recommImageview;
    private boolean isSupport = false;
    /**
     * Hold the collect and like state of currentMagDir as last reported by the server; the click
     * handlers read them to choose add or delete, and each status query or successful toggle
     * overwrites them.
     */
    private boolean isCollect = false;
    private boolean isRecomm = false;
    /**
     * Local like counter. It is reset from the article's getRecommTimes() on every metadata load
     * and moved by plus or minus one on each successful like toggle.
     */
    private int recommTimes = 0;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.collectButton)
    ImageView collectButton;
    @BindView(R.id.collectView)
    LinearLayout collectContainer;
    @BindView(R.id.recommView)
    LinearLayout recommContainer;

    private String TAG = "xiaomiAd";
    private ArrayList<MagDir> dirList;
    /**
     * Index into dirList of the article being shown. readArticle moves it before loading, so the
     * onPageFinished callback fetches metadata for the new entry.
     */
    private int articleIndex = 0;
    /**
     * Index shown before the last readArticle; updateRecyclerView unchecks it after the new
     * article's metadata arrives.
     */
    private int tempArticleIndex = 0;
    /**
     * Stays null unless the "dataList" extra was present, because only setBottomDialog creates it.
     */
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    private UserVO user; // 当前登陆用户
    /**
     * Null until the first selectArticleById response, and again whenever that response has no
     * body; clicks that need it return early while it is null.
     */
    private MagDir currentMagDir; // 当前文章
    private Dialog bottomDialog;

    private int visitType = 0; // 此值为0表示有目录的访问状态，为1表示按dirId单篇访问状态
    private String html = "";
    /**
     * Passed in with "dataList"; readArticle compares it with 2 to allow entries past index 10.
     */
    int memberState = 0;
    /**
     * Defaults used when the preferences hold no recognised value; initStyle may replace them, and
     * both go into every article URL as query parameters.
     */
    private String fontSize = "medium";
    private String brightness = "light";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazine_content);
        ButterKnife.bind(this);
        // May be null; every action that needs a user then opens LoginActivity instead.
        user = UserVO.getCurrentUser(this);
        Bundle bundle = getIntent().getExtras();
        // Directory mode. The extras give the whole list, the start position and memberState.
        if(bundle != null && bundle.containsKey("dataList")){
            dirList = bundle.getParcelableArrayList("dataList");
            articleIndex = bundle.getInt("index");
            memberState = bundle.getInt("memberState");
            // Must follow the two assignments above, since the dialog marks
            // dirList.get(articleIndex) as checked.
            setBottomDialog();
        }
        // Single-article mode: a one-entry list carrying only the dirId, so index 0 is the article
        // and the rest of the code can treat both modes alike.
        if(bundle != null && bundle.containsKey("dirId")){
            visitType = 1;
            MagDir magDir = new MagDir();
            magDir.setDirId(bundle.getInt("dirId"));
            dirList = new ArrayList<MagDir>();
            dirList.add(magDir);
            // No directory dialog is built in this mode, so the button that would show it is
            // hidden.
            dirImage.setVisibility(View.GONE);
        }
        // Must run before initWebView, because the first URL is built from fontSize and
        // brightness.
        initStyle();
        initWebView();
    }

    /**
     * 加载文章订阅信息
     */
    private void initSubStatus() {
        // Requires currentMagDir to be non-null. It is reached only through initArticleStatus,
        // after initArticleData has checked for null, or after a login that started from a guarded
        // click.
        if(user != null){
            RestServiceHolder.getMagService().selectIsSubscribe(user.getUserId(), currentMagDir.getMagId())
                    .enqueue(new Callback<Integer>() {
                        @Override
                        public void onResponse(Call<Integer> call, Response<Integer> response) {
                            // A null body or any value other than 1 counts as not subscribed and
                            // shows the subscribe button.
                            if(response.body() != null && response.body().intValue() == 1){
                                btnSub.setVisibility(View.GONE);
                                btnSubDelete.setVisibility(View.VISIBLE);
                            } else {
                                btnSub.setVisibility(View.VISIBLE);
                                btnSubDelete.setVisibility(View.GONE);
                            }
                        }

                        // On failure both buttons keep whatever visibility they had before.
                        @Override
                        public void onFailure(Call<Integer> call, Throwable t) {

                        }
                    });
        }
    }

    @OnClick(R.id.iv_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.iv_dir)
    public void showDir(){
        bottomDialog.show();
    }

    /**
     * 订阅杂志
     */
    @OnClick(R.id.btn_sub)
    public void subMag(){
        if(currentMagDir == null){
            return; // the article's data has not come
        }
        if(user != null){
            // The button is disabled with a waiting label until the call ends, so taps in between
            // send no second request.
            btnSub.setEnabled(false);
            btnSub.setText("请稍等...");
            SubscribeVo subscribeVo = new SubscribeVo(user.getUserId(), currentMagDir.getMagId());
            RestServiceHolder.getMagService().addSubscribe(subscribeVo).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    Integer result = response.body();
                    // The label and enabled state come back on every response, but the buttons are
                    // only swapped when the server returns 1.
                    btnSub.setEnabled(true);
                    btnSub.setText("+订阅");
                    if(result != null && result.intValue() == 1){
                        btnSubDelete.setVisibility(View.VISIBLE);
                        btnSub.setVisibility(View.GONE);
                        Utils.toastMessage(MagazineContentActivity.this,"订阅成功");
                    }
                }
                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    btnSub.setEnabled(true);
                    btnSub.setText("+订阅");
                    Utils.toastMessage(MagazineContentActivity.this, "网络连接错误,请稍后重试");
                }
            });
        } else {
            // The result comes back in onActivityResult under request code 200.
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 200);
        }
    }

    /**
     * 取消订阅
     */
    @OnClick(R.id.btn_sub_delete)
    public void deleteSubMag(){
        if(currentMagDir == null){
            return; // the article's data has not come
        }
        if(user != null){
            SubscribeVo subscribeVo = new SubscribeVo(user.getUserId(), currentMagDir.getMagId());
            // Unlike subscribing, nothing is disabled while this call runs; only a result of 1
            // swaps the buttons back.
            RestServiceHolder.getMagService().deleteSubscribe(subscribeVo).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    Integer result = response.body();
                    if(result != null && result.intValue() == 1){
                        btnSubDelete.setVisibility(View.GONE);
                        btnSub.setVisibility(View.VISIBLE);
                        Utils.toastMessage(MagazineContentActivity.this,"已取消订阅");
                    }
                }

                // Failure is silent, and the unsubscribe button stays visible.
                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                }
            });
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 200);
        }
    }

    /**
     * 跳转到分享
     */
    private void share() {
        // For dirId 42 this yields Constants.DOMAIN +
        // "magworld/article?from=shareMessage&dirId=42". It is appended to a fixed promotional
        // line and the article title, and the result is sent as plain text.
        String url = Constants.DOMAIN + "magworld/article?from=shareMessage&dirId=" + currentMagDir.getDirId();
        String text = "来杂志天下读好文（下载地址http://www.magazine-app.example/magazineworld/index.html）"
                + currentMagDir.getTitle() + url;
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT,text);
        shareIntent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, "share"));
    }

    @OnClick(R.id.shareView)
    public void clickShare(){
        if(currentMagDir == null){
            return; // the article's data has not come
        }
        share();
    }

    private void initStyle(){
        // The asset page is read into html once per activity start; the WebView itself loads from
        // the server URL.
        html = FileUtils.getFromAssets(this,"web/article.html");
        String mode = mACache.getAsString("themeMode");  // 得到缓存中设置的模式night /day
        String fontSizeTemp = SharedPreferencesUtil.getInstance(this).get("fontSize");
        // Only the cached value "night" switches the page to the "dark" brightness; any other
        // value, or none, keeps "light".
        if("night".equals(mode)){
            brightness = "dark";
        }
        // The stored values "0" to "3" map to small, medium, large and superLarge; any other
        // value, or null, keeps "medium".
        if("0".equals(fontSizeTemp)){
            fontSize = "small";
        }
        if("1".equals(fontSizeTemp)){
            fontSize = "medium";
        }
        if("2".equals(fontSizeTemp)){
            fontSize = "large";
        }
        if("3".equals(fontSizeTemp)){
            fontSize = "superLarge";
        }
    }

    /**
     * 设置状态栏颜色
     */
    private void setStatusColor(){
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    /**
     * 得到底部目录弹框
     */
    private void setBottomDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_directory,null);
        LRecyclerView lRecyclerView = view.findViewById(R.id.rv_directory);
        // Marks the start entry so the directory opens with the current article highlighted.
        dirList.get(articleIndex).setChecked(true);
        DirectoryAdapter dirListAdapter = new DirectoryAdapter(dirList,this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(dirListAdapter);
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.addItemDecoration(new DividerDecoration.Builder(this)
                .setHeight(R.dimen.thin_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.appBackground)
                .build());
        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setLoadMoreEnabled(false);

        // The click position is used directly as the dirList index.
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only entries of dirType 1 can be opened; taps on other entries leave the dialog
                // open and do nothing.
                if(dirList.get(position).getDirType() == 1){
                    bottomDialog.dismiss();
                    readArticle(position);
                }
            }
        });

        bottomDialog = new Dialog(this, R.style.BottomDialog);
        bottomDialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The inflated view is stretched to the screen width, and its window is anchored to the
        // bottom with its own animation.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 更新目录中选中的文章
     */
    public void updateRecyclerView(){
        // Moving from entry 3 to entry 5 sets tempArticleIndex to 3 and articleIndex to 5, so
        // entry 3 is unchecked and entry 5 is checked. On the first load both hold the start index
        // when it is 0.
        dirList.get(tempArticleIndex).setChecked(false);
        dirList.get(articleIndex).setChecked(true);
        // Refreshes the wrapping adapter so the changed check marks are drawn.
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * 查询文章是否收藏
     */
    public void selectCollect(){
        // Like initSubStatus, this needs a non-null currentMagDir. A failed call leaves isCollect
        // and the icon as they were, possibly from the previous article.
        if(user != null){
            RestServiceHolder.getMagService().selectIsCollect(user.getUserId(), currentMagDir.getDirId())
                    .enqueue(new Callback<Integer>() {
                        @Override
                        public void onResponse(Call<Integer> call, Response<Integer> response) {
                            if(response.body() != null && response.body().intValue() == 1){
                                isCollect = true;
                                collectButton.setImageResource(R.drawable.ic_collect_selected);
                            } else {
                                isCollect = false;
                                collectButton.setImageResource(R.drawable.ic_collect_no_selected);
                            }
                        }

                        @Override
                        public void onFailure(Call<Integer> call, Throwable t) {

                        }
                    });
        }
    }

    /**
     * 查询文章是否点赞
     */
    public void selectRecomm(){
        if(user != null){
            // Same contract as selectCollect, writing isRecomm and the like icon.
            RestServiceHolder.getMagService().selectIsRecomm(user.getUserId(), currentMagDir.getDirId())
                    .enqueue(new Callback<Integer>() {
                        @Override
                        public void onResponse(Call<Integer> call, Response<Integer> response) {
                            if(response.body() != null && response.body().intValue() == 1){
                                isRecomm = true;
                                recommImageview.setImageResource(R.drawable.ic_recommed);
                            } else {
                                isRecomm = false;
                                recommImageview.setImageResource(R.drawable.ic_recommed_no);
                            }
                        }

                        @Override
                        public void onFailure(Call<Integer> call, Throwable t) {

                        }
                    });
        }
    }

    /**
     * 增加点击次数
     */
    public void addScanTimes(){
        // Fire-and-forget view counter; neither the result nor a failure changes anything here.
        if(currentMagDir != null){
            RestServiceHolder.getMagService().increaseScanTimes(currentMagDir.getDirId())
                    .enqueue(new Callback<Integer>() {
                        @Override
                        public void onResponse(Call<Integer> call, Response<Integer> response) {

                        }

                        @Override
                        public void onFailure(Call<Integer> call, Throwable t) {

                        }
                    });
        }
    }

    @OnClick(R.id.collectView)
    public void collectClick(){
        if(currentMagDir == null){
            return; // the article's data has not come
        }
        if(user != null){
            // Disabled until the call ends so a second tap cannot send a duplicate add or delete.
            collectContainer.setEnabled(false);
            CollectVo collectVo = new CollectVo(user.getUserId(), currentMagDir.getDirId());
            // isCollect picks the call: add when not collected, delete when collected.
            if(!isCollect){
                RestServiceHolder.getMagService().addCollect(collectVo)
                        .enqueue(new Callback<Integer>() {
                            @Override
                            public void onResponse(Call<Integer> call, Response<Integer> response) {
                                Integer result = response.body();
                                // Re-enabled before the result is checked, so a result other than
                                // 1 still frees the button without changing the state.
                                collectContainer.setEnabled(true);
                                if(result != null && result.intValue() == 1){
                                    Utils.toastMessage(MagazineContentActivity.this, "收藏成功");
                                    isCollect = true;
                                    collectButton.setImageResource(R.drawable.ic_collect_selected);
                                }
                            }

                            @Override
                            public void onFailure(Call<Integer> call, Throwable t) {
                                // Log.e takes the throwable's message as its text here.
                                Log.e("com.drarinor.magazine", t.getMessage());
                                collectContainer.setEnabled(true);
                            }
                        });
            } else {
                RestServiceHolder.getMagService().deleteCollect(collectVo)
                        .enqueue(new Callback<Integer>() {
                            @Override
                            public void onResponse(Call<Integer> call, Response<Integer> response) {
                                if(response.body() != null && response.body().intValue() == 1){
                                    Utils.toastMessage(MagazineContentActivity.this, "取消收藏成功");
                                    collectButton.setImageResource(R.drawable.ic_collect_no_selected);
                                    isCollect = false;
                                }
                                // Re-enabled after any response, whether or not the delete
                                // succeeded.
                                collectContainer.setEnabled(true);
                            }

                            @Override
                            public void onFailure(Call<Integer> call, Throwable t) {
                                Log.e("com.drarinor.magazine", t.getMessage());
                                collectContainer.setEnabled(true);
                            }
                        });
            }
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 200);
        }
    }

    @OnClick(R.id.recommView)
    public void recommClick(){
        if(currentMagDir == null){
            return; // the article's data has not come
        }
        if(user != null){
            Log.i("com.drarinor.magazine","点赞或取消点赞");
            // Disabled for the length of the request, and re-enabled in every callback branch
            // below.
            recommContainer.setEnabled(false);
            RecommVo recommVo = new RecommVo(user.getUserId(), currentMagDir.getDirId());
            if(!isRecomm){
                RestServiceHolder.getMagService().addRecomm(recommVo)
                        .enqueue(new Callback<Integer>() {
                            @Override
                            public void onResponse(Call<Integer> call, Response<Integer> response) {
                                if(response.body() != null && response.body().intValue() == 1){
                                    Utils.toastMessage(MagazineContentActivity.this, "点赞成功");
                                    isRecomm = true;
                                    recommImageview.setImageResource(R.drawable.ic_recommed);
                                    // The counter is changed locally on success rather than
                                    // reloaded, for example 7 becomes 8; the next metadata load
                                    // replaces it with the server value.
                                    recommTimes ++;
                                    recommTv.setText(recommTimes + "赞");
                                }
                                recommContainer.setEnabled(true);
                            }

                            @Override
                            public void onFailure(Call<Integer> call, Throwable t) {
                                recommContainer.setEnabled(true);
                            }
                        });
            } else {
                RestServiceHolder.getMagService().deleteRecomm(recommVo)
                        .enqueue(new Callback<Integer>() {
                            @Override
                            public void onResponse(Call<Integer> call, Response<Integer> response) {
                                if(response.body() != null && response.body().intValue() == 1){
                                    Utils.toastMessage(MagazineContentActivity.this, "取消点赞");
                                    isRecomm = false;
                                    recommImageview.setImageResource(R.drawable.ic_recommed_no);
                                    // Mirrors the add path, so 8 goes back to 7 on a successful
                                    // unlike.
                                    recommTimes--;
                                    recommTv.setText(recommTimes + "赞");
                                }
                                recommContainer.setEnabled(true);
                            }

                            @Override
                            public void onFailure(Call<Integer> call, Throwable t) {
                                recommContainer.setEnabled(true);
                            }
                        });
            }
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 200);
        }
    }

    @OnClick(R.id.tv_last)
    public void lastArticle(){
        // Walks back from the entry before the current one and opens the nearest entry of dirType
        // 1. From index 4, with entry 3 of another type and entry 2 of type 1, entry 2 opens. With
        // no such entry nothing happens.
        if(articleIndex > 0){
            for(int i = articleIndex - 1; i >= 0; i--){
                if(dirList.get(i).getDirType() == 1){
                    // 获得上一篇文章,并且要求为文章类型
                    readArticle(i);
                    // Stops at the first article even when readArticle refuses it, so paging never
                    // jumps past a locked entry.
                    break;
                }
            }
        }
    }

    @OnClick(R.id.tv_next)
    public void nextArticle(){
        // Same search forward. The bound check keeps the last entry, including the one-entry
        // single-article list, from looking past the end.
        if(articleIndex < dirList.size() - 1){
            for(int i = articleIndex + 1; i < dirList.size(); i++){
                if(dirList.get(i).getDirType() == 1){
                    // 获得下一篇文章,并且要求为文章类型
                    readArticle(i);
                    break;
                }
            }
        }
    }

    /**
     * 阅读文章
     * @param index 文章索引
     */
    private void readArticle(int index){
        // Indexes 0 to 10 always load; higher ones load only when memberState is 2. Index 12 with
        // memberState 0 shows the dialog and leaves both indexes unchanged.
        if(index <= 10){
            tempArticleIndex = articleIndex;
            articleIndex = index;
            String urlTemp = Constants.DOMAIN + "magworld/article?from=app&dirId=%d&fontSize=%s&brightness=%s";
            String url = String.format(urlTemp, dirList.get(articleIndex).getDirId(), fontSize, brightness);
            mWebview.loadUrl(url);
        } else if(memberState == 2){
            tempArticleIndex = articleIndex;
            articleIndex = index;
            String urlTemp = Constants.DOMAIN + "magworld/article?from=app&dirId=%d&fontSize=%s&brightness=%s";
            String url = String.format(urlTemp, dirList.get(articleIndex).getDirId(), fontSize, brightness);
            mWebview.loadUrl(url);
        } else {
            // Shows a notice dialog instead of loading; the current article stays.
            DialogUtil.showResultDialog(this, "该部分内容为会员专享,请前往会员中心充值会员", "提示");
        }
    }


    @OnClick(R.id.tv_catalog)
    public void showDirectory(){
        bottomDialog.show();
    }

    /**
     *加载web网页
     */
    public void initWebView(){
        mWebview.setVerticalScrollBarEnabled(false);
        mWebview.setVerticalScrollbarOverlay(false);
        mWebview.setHorizontalScrollBarEnabled(false);
        mWebview.setHorizontalScrollbarOverlay(false);
        // Fills the WebView with the theme's contentBackground colour, which it shows until the
        // page draws.
        int backgroundColor = QMUIResHelper.getAttrColor(this, R.attr.contentBackground);
        mWebview.setBackgroundColor(backgroundColor);

        mWebSettings = mWebview.getSettings();
        // JavaScript is needed for the later callJs call and for the bridge object added below;
        // DOM storage is also turned on for the page.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        mWebSettings.setDomStorageEnabled(true);
        mWebview.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("com.drarinor.magazine", url + "加载完毕");
                initArticleData(articleIndex);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                String message;
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                    case SslError.SSL_DATE_INVALID:
                        message = "The date of the certificate is invalid";
                        break;
                    default:
                        message = "A generic error occurred";
                        break;
                }
                message += " The page is not loaded.";
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(MagazineContentActivity.this);
                builder.setMessage(message);
                builder.setTitle("SSL Certificate Error");
                builder.addAction("cancel", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        handler.cancel();
                    }
                });
                builder.setCanceledOnTouchOutside(false);
                builder.create().show();
            }


        });
        //为js注入对象,imagelistner是javascript调用的对象名称
        mWebview.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");

        // With dirId 42, "large" and "dark" this gives Constants.DOMAIN +
        // "magworld/article?from=app&dirId=42&fontSize=large&brightness=dark". readArticle builds
        // the same URL.
        String urlTemp = Constants.DOMAIN + "magworld/article?from=app&dirId=%d&fontSize=%s&brightness=%s";
        String url = String.format(urlTemp, dirList.get(articleIndex).getDirId(), fontSize, brightness);
        Log.i("com.drarinor.magazine", url);
        mWebview.loadUrl(url);
    }

    /**
     * 供网页中的js调用的接口
     */
    private class JavascriptInterface {
        /**
         * Used only to start PhotoBrowserActivity from openImage.
         */
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void openImage(String s) {
            if(currentMagDir == null){
                return; // the article's data has not come
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("imageUrls", currentMagDir.getImagList());
            intent.putExtra("curImageIndex", Integer.parseInt(s)); //当前第几张图片
            intent.setClass(context, PhotoBrowserActivity.class);
            context.startActivity(intent);
            for(int i = 0; i < currentMagDir.getImagList().size(); i++){
                Log.e("图片地址" + i, currentMagDir.getImagList().get(i));
            }
        }

        @android.webkit.JavascriptInterface
        public void recommend(){
            Log.e("com.drarinor.magazine", "调用点赞");
            // the page's script calls in on its own thread: views are touched on the main thread
            runOnUiThread(() -> {
                if(currentMagDir == null){
                    return; // the article's data has not come
                }
                if(user != null){
                    RecommVo recommVo = new RecommVo(user.getUserId(), currentMagDir.getDirId());
                    if(!isRecomm){
                        recommContainer.setEnabled(false);
                        RestServiceHolder.getMagService().addRecomm(recommVo)
                                .enqueue(new Callback<Integer>() {
                                    @Override
                                    public void onResponse(Call<Integer> call, Response<Integer> response) {
                                        if(response.body() != null && response.body().intValue() == 1){
                                            Utils.toastMessage(MagazineContentActivity.this, "点赞成功");
                                            isRecomm = true;
                                            recommImageview.setImageResource(R.drawable.ic_recommed);
                                            recommTimes ++;
                                            recommTv.setText(recommTimes + "赞");
                                        }
                                        recommContainer.setEnabled(true);
                                    }

                                    @Override
                                    public void onFailure(Call<Integer> call, Throwable t) {
                                        recommContainer.setEnabled(true);
                                    }
                                });
                    }
                } else {
                    Intent intent = new Intent(MagazineContentActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 200);
                }
            });
        }
    }


    /**
     * 加载内容
     * @param index
     */
    private void initArticleData(int index){
        articleIndex = index;
        // Fetches metadata for dirList.get(index). A failed call is ignored, so currentMagDir and
        // the status views keep the previous article's values.
        RestServiceHolder.getMagService().selectArticleById(dirList.get(articleIndex).getDirId()).enqueue(new Callback<MagDir>() {
            @Override
            public void onResponse(Call<MagDir> call, Response<MagDir> response) {
                // The response can arrive after the activity is gone; onDestroy nulls mWebview,
                // and this check returns before any view is touched.
                if(mWebview == null){
                    return; // onDestroy has released the page
                }
                // Scrolls the outer container back to the top for the new article.
                nestedScrollView.fullScroll(ScrollView.FOCUS_UP); //跳到顶部
                currentMagDir = response.body();
                // A missing body zeroes the like count and blanks the title before the early
                // return below, so stale values are not left on screen.
                recommTimes = currentMagDir != null ? currentMagDir.getRecommTimes() : 0;
                recommTv.setText(recommTimes + "赞");
                tvTitle.setText(currentMagDir != null ? currentMagDir.getMagName() : "");
                if(currentMagDir == null){
                    return;
                }
                initArticleStatus();
                articleLoadFinished();
                // The directory check marks exist only in directory mode.
                if(visitType == 0){
                    updateRecyclerView();
                }
            }

            @Override
            public void onFailure(Call<MagDir> call, Throwable t) {
            }
        });
    }

    /**
     * 加载订阅、收藏、点赞状态
     */
    private void initArticleStatus(){
        // Three independent queries whose callbacks may finish in any order; each updates only its
        // own views.
        initSubStatus();
        selectCollect();
        selectRecomm();
    }

    /**
     * 文章加载完毕进行的操作
     */
    private void articleLoadFinished(){
        // The directory bar is shown only once an article has loaded, and only in directory mode.
        if(visitType == 0){
            directoryLayout.setVisibility(View.VISIBLE);
        }
        //使用evaluateJavascript直接执行JavaScript代码
        mWebview.evaluateJavascript("javascript:callJs()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                //有返回值为String类型的参数
            }
        });
        // Writes a local history row through Room off the main thread; the row holds the dirId,
        // magazine name, issue, title and a formatted current time. Every metadata load adds a
        // row, including reloads of the same article.
        AddScanHistoryTask task = new AddScanHistoryTask();
        ScanHistory scanHistory = new ScanHistory();
        scanHistory.setDirId(currentMagDir.getDirId());
        scanHistory.setMagName(currentMagDir.getMagName());
        scanHistory.setIssue(currentMagDir.getIssue());
        scanHistory.setTitle(currentMagDir.getTitle());
        scanHistory.setCreatedTime(Utils.format(new Date()));
        task.execute(scanHistory);
        addScanTimes();
    }

    /**
     * 内部类 添加浏览历史记录
     */
    private class AddScanHistoryTask extends AsyncTask<ScanHistory,Integer,Long> {
        @Override
        protected Long doInBackground(ScanHistory... scanHistories) {
            // Runs on the AsyncTask worker thread; the row id returned by the DAO is only logged.
            long result = AppDatabase.getInstance(MagazineContentActivity.this).scanHistoryDao().insert(scanHistories[0]);
            Log.i("com.drarinor.magazine", "插入结果=" + result);
            return result;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_magazine_content, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The WebView is first detached from its parent, then stopped and destroyed. Nulling the
        // field is what the late-response check in initArticleData relies on.
        if (mWebview !=null){
            ((ViewGroup)mWebview.getParent()).removeView(mWebview);
            mWebview.stopLoading();
            mWebview.getSettings().setJavaScriptEnabled(false);
            mWebview.clearHistory();
            mWebview.removeAllViews();
            mWebview.destroy();
            mWebview = null;
        }
        Log.i("com.drarinor.magazine", "MagazineContentActivity------->onDestroy");
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login result carrying loginResult true reloads the user and re-queries the
        // subscribe, collect and like states; a cancelled login changes nothing.
        if(requestCode == 200 && data != null && data.getBooleanExtra("loginResult", false)){
            user = UserVO.getCurrentUser(this);
            initArticleStatus();
        }
    }

}
