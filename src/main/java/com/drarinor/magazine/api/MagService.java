/*
 * Declares the Retrofit endpoints of the magazine backend, each under the magworld/ path relative
 * to the base URL set when Retrofit builds this interface. Each method returns a Call that sends
 * nothing until execute or enqueue is called. @Query values go into the URL, and @Body objects are
 * serialized by the configured converter. Login calls wrap a Map in CommonResult, and the listing
 * calls taking pageNum and pageSize return PageBean pages. The subscribe, collect and recommend
 * checks and toggles return a bare Integer.
 */
package com.drarinor.magazine.api;

import com.drarinor.magazine.model.ActiveUserParam;
import com.drarinor.magazine.model.AddFeedbackParam;
import com.drarinor.magazine.model.ApkVersionVO;
import com.drarinor.magazine.model.CollectVo;
import com.drarinor.magazine.model.CommonResult;
import com.drarinor.magazine.model.CreateOrderParam;
import com.drarinor.magazine.model.EmailLoginParam;
import com.drarinor.magazine.model.MagCollect;
import com.drarinor.magazine.model.MagDir;
import com.drarinor.magazine.model.MagDirVo;
import com.drarinor.magazine.model.MagIssue;
import com.drarinor.magazine.model.MagMsg;
import com.drarinor.magazine.model.MagSubscribe;
import com.drarinor.magazine.model.MagazineVo;
import com.drarinor.magazine.model.MemberPriceVO;
import com.drarinor.magazine.model.MemberVo;
import com.drarinor.magazine.model.PageBean;
import com.drarinor.magazine.model.PhoneLoginParam;
import com.drarinor.magazine.model.RecommVo;
import com.drarinor.magazine.model.SubscribeVo;
import com.drarinor.magazine.model.ThirdLoginParam;
import com.drarinor.magazine.model.UpdateUserParam;
import com.drarinor.magazine.model.UserVO;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface MagService {

  /**
   * The three login calls differ only in path and body type. Each gives back a string-keyed map
   * inside CommonResult, whose keys are set by the server.
   */
  @POST("magworld/user/login/email")
  Call<CommonResult<Map<String, Object>>> loginByEmail(
      @Body EmailLoginParam emailLoginParam);

  @POST("magworld/user/login/phone")
  Call<CommonResult<Map<String, Object>>> loginByPhone(
      @Body PhoneLoginParam phoneLoginParam);

  @POST("magworld/user/login/thirdAccount")
  Call<CommonResult<Map<String, Object>>> loginByThird(
      @Body ThirdLoginParam thirdLoginParam);

  @GET("magworld/user")
  Call<CommonResult<UserVO>> selectUserInfo(@Query("userId") String userId);

  @PUT("magworld/user")
  Call<CommonResult<UserVO>> updateUserInfo(
      @Body UpdateUserParam updateUserParam);

  /**
   * CommonResult is raw here, so callers get an untyped payload from the verification-code calls.
   */
  @GET("magworld/vercode/email")
  Call<CommonResult> sendEmailVerCode(@Query("email") String email);

  /**
   * Email verification reuses the login body type rather than a separate parameter class.
   */
  @POST("magworld/vercode/verifyEmail")
  Call<CommonResult> verifyEmail(@Body EmailLoginParam emailLoginParam);

  @GET("magworld/vercode/phone")
  Call<CommonResult> sendPhoneVerCode(
      @Query("phoneNumber") String phoneNumber);

  @POST("magworld/vercode/verifyPhone")
  Call<CommonResult> verifyPhone(
      @Body PhoneLoginParam phoneLoginParam);

  @PUT("magworld/user/active")
  Call<CommonResult> activeUser(@Body ActiveUserParam activeUserParam);

  /**
   * Paged by pageNum and pageSize; the page numbering base is decided by the server.
   */
  @GET("magworld/subscribe")
  Call<PageBean<MagSubscribe>> selectSubByUser(@Query("userId") String userId,
      @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

  /**
   * The result comes back as a bare Integer whose meaning is set by the server, like the other is*
   * checks.
   */
  @GET("magworld/subscribe/isSubscribe")
  Call<Integer> selectIsSubscribe(@Query("userId") String userId,
      @Query("magId") Integer magId);

  /**
   * Adding and deleting a subscription post the same SubscribeVo body and differ only in path.
   */
  @POST("magworld/subscribe/add")
  Call<Integer> addSubscribe(@Body SubscribeVo subscribeVo);

  @POST("magworld/subscribe/delete")
  Call<Integer> deleteSubscribe(@Body SubscribeVo subscribeVo);

  @GET("magworld/collect/user")
  Call<PageBean<MagCollect>> selectCollectByUser(@Query("userId") String userId,
      @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

  @GET("magworld/collect/isCollect")
  Call<Integer> selectIsCollect(@Query("userId") String userId,
      @Query("dirId") Integer dirId);

  @POST("magworld/collect/add")
  Call<Integer> addCollect(@Body CollectVo collectVo);

  @POST("magworld/collect/delete")
  Call<Integer> deleteCollect(@Body CollectVo collectVo);

  /**
   * Takes only a dirId and returns a bare Integer.
   */
  @GET("magworld/dir/increaseScanTimes")
  Call<Integer> increaseScanTimes(@Query("dirId") Integer dirId);

  @GET("magworld/recomm/isRecomm")
  Call<Integer> selectIsRecomm(@Query("userId") String userId,
      @Query("dirId") Integer dirId);

  @POST("magworld/recomm/add")
  Call<Integer> addRecomm(@Body RecommVo recommVo);

  @POST("magworld/recomm/delete")
  Call<Integer> deleteRecomm(@Body RecommVo recommVo);

  @GET("magworld/mag")
  Call<PageBean<MagazineVo>> selectMagByClass(@Query("className") String className,
      @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

  @GET("magworld/mag/name")
  Call<List<MagazineVo>> selectMagByName(
      @Query("magName") String magName);

  /**
   * historyHref is sent along with magId and the paging values. A null value drops the parameter
   * from the URL.
   */
  @GET("magworld/issue")
  Call<PageBean<MagIssue>> selectIssueByMagId(
      @Query("magId") int magId,
      @Query("historyHref") String historyHref,
      @Query("pageNum") int pageNum,
      @Query("pageSize") int pageSize);

  @GET("magworld/dir")
  Call<List<MagDir>> selectDirByIssueId(
      @Query("issueId") int issueId);

  /**
   * Returns one MagDir rather than a list or page.
   */
  @GET("magworld/article/simple")
  Call<MagDir> selectArticleById(@Query("dirId") int dirId);

  /**
   * Unlike the other paged listings, this one also sends userId.
   */
  @GET("magworld/dir/type")
  Call<PageBean<MagDir>> selectDirByType(
      @Query("type") String type,
      @Query("pageNum") int pageNum,
      @Query("pageSize") int pageSize,
      @Query("userId") String userId);

  @GET("magworld/member/status")
  Call<MemberVo> selectMemberStatus(
      @Query("userId") String userId);

  /**
   * Creating an order returns a plain string map instead of a typed result.
   */
  @POST("magworld/order")
  Call<Map<String, String>> addRecharge(@Body CreateOrderParam createOrderParam);

  @GET("magworld/apk/latest")
  Call<ApkVersionVO> selectLatestApk();

  @GET("magworld/member/price")
  Call<List<MemberPriceVO>> selectMemberPrice();

  @GET("magworld/dir/search")
  Call<PageBean<MagDirVo>> searchArticle(
      @Query("keyword") String keyword, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

  /**
   * A PUT that carries its argument as a query parameter and sends no request body; cleanMsg does
   * the same.
   */
  @PUT("magworld/msg")
  Call<Integer> updateMsgReadStatus(
      @Query("objectId") int objectId);

  @GET("magworld/msg/countUnRead")
  Call<Integer> countUnReadMsg(
      @Query("userId") String userId);

  @PUT("magworld/msg/clean")
  Call<Integer> cleanMsg(
      @Query("userId") String userId);

  /**
   * Messages are paged like the other listings, by user, pageNum and pageSize.
   */
  @GET("magworld/msg/page")
  Call<PageBean<MagMsg>> selectMsg(@Query("userId") String userId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

  @GET("magworld/mag/hot")
  Call<List<MagazineVo>> selectHotMag();

  @POST("magworld/feedback")
  Call<Integer> addFeedback(@Body AddFeedbackParam addFeedbackParam);

  /**
   * The secret is returned as a single string inside CommonResult.
   */
  @GET("magworld/config/cos/tempsecret")
  Call<CommonResult<String>> selectCosTempSecret();
}
