/*
 * Singleton gateway that turns caller-supplied strings, files and numbers into calls on the
 * Retrofit RequestApi interface and starts them with RxJava. Most methods follow one path:
 * setmRequest wraps a pre-serialized JSON string as a request body, the matching RequestApi method
 * builds an Observable, and getRxAndroidConfig subscribes to it with a new ProgressSubscriber that
 * carries the caller's listener and request type. The upload methods build file bodies or
 * multipart forms instead of JSON. The only shared state is the single RequestApi proxy made in
 * the private constructor. Every method returns void before the request finishes, so results reach
 * the caller only through the subscriber.
 */
package com.quaderex.colorpixel.number.net;

import com.quaderex.colorpixel.number.bean.PostType;
import com.quaderex.colorpixel.number.utils.DebugLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RtRequestHepler {
    /**
     * Retrofit proxy for every endpoint, assigned only in the constructor, so all requests resolve
     * against the same base URL.
     */
    private RequestApi requestApi ;
    /**
     * Created on the first getRequestHepler call and returned by every later call.
     */
    private static RtRequestHepler mRequest;
    /**
     * Private so the only instance comes from getRequestHepler; relative paths declared in
     * RequestApi resolve against the fixed base URL given here.
     */
    private RtRequestHepler(){
        requestApi=RetrofitUtil.getInstance().
                getRetrofit("https://api.pixelapp.example/web/").
                create(RequestApi.class);
    }

    /**
     * The method is synchronized on the class, so the inner check-and-lock also runs under that
     * lock; the first caller builds the instance and later callers receive that same object.
     */
    public static synchronized RtRequestHepler getRequestHepler() {
        if (mRequest == null) {
            synchronized (RtRequestHepler.class) {
                if (mRequest == null) {
                    mRequest = new RtRequestHepler();
                }
            }
        }
        return mRequest;
    }
    /**
     * Wraps the text unchanged as a UTF-8 JSON body; nothing here parses or validates it, so the
     * caller must pass already-serialized JSON, and every JSON endpoint uses this despite the
     * parameter name.
     */
    private RequestBody setmRequest(String login) {
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                login);
        return body;
    }
    /**
     * The request runs on the io scheduler, and the last observeOn decides where the subscriber is
     * called, so onNext, onError and onCompleted reach it on the Android main thread. This returns
     * once subscription starts, so no response exists yet when a helper method returns.
     */
    public <T> void getRxAndroidConfig(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * requestType goes to the ProgressSubscriber together with the listener, whose callbacks take
     * a type argument for telling several calls through one listener apart.
     */
    public synchronized  void setUserLoginHepler(String login, int requestType, RtResultCallbackListener listener){
        RequestBody body= setmRequest(login);
        Observable observable = requestApi.getUstLoginState(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,requestType));
    }
    public synchronized  void setDeleteUploadHelper(String uid, int requestType, RtResultCallbackListener listener){
        RequestBody body= setmRequest(uid);
        Observable observable = requestApi.getPixelsDeleteUploadApi(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,requestType));
    }
    public synchronized  void logout(String uid, int requestType, RtResultCallbackListener listener){
        RequestBody body= setmRequest(uid);
        Observable observable = requestApi.logout(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,requestType));
    }
    public synchronized  void setPixelUploadListDataHelper(String uid, int requestType, RtResultCallbackListener listener){
        RequestBody body= setmRequest(uid);
        Observable observable = requestApi.getPixelsUploadListApi(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,requestType));
    }
    public synchronized  void setUploadLimitHelper(String uid, int requestType, RtResultCallbackListener listener){
        RequestBody body= setmRequest(uid);
        Observable observable = requestApi.getPixelsUploadLimitApi(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,requestType));
    }
        public synchronized  void setPiexlsHelper(String uid, int requestType, RtResultCallbackListener listener){
        RequestBody body= setmRequest(uid);
        Observable observable = requestApi.getPixelsApi(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,requestType));
    }
    /**
     * No listener is supplied and the request type is 0, so nothing in this method gives the
     * caller a way to learn the outcome.
     */
    public synchronized  void setPiexlsClcikHelper(String uid){
        RequestBody body= setmRequest(uid);
        Observable observable = requestApi.getPixelsClickApi(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(null,0));
    }
    public synchronized  void setSearchHelper(String uid, int requestType, RtResultCallbackListener listener){
        RequestBody body= setmRequest(uid);
        Observable observable = requestApi.getSearchApi(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,requestType));
    }

    /**
     * Uploads an image with its metadata; isCharge picks uploadFromCharge or uploadFromFree, and
     * both receive the same arguments in the same order. The file becomes the raw body with type
     * multipart/form-data, while how the other arguments are encoded is set by RequestApi.
     */
    public synchronized  void uploadPhoto(boolean isCharge, int appId,int uid, String token, File mFile, int type, int sizeH, int sizeV, int version, int id, String tags,int points,String introduction, int requestType, RtResultCallbackListener listener){
        // id is logged under the label colorNum.
        DebugLog.logInfo("setuploadDataHelper","version="+version+"==colorNum="+id+"=tags="+tags);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), mFile);
        Observable observable = isCharge ? requestApi.uploadFromCharge(appId,uid,token,type,sizeH,sizeV,version,id,tags,points,introduction,body): requestApi.uploadFromFree(appId,uid,token,type,sizeH,sizeV,version,id,tags,points,introduction,body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,requestType));
    }
    /**
     * what selects the endpoint: 1 calls getTemplateData, 2 getUploadData, 3 getOtherUploadData.
     * Any other value, such as 0, still builds the body but sends nothing and never subscribes, so
     * the listener gets no callback from this call. Example: what=2 subscribes getUploadData with
     * type as the request type.
     */
    public synchronized  void getTemplateAndUploadData(String data, int what, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        if (what == 1){
            observable = requestApi.getTemplateData(body);
            getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
        }else if (what == 2){
            observable= requestApi.getUploadData(body);
            getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
        }else if (what==3){
            observable = requestApi.getOtherUploadData(body);
            getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
        }
    }
    /**
     * Routes on postType.getType(): 5 calls getOtherPostData, 4 calls getMinePostData, and any
     * other value, e.g. 1 or 0, calls getPostData. postType must not be null, because getType is
     * read before any request is built.
     */
    public synchronized  void getPostData(PostType postType,String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        int mType=postType.getType();
        if (mType==5){
            observable = requestApi.getOtherPostData(body);
        }else if (mType==4){
            observable = requestApi.getMinePostData(body);
        }else {
            observable = requestApi.getPostData(body);
        }
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }
    /**
     * Same JSON path as the helpers above; the caller's string is the whole body and type tags the
     * callback.
     */
    public synchronized  void checkPayResult(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.checkPayResult(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }
    public synchronized  void getPostPoints(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.getPostPoints(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }

    public synchronized  void follow(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.follow(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }

    /**
     * Not synchronized, like several methods below; in the synchronized ones the lock covers only
     * building and subscribing, while the request itself runs later on the io scheduler.
     */
    public void getFollowList(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.getFollowList(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }

    public void updatePicMini(String json, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(json);
        Observable observable = requestApi.updatePicMini(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }

    public void getFollowNum(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.getFollowNum(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }

    public synchronized void report(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.report(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }

    /**
     * isMine picks getMineTopicData over getHistoryTopicData; both receive the same JSON body and
     * request type.
     */
    public void getTopicData(String data,boolean isMine ,int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        if (isMine){
            observable = requestApi.getMineTopicData(body);
        }else {
            observable = requestApi.getHistoryTopicData(body);
        }
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }

    public void deleteTopic(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.deleteTopic(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }

    public void deletePost(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.deletePost(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }

    public void getTopicDetailsData(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.getTopicDetailsData(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }

    public synchronized void postLike(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.postLike(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }

    public void vote(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.vote(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }

    /**
     * Sends the feedback fields plus zero or more image parts; files must not be null because its
     * size is read first, and an empty list sends the text fields alone.
     */
    public void feedback(int appId,int uid, int category, int subCategory, String mVerCode,String mContent, String mImgs, List<File> files, final int type, final RtResultCallbackListener listener){
        DebugLog.logInfo("feedback","versionCode:"+mVerCode);
        Map<String, RequestBody> bodyMap = new HashMap<>();
        if (files.size()>0){
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                // Parts are numbered from 1 in list order, so a two-file list gives pic1 and pic2,
                // both sent as image.jpg whatever the real file names; since the map is a HashMap,
                // the order of parts in the request need not follow the list.
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // the part key carries the filename so it ends up in the Content-Disposition header
                bodyMap.put("pic"+(i+1)+"\"; filename=\"image.jpg", body);
            }
        }
        // mVerCode, mContent and mImgs are passed as given, with no checks here.
        Observable observable = requestApi.feedback(appId,uid,category,subCategory,mVerCode,mContent,mImgs,bodyMap);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }
    public synchronized void unlockTemplate(String uid, int requestType, RtResultCallbackListener listener){
        RequestBody body= setmRequest(uid);
        Observable observable = requestApi.unlockTemplate(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,requestType));
    }
    public synchronized void unlockTemplateFree(String uid, int requestType, RtResultCallbackListener listener){
        RequestBody body= setmRequest(uid);
        Observable observable = requestApi.unlockTemplateFree(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,requestType));
    }
    /**
     * Builds a complete form and then passes only its parts to shareToPost, so RequestApi receives
     * ready-made parts with their names and headers. type is sent as a form field, while
     * requestType tags the callback; the two are separate values. Unlike feedback, the file part
     * keeps the file's own name.
     */
    public synchronized void shareToPost(int appId,int uid, String token,final int type, int refId, String points, File file, int requestType, RtResultCallbackListener listener){
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder .setType(MultipartBody.FORM);
        RequestBody requestBodyFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder .addFormDataPart("appId",String.valueOf(appId));
        builder .addFormDataPart("uid",String.valueOf(uid));
        builder .addFormDataPart("token",token);
        builder .addFormDataPart("type",String.valueOf(type));
        builder .addFormDataPart("refId",String.valueOf(refId));
        // points is already a String and is sent as given.
        builder .addFormDataPart("points",points);
        builder .addFormDataPart("pic",file.getName(),requestBodyFile);
        // build() is used only to get the parts; the built body itself is not sent.
        List<MultipartBody.Part> parts=builder.build().parts();
        Observable observable = requestApi.shareToPost(parts);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,requestType));
    }

    /**
     * Not synchronized; otherwise the same JSON path as storeReward and the methods after it.
     */
    public void getStoreFreeCount(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.getStoreFreeCount(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }
    public synchronized void storeReward(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.storeReward(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }
    public synchronized void submitShare(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.submitShare(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }
    public synchronized void uploadFcmToken(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.uploadFcmToken(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }
    public synchronized void getPhotoToolsInfo(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.getPhotoToolsInfo(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }

    public synchronized void submitTask(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.submitTask(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }
    public synchronized void completeReward(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.completeReward(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }
    public synchronized void unlockTool(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.unlockTool(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }

    public synchronized void toolsReward(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.toolsReward(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }
     /**
      * Same JSON path: the caller's string is the entire body, with no fields added here.
      */
     public synchronized void subscribeVip(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.subscribeVip(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }
    public synchronized void addDiamond(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.addDiamond(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }
    public synchronized void getOrderInfo(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.getOrderInfo(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }

    /**
     * Like the other JSON helpers, a failure is reported only through the subscriber, never thrown
     * from this method.
     */
    public synchronized void getTaskInfo(String data, int type, RtResultCallbackListener listener){
        RequestBody body = setmRequest(data);
        Observable observable =null;
        observable = requestApi.getTaskInfo(body);
        getRxAndroidConfig(observable, new ProgressSubscriber(listener,type));
    }
}
