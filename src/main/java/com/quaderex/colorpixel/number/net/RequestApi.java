/*
 * Declares the Retrofit service for the painting backend: each method is one POST to a path
 * relative to the base URL the Retrofit instance is built with, and returns an rx Observable of a
 * response bean that a ProgressSubscriber of the same type can consume. Most methods take one
 * prebuilt RequestBody as the whole body, so the caller assembles and serializes every field
 * itself. Four methods are multipart instead: shareToPost takes ready-made parts, while feedback
 * and the two upload methods put ids and metadata in the URL query and only text or the image in
 * parts.
 */
package com.quaderex.colorpixel.number.net;

import com.quaderex.colorpixel.number.bean.BasePixelDotData;
import com.quaderex.colorpixel.number.bean.BaseResponseBean;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.bean.FollowListBean;
import com.quaderex.colorpixel.number.bean.FollowNumBean;
import com.quaderex.colorpixel.number.bean.ListBean;
import com.quaderex.colorpixel.number.bean.LoginBean;
import com.quaderex.colorpixel.number.bean.OrderInfoBean;
import com.quaderex.colorpixel.number.bean.OtherUploadBean;
import com.quaderex.colorpixel.number.bean.PostPoints;
import com.quaderex.colorpixel.number.bean.ProductInfoBean;
import com.quaderex.colorpixel.number.bean.RewardAdBean;
import com.quaderex.colorpixel.number.bean.TaskInfoBean;
import com.quaderex.colorpixel.number.bean.TemplateBean;
import com.quaderex.colorpixel.number.bean.TopicBean;
import com.quaderex.colorpixel.number.bean.TopicDetailsBean;
import com.quaderex.colorpixel.number.bean.WealthBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

public interface RequestApi {
    /**
     * The Content-Type listed here overrides the media type of the RequestBody passed in, so the
     * body is labeled application/json however the caller built it; the same header pair repeats
     * on every single-body method below.
     */
    @POST("painting/v3/taskAdd.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<TaskInfoBean> submitTask(@Body RequestBody body);

    /**
     * Shares TaskInfoBean with submitTask, so adding a task and querying its state come back in
     * the same shape.
     */
    @POST("painting/v3/taskState.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<TaskInfoBean> getTaskInfo(@Body RequestBody body);

    //看视频
    @POST("painting/v3/shopVideoWatch.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<RewardAdBean> storeReward(@Body RequestBody body);

    /**
     * One of five methods returning RewardAdBean, with storeReward, completeReward, toolsReward
     * and unlockTemplateFree, so a change to that bean affects all of them.
     */
    @POST("painting/v3/shopVideoLimit.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<RewardAdBean> getStoreFreeCount(@Body RequestBody body);

    //分享成功
    @POST("painting/v3/shareSuccess.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BasePixelDotData> submitShare(@Body RequestBody body);

    /**
     * getOrderInfo and checkPayResult both parse into OrderInfoBean, although they hit different
     * paths, pay.do and buyDiamond.do.
     */
    @POST("painting/pay.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<OrderInfoBean> getOrderInfo(@Body RequestBody body);

    @POST("painting/buyDiamond.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<OrderInfoBean> checkPayResult(@Body RequestBody body);

    /**
     * One of eight methods returning BaseResponseBean, along with follow, shareToPost, vote,
     * deleteTopic, postLike, report and subscribeVip.
     */
    @POST("painting/v3/deletePost.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BaseResponseBean> deletePost(@Body RequestBody body);

    //跟随关注
    @POST("painting/v3/followAndUnFollow.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BaseResponseBean> follow(@Body RequestBody body);

    //跟随关注数量
    @POST("painting/v3/mineInfo.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<FollowNumBean> getFollowNum(@Body RequestBody body);
    //跟随关注列表
    @POST("painting/v3/followList.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<FollowListBean> getFollowList(@Body RequestBody body);

    /**
     * Template lists come back as TemplateBean rather than the ListBean used by the post and
     * upload list calls.
     */
    @POST("painting/v3/pixelList.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<TemplateBean> getTemplateData(@Body RequestBody body);

    //获取图片数据
    @POST("painting/v3/pixels.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BasePixelDotData<DbWorkPixelModel>> getPixelsApi(@Body RequestBody body);

    //获取更新图片平铺封面数据
    @POST("painting/smallPic.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BasePixelDotData<DbWorkPixelModel>> updatePicMini(@Body RequestBody body);

    @POST("painting/v3/uploadList.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ListBean> getUploadData(@Body RequestBody body);

    /**
     * Path version segments vary per endpoint (v2 to v5, or none at all), even between
     * neighbouring list calls, so each path must be kept exactly as written rather than
     * normalized.
     */
    @POST("painting/v4/minePostList.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ListBean> getMinePostData(@Body RequestBody body);

    /**
     * Unlike the other list calls around it, this one parses into OtherUploadBean instead of
     * ListBean.
     */
    @POST("painting/v3/otherUploadList.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<OtherUploadBean> getOtherUploadData(@Body RequestBody body);

    @POST("painting/v4/postInfo.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<PostPoints> getPostPoints(@Body RequestBody body);

    @POST("painting/v4/postList.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ListBean> getPostData(@Body RequestBody body);

    @POST("painting/v4/otherPostList.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ListBean> getOtherPostData(@Body RequestBody body);


    @POST("painting/v3/postUpload.do")
    @Multipart
    @Headers("Accept: application/json")
    Observable<BaseResponseBean> shareToPost(@Part List<MultipartBody.Part> params);

    /**
     * One of six methods returning WealthBean, with getPixelsUploadLimitApi, addDiamond,
     * unlockTemplate and both upload methods.
     */
    @POST("painting/useDiamond.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<WealthBean> unlockTool(@Body RequestBody body);

    @POST("painting/uploadLimited.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<WealthBean> getPixelsUploadLimitApi(@Body RequestBody body);

    @POST("painting/v3/photoDoneDouble.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<RewardAdBean> completeReward(@Body RequestBody body);

    @POST("painting/v2/deleteUpload.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BasePixelDotData> getPixelsDeleteUploadApi(@Body RequestBody body);

    @POST("painting/v3/photoProductInfo.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ProductInfoBean> getPhotoToolsInfo(@Body RequestBody body);

    @POST("painting/v3/photoWatch.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<RewardAdBean> toolsReward(@Body RequestBody body);

    /**
     * getPixelsApi, updatePicMini, this method and getSearchApi all return BasePixelDotData typed
     * with DbWorkPixelModel, so they share one parsing path for pixel works.
     */
    @POST("painting/v2/uploads.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BasePixelDotData<DbWorkPixelModel>> getPixelsUploadListApi(@Body RequestBody body);

    /**
     * Returns BasePixelDotData with no type argument, as do submitShare, getPixelsDeleteUploadApi,
     * uploadFcmToken, logout and feedback.
     */
    @POST("painting/click.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BasePixelDotData> getPixelsClickApi(@Body RequestBody body);

    @POST("painting/v3/push.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BasePixelDotData> uploadFcmToken(@Body RequestBody body);

    @POST("painting/v3/logout.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BasePixelDotData> logout(@Body RequestBody body);

    @POST("painting/search.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BasePixelDotData<DbWorkPixelModel>> getSearchApi(@Body RequestBody body);

    @POST("painting/themeVoteUp.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BaseResponseBean> vote(@Body RequestBody body);

    //删除主题
    @POST("painting/deleteTheme.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BaseResponseBean> deleteTopic(@Body RequestBody body);

    //添加幻钻
    @POST("painting/v5/pixelDone.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<WealthBean> addDiamond(@Body RequestBody body);

    @POST("painting/v3/unLockPixelByDiamond.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<WealthBean> unlockTemplate(@Body RequestBody body);

    @POST("painting/v3/unLockPixelByVideo.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<RewardAdBean> unlockTemplateFree(@Body RequestBody body);

    //获取历史主题
    @POST("painting/v3/themeList.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<TopicBean> getHistoryTopicData(@Body RequestBody body);

    //获取登录信息
    @POST("painting/v5/login.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<LoginBean> getUstLoginState(@Body RequestBody body);

    /**
     * Returns TopicBean like getHistoryTopicData, so both topic lists share one response type.
     */
    @POST("painting/themeMine.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<TopicBean> getMineTopicData(@Body RequestBody body);

    @POST("painting/v3/themeIndex.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<TopicDetailsBean> getTopicDetailsData(@Body RequestBody body);

    @POST("painting/v3/postLike.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BaseResponseBean> postLike(@Body RequestBody body);

    @POST("painting/v3/postReport.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BaseResponseBean> report(@Body RequestBody body);

    @POST("painting/v4/androidSub.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BaseResponseBean> subscribeVip(@Body RequestBody body);

    /**
     * appId, uid, type and plat travel in the URL query string rather than the form; versionCode,
     * email and content become named form parts, and each entry of photos becomes a further part
     * named by its key. A photos map holding a null key or value makes Retrofit reject the call.
     */
    @Multipart
    @POST("painting/report.do")
    @Headers("Accept: application/json")
    Observable<BasePixelDotData> feedback(@Query("appId") int appId,
                                  @Query("uid") int uid,
                                  @Query("type") int type,
                                  @Query("plat") int plat,
                                  @Part(value = "versionCode", encoding = "UFT-8") String versionCode,
                                  @Part(value = "email", encoding = "UFT-8") String email,
                                  @Part(value = "content", encoding = "UFT-8") String content,
                                  @PartMap() Map<String, RequestBody> photos);


    /**
     * All metadata goes in the query string, with the key open filled from public_open; a null
     * token, tags or language is left out of the URL entirely. The part name embeds escaped quotes
     * so the generated Content-Disposition reads name="file"; filename="image.jpg", which gives
     * the image a filename without building a MultipartBody.Part.
     */
    @Multipart
    @POST("painting/v3/upload.do")
    @Headers("Accept: application/json")
    Observable<WealthBean> uploadFromFree(@Query("appId") int appId,
                                  @Query("uid") int uid,
                                  @Query("token") String token,
                                  @Query("open") int public_open,
                                  @Query("width") int width,
                                  @Query("height") int height,
                                  @Query("version") int version,
                                  @Query("colorNum") int colorNum,
                                  @Query("tags") String tags,
                                  @Query("categoryId") int categoryId,
                                  @Query("language") String language,
                                  @Part("file\"; filename=\"image.jpg") RequestBody photo);

    /**
     * Takes the same query parameters and file part as uploadFromFree and differs only in its
     * path, buyUploadDiamond.do; both return WealthBean, so their parameter lists have to stay in
     * step.
     */
    @Multipart
    @POST("painting/v3/buyUploadDiamond.do")
    @Headers("Accept: application/json")
    Observable<WealthBean> uploadFromCharge(@Query("appId") int appId,
                                    @Query("uid") int uid,
                                    @Query("token") String token,
                                    @Query("open") int public_open,
                                    @Query("width") int width,
                                    @Query("height") int height,
                                    @Query("version") int version,
                                    @Query("colorNum") int colorNum,
                                    @Query("tags") String tags,
                                    @Query("categoryId") int categoryId,
                                    @Query("language") String language,
                                    @Part("file\"; filename=\"image.jpg") RequestBody photo);
}
