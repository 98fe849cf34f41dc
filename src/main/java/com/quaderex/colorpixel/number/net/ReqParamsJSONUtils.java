/*
 * Builds the JSON request bodies for the app's server calls and hands each one, as a string, to
 * the shared RtRequestHepler together with the caller's request code and RtResultCallbackListener.
 * Most methods first read uid and token from the account Bundle kept by AppPrefs, then put the
 * fixed appId and the call's own fields into a JSONObject. Calls that report an ad view, a reward,
 * a task, a share or a vote also build a query-style string from the same values and send its
 * Md5Util digest as signToken. Paged lists send a minId cursor with a fixed page size. The only
 * shared state is the lazily created single instance, and no request data is kept between calls.
 */
package com.quaderex.colorpixel.number.net;

import android.content.Context;
import android.os.Bundle;

import com.quaderex.colorpixel.number.AppSettings;
import com.quaderex.colorpixel.number.bean.PostType;
import com.quaderex.colorpixel.number.settings.AppPrefs;
import com.quaderex.colorpixel.number.utils.AppInfoUtils;
import com.quaderex.colorpixel.number.utils.LocaleUtils;
import com.quaderex.colorpixel.number.utils.Md5Util;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReqParamsJSONUtils {

    /**
     * The single shared instance. It stays null until the first getmReqParamsInstance call and is
     * never replaced after that.
     */
    private static ReqParamsJSONUtils mReqParams = null;
    private int collectionAppId = 1;

    /**
     * The constructor is private, so getmReqParamsInstance is the only way callers can obtain an
     * instance.
     */
    private ReqParamsJSONUtils() {
    }

    /**
     * Declared synchronized, so two threads calling at the same moment cannot both see null and
     * create two instances. Every call after the first returns the same object.
     */
    public static synchronized ReqParamsJSONUtils getmReqParamsInstance() {
        if (mReqParams == null) {
            mReqParams = new ReqParamsJSONUtils();
        }

        return mReqParams;
    }

    /**
     * @param type    1 paints 2totes
     * @param minId   上拉从多少开始拉取
     * @param requestCode
     */
    public void getTemplateAndUploadData(Context context, int type, int minId, int categoryId,int requestCode,
                                      RtResultCallbackListener listener) {
        // With the two-argument getters, a uid absent from the Bundle reads as 0 and an absent
        // token reads as an empty string. Methods that use the one-argument getters instead get
        // null for an absent token.
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid", 0);
        String token = mBundle.getString("token", "");
        JSONObject jsonObject = new JSONObject();
        try {
            // Every request body built in this class carries this same appId value, and the signed
            // strings below begin with the same value.
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            // minId tells the server where the requested page starts. Each request asks for a
            // fixed page of 20 items.
            jsonObject.put("minId", minId);
            jsonObject.put("count", 20);
            // type chooses the extra fields. Type 1 adds isFirst (taken from
            // AppSettings.getVipState), categoryId and language. Type 2 adds only categoryId and
            // language. Type 3 sends the categoryId argument under the key tuid instead. Any other
            // value sends only the common fields.
            switch (type){
                case 1://Paint Resources
                    jsonObject.put("isFirst", AppSettings.getVipState());
                    jsonObject.put("categoryId",categoryId);
                    jsonObject.put("language", LocaleUtils.getLanguageTag());
                    break;
                case 2:
                    jsonObject.put("categoryId",categoryId);
                    jsonObject.put("language", LocaleUtils.getLanguageTag());
                    break;
                // Worked example: type 3 with categoryId 57 produces a body containing "tuid":57
                // and no categoryId or language key.
                case 3://Upload data, Color by uid
                    jsonObject.put("tuid",categoryId);
                    break;
            }

        } catch (JSONException e) {
            // If a put fails, the exception is only printed. The request below is still sent with
            // whatever keys were added before the failure.
            e.printStackTrace();
        }
        // type is passed along with the body string, so the helper receives both the kind of list
        // wanted and its parameters.
        RtRequestHepler.getRequestHepler().getTemplateAndUploadData(jsonObject.toString(), type,requestCode, listener);
    }

    /**
     * Get tool status
     * @param context
     * @param photoType Template type   1. Paint   2. Totes,
     * @param pId       Template ID
     * @param requestCode
     * @param listener
     */
    public void getPhotoToolsInfo(Context context, int photoType, int pId, int requestCode,
                                        RtResultCallbackListener listener) {
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        // The one-argument getters give 0 for an absent uid and null for an absent token.
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            // photoType and pId together pick the template whose tool state is asked for. The uid
            // and token identify whose state it is.
            jsonObject.put("photoType", photoType);
            jsonObject.put("pId", pId);//template id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().getPhotoToolsInfo(jsonObject.toString(), requestCode, listener);
    }

    /**
     * When unlocking the tool, adjust the ad to submit the time telegram
     * @param context
     * @param toolsType Prop type 1. Wand 2. Magic Pen 3. Magnifier 4. 点A
     * @param photoType Template type 1. Paint 2. Totes
     * @param refId     Template ID
     * @param time      View the advertising time after tool consumption (milliseconds)
     * @param requestCode
     * @param listener
     */
    public void unlockToolsFree(Context context, int toolsType, int photoType,
                                int refId, int time, int requestCode,
                                RtResultCallbackListener listener){
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");
        // The signed string lists appId, uid, token, photoType, refId, toolsType and time in this
        // fixed order, as key=value pairs joined by '&'. Example: uid 42, token "abc", photoType
        // 1, refId 7, toolsType 2 and time 3000 give
        // "appId=1116&uid=42&token=abc&photoType=1&refId=7&toolsType=2&time=3000".
        StringBuffer sl = new StringBuffer();
        sl.append("appId=1116")
                .append("&uid=" + uid)
                .append("&token=" + token)
                .append("&photoType=" + photoType)
                .append("&refId=" + refId)
                .append("&toolsType=" + toolsType)
                .append("&time=" + time);
        // The digest is taken from exactly the values that also go into the JSON below. A field
        // added, renamed or reordered in one place has to change in the other too, or signToken
        // will describe different data than the body. If the token is null, string concatenation
        // writes the text "null" into the signed string.
        String signToken = Md5Util.getInstance().md5(sl.toString());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("photoType", photoType);//Template type 1. 点color 2.Make color
            jsonObject.put("refId", refId);//Template ID
            jsonObject.put("toolsType", toolsType);//Prop type
            jsonObject.put("time", time);//View the advertising time after tool consumption (in milliseconds)
            // signToken is sent as a field of the body, next to the values it was computed from.
            jsonObject.put("signToken", signToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The signed body goes to toolsReward on the helper. The helper method is named
        // toolsReward, not unlockToolsFree.
        RtRequestHepler.getRequestHepler().toolsReward(jsonObject.toString(),
                requestCode,
                listener);
    }

    /**
     * Unlock tool (use tool to pay points)
     * @param context
     * @param type       1. Get free to use tools 2. Exchange consumption points
     * @param pType      1、点Color 2、Make color
     * @param pId        Template ID
     */

    public void unlockTool(Context context,
                                int type, int pType, int pId,
                                int requestCode, RtResultCallbackListener listener) {
        // Unlike unlockToolsFree, this request carries no signToken. The body holds only the
        // identity fields plus type, pType and pId.
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            // type chooses between the unlock modes listed above. pType and pId name the template
            // the tool is unlocked for.
            jsonObject.put("type", type);
            jsonObject.put("pType", pType);
            jsonObject.put("pId", pId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().unlockTool(jsonObject.toString(),
                requestCode,
                listener);
    }

    /**
     * Sign in
     * @param gcmKey    Webpush key
     * @param requestCode
     * @param listener
     */
    public void setUserLogin(String userToken, String pkgName, int loginType, String plat, String gcmKey,
                             String tId, String tToken, int requestCode,
                             RtResultCallbackListener listener) {

        // The login body carries no uid or token. The plat argument is sent under pUid, while the
        // plat key itself is always 0. userName is always "guest", userPic, tId and tToken are
        // always empty strings, and lType is always 0.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("plat", 0);
            jsonObject.put("pUid", plat);
            jsonObject.put("gcmKey", gcmKey);
            jsonObject.put("userName", "guest");
            jsonObject.put("userPic", "");
            jsonObject.put("tId", "");
            jsonObject.put("tToken", "");
            // The offset comes from LocaleUtils.getTimeZoneRawOffset. uploadFcmToken sends the
            // same value, while setUploadLimited reads TimeZone directly.
            jsonObject.put("offset", LocaleUtils.getTimeZoneRawOffset());
            jsonObject.put("lType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The finished body goes to setUserLoginHepler, which takes only the body, the request
        // code and the listener.
        RtRequestHepler.getRequestHepler().setUserLoginHepler(jsonObject.toString(),
                requestCode,
                listener);

    }

    /**
     * Builds the same body as setUserLogin, key for key, and sends it through the same
     * setUserLoginHepler call. Only the parameter list differs.
     */
    public void getUserInfo(
            String plat,
            String gcmKey,
            int requestCode,
            RtResultCallbackListener listener) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("plat", 0);
            jsonObject.put("pUid", plat);
            jsonObject.put("gcmKey", gcmKey);
            jsonObject.put("userName", "guest");
            jsonObject.put("userPic", "");
            jsonObject.put("tId", "");
            jsonObject.put("tToken", "");
            jsonObject.put("offset", LocaleUtils.getTimeZoneRawOffset());
            jsonObject.put("lType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().setUserLoginHepler(jsonObject.toString(),
                requestCode,
                listener);

    }

    /**
     * Delete
     *
     * @param id
     * @param requestCode
     * @param listener
     */

    public void setDeleteUploadJson(int uid, String token, int id,
                                    int requestCode,
                                    RtResultCallbackListener listener) {
        // Here the caller supplies uid and token directly instead of having them read from
        // AppPrefs. id names the uploaded item to delete.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().setDeleteUploadHelper(jsonObject.toString(),
                requestCode,
                listener);
    }

    /**
     * Search
     *
     * @param requestCode
     * @param listener
     */

    public void setSearchJson(int uid, String token, int minId, int type, String tag, int difficult,
                              int requestCode,
                              RtResultCallbackListener listener) {
        // The search body combines identity, the filters type, tag and difficult, and the usual
        // minId cursor with a page of 20. The caller passes uid and token in.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("type", type);
            jsonObject.put("tag", tag);
            jsonObject.put("difficult", difficult);
            jsonObject.put("minId", minId);
            jsonObject.put("count", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().setSearchHelper(jsonObject.toString(),
                requestCode,
                listener);
    }

    /**
     * Limit
     *
     * @param requestCode
     * @param listener
     */

    public void setUploadLimited(Context context, int requestCode,
                                 RtResultCallbackListener listener) {
        // The account values come from AppPrefs, but the time zone offset is read straight from
        // TimeZone.getDefault().getRawOffset(). That gives the default zone's standard offset in
        // milliseconds, without daylight saving.
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("offset", TimeZone.getDefault().getRawOffset());
            // The version name from AppInfoUtils goes into the body alongside the offset.
            jsonObject.put("version", AppInfoUtils.getVersionName(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().setUploadLimitHelper(jsonObject.toString(),
                requestCode,
                listener);
    }

    /**
     * Takes a raw Map, so whatever objects are stored under "uid" and "token" are put into the
     * body as they are, with no type conversion.
     */
    public void logout(Map map,
                       int requestCode,
                       RtResultCallbackListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", map.get("uid"));
            jsonObject.put("token", map.get("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().logout(jsonObject.toString(),
                requestCode,
                listener);
    }

    public void setPixelsJson(int minId,
                              int requestCode,
                              RtResultCallbackListener listener) {
        // The pixel list request carries no account data, only appId and the paging pair of minId
        // and a count of 20.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("minId", minId);
            jsonObject.put("count", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().setPiexlsHelper(jsonObject.toString(),
                requestCode,
                listener);
    }

    /**
     * Sends only id and type, with no appId, no request code and no listener. The caller gets no
     * result back through this method.
     */
    public void setPixelClick(int id, int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().setPiexlsClcikHelper(jsonObject.toString());
    }

    public void setuploadsListDataJson(int uid, String token, int minId,
                                       int requestCode,
                                       RtResultCallbackListener listener) {
        // A paged list of uploads for the uid and token the caller passes in, using the same minId
        // cursor and page of 20 as the other lists.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("minId", minId);
            jsonObject.put("count", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().setPixelUploadListDataHelper(jsonObject.toString(),
                requestCode,
                listener);
    }

    /**
     * Topic List Paging Data
     */
    public void getTopicData(Context context, boolean hot, int minId, int requestCode,
                             RtResultCallbackListener listener) {
        // Topic pages use the stored account, the minId cursor and a page of 20.
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("minId", minId);
            jsonObject.put("count", 20);
            // The language tag is added only when hot is false. A hot list request therefore goes
            // out without a language key.
            if (!hot) {
                jsonObject.put("language", LocaleUtils.getLanguageTag());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // hot is passed on as well, so the helper receives the list kind separately from the body.
        RtRequestHepler.getRequestHepler().getTopicData(jsonObject.toString(), hot, requestCode, listener);
    }

    /**
     * Topic Details Paging Data
     */
    public void getTopicDetailsData(Context context, int themeId, int requestCode,
                                    RtResultCallbackListener listener) {
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");
        // Topic details carry no paging fields. The language tag is always included here, unlike
        // in getTopicData.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("themeId", themeId);
            jsonObject.put("language", LocaleUtils.getLanguageTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().getTopicDetailsData(jsonObject.toString(), requestCode, listener);
    }

    /**
     * Delete a topic
     */
    public void deleteTopic(Context context, int themeId, int requestCode,
                            RtResultCallbackListener listener) {
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");
        // Deleting a topic needs only the stored identity and themeId. No signature is computed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("themeId", themeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().deleteTopic(jsonObject.toString(), requestCode, listener);
    }

    /**
     * Submit Collection
     *
     * @param context
     * @param type    1、Make sure you have the same color 2. Have you started collecting point color 3. Do you want to do点Color
     * @param pixelId     template id
     * @param requestCode
     * @param listener
     */
    public void completeReward(Context context, int type, int pixelId, int time, int requestCode,
                               RtResultCallbackListener listener) {
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");
        // Signed string example: uid 42, token "abc", pixelId 9, type 1 and time 30 give
        // "appId=1116&uid=42&token=abc&pixelId=9&photoType=1&time=30". The type argument is named
        // photoType in both the signed string and the body.
        StringBuffer sl = new StringBuffer();
        sl.append("appId=1116")
                .append("&uid=" + uid)
                .append("&token=" + token)
                .append("&pixelId=" + pixelId)
                .append("&photoType=" + type)
                .append("&time=" + time);
        // The digest string is built separately from the JSON, so the key order inside JSONObject
        // plays no part in signToken.
        String signToken = Md5Util.getInstance().md5(sl.toString());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("photoType", type);//Template type 1. 点Color 2. Make color
            jsonObject.put("pixelId", pixelId);//template id
            jsonObject.put("time", time);
            jsonObject.put("signToken", signToken);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().completeReward(jsonObject.toString(),
                requestCode,
                listener);
    }

    /**
     * Get Collection Reward Times
     *
     * @param context
     * @param requestCode
     * @param listener
     */
    public void getStoreFreeCount(Context context, int requestCode,
                                  RtResultCallbackListener listener) {
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");
        // Reading the free count needs only the stored uid and token. It is unsigned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().getStoreFreeCount(jsonObject.toString(),
                requestCode,
                listener);
    }

    /**
     * Collection Ad Incentive
     *
     * @param context
     * @param time        Watch the advertising time （秒）
     * @param requestCode
     * @param listener
     */
    public void storeReward(Context context, int time, int requestCode,
                                  RtResultCallbackListener listener) {
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");
        // The signed string here holds only appId, uid, token and time, because time is the only
        // request-specific value in the body.
        StringBuffer sl = new StringBuffer();
        sl.append("appId=1116")
                .append("&uid=" + uid)
                .append("&token=" + token)
                .append("&time=" + time);
        String signToken = Md5Util.getInstance().md5(sl.toString());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("time", time);
            jsonObject.put("signToken", signToken);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().storeReward(jsonObject.toString(),
                requestCode,
                listener);
    }

    /**
     * Collection template to complete share
     *
     * @param context
     * @param requestCode
     * @param listener
     */
    public void submitShare(Context context, int type, int pixelId,int time,
                            int requestCode,
                            RtResultCallbackListener listener) {
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");
        // The signed string has the same layout as in completeReward: pixelId, then photoType,
        // then time. Only the helper method the body goes to differs.
        StringBuffer sl = new StringBuffer();
        sl.append("appId=1116")
                .append("&uid=" + uid)
                .append("&token=" + token)
                .append("&pixelId=" + pixelId)
                .append("&photoType=" + type)
                .append("&time=" + time);
        String signToken = Md5Util.getInstance().md5(sl.toString());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("pixelId", pixelId);//Resource ID
            jsonObject.put("photoType", type);//Template type 1. 点Color 2. Make color
            jsonObject.put("time", time);
            jsonObject.put("signToken", signToken);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().submitShare(jsonObject.toString(),
                requestCode,
                listener);
    }

    /**
     * Get free magic pen
     *
     * @param context
     * @param requestCode
     * @param listener
     */
    public void getTaskInfo(Context context, int requestCode,
                            RtResultCallbackListener listener) {
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");
        // Task info is an unsigned read that carries just the stored identity.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().getTaskInfo(jsonObject.toString(),
                requestCode,
                listener);
    }

    /**
     * Get Free Magic Pen Submit
     *
     * @param context
     * @param type        Get free task type 1. Clear tool 2. Copy the template to share
     * @param requestCode
     * @param listener
     */
    public void submitTask(Context context, int type, int taskNum, int time,
                           int requestCode,
                           RtResultCallbackListener listener) {
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");
        // type and taskNum are both covered by the signature, placed between token and time in
        // that order. Example: type 1, taskNum 2 and time 15 add "&type=1&taskNum=2&time=15" after
        // the token.
        StringBuffer sl = new StringBuffer();
        sl.append("appId=1116")
                .append("&uid=" + uid)
                .append("&token=" + token)
                .append("&type=" + type)
                .append("&taskNum=" + taskNum)
                .append("&time=" + time);
        String signToken = Md5Util.getInstance().md5(sl.toString());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("type", type);//ID of the task
            jsonObject.put("taskNum", taskNum);//1, receive 2. Get
            jsonObject.put("time", time);//Time to watch ads (seconds)
            jsonObject.put("signToken", signToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().submitTask(jsonObject.toString(),
                requestCode,
                listener);
    }

    /**
     * Get free template
     *
     * @param context
     * @param pixelId     Template ID
     * @param requestCode
     * @param listener
     */
    public void unlockTemplate(Context context, int pixelId, int requestCode,
                               RtResultCallbackListener listener) {
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");
        // This template unlock is unsigned and sends only pixelId besides identity, unlike
        // unlockTemplateFree below.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("pixelId", pixelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().unlockTemplate(jsonObject.toString(),
                requestCode,
                listener);
    }

    /**
     * Free selected by ads
     *
     * @param context
     * @param pixelId     Template ID （除Free）
     * @param time        Time to watch ads (seconds)
     * @param requestCode
     * @param listener
     */
    public void unlockTemplateFree(Context context, int pixelId, int time, int requestCode,
                                   RtResultCallbackListener listener) {
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");
        // Signed string example: uid 42, token "abc", pixelId 9 and time 30 give
        // "appId=1116&uid=42&token=abc&pixelId=9&time=30".
        StringBuffer sl = new StringBuffer();
        sl.append("appId=1116")
                .append("&uid=" + uid)
                .append("&token=" + token)
                .append("&pixelId=" + pixelId)
                .append("&time=" + time);
        String signToken = Md5Util.getInstance().md5(sl.toString());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("pixelId", pixelId);
            jsonObject.put("time", time);//time
            jsonObject.put("signToken", signToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().unlockTemplateFree(jsonObject.toString(),
                requestCode,
                listener);
    }

    /**
     * Add diamonds, signed like the other reward requests
     */
    public void addDiamond(Context context, int pType, int pId, int mTime, int requestCode,
                           RtResultCallbackListener listener) {
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");
        // The time value is keyed mTime here, both in the signed string and in the body, and pType
        // and pId come before it. The key names in the two places must match the body for the
        // signature to cover the same values.
        StringBuffer sl = new StringBuffer();
        sl.append("appId=1116")
                .append("&uid=" + uid)
                .append("&token=" + token)
                .append("&pType=" + pType)
                .append("&pId=" + pId)
                .append("&mTime=" + mTime);
        String signToken = Md5Util.getInstance().md5(sl.toString());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("pType", pType);
            jsonObject.put("pId", pId);
            jsonObject.put("mTime", mTime);
            jsonObject.put("signToken", signToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().addDiamond(jsonObject.toString(),
                requestCode,
                listener);
    }

    /**
     * Voting
     *
     * @param id
     * @param number    1, praise 2. Step on
     * @param requestCode
     * @param listener
     */
    public void vote(Context context, int themeId, int id, int number, int requestCode,
                     RtResultCallbackListener listener) {
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");
        // The vote signature covers themeId, id and number after the identity fields. This keeps
        // the chosen item and the like or step-on value inside the signed data.
        StringBuffer sl = new StringBuffer();
        sl.append("appId=1116")
                .append("&uid=" + uid)
                .append("&token=" + token)
                .append("&themeId=" + themeId)
                .append("&id=" + id)
                .append("&number=" + number);
        String signToken = Md5Util.getInstance().md5(sl.toString());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("themeId", themeId);//Topic ID
            jsonObject.put("id", id);//Topic details ID
            jsonObject.put("number", number);//1, like 2. Step on
            jsonObject.put("signToken", signToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().vote(jsonObject.toString(),
                requestCode,
                listener);
    }

    public void getFollowNum(Context context, int requestCode,
                             RtResultCallbackListener listener) {
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");
        // Only the stored identity is sent. The follow counts are read for that uid.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().getFollowNum(jsonObject.toString(),
                requestCode,
                listener);
    }

    /**
     * Get following or fan list paging data
     *
     * @param context
     * @param type        1. Fans 2. Focus
     * @param requestCode
     * @param listener
     */
    public void getFollowList(Context context, int type, int minId, int requestCode,
                              RtResultCallbackListener listener) {
        // Like getTemplateAndUploadData, this uses the defaulting getters, so an absent token is
        // sent as an empty string. type chooses between the two list kinds.
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid", 0);
        String token = mBundle.getString("token", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("type", type);
            jsonObject.put("minId", minId);
            jsonObject.put("count", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().getFollowList(jsonObject.toString(),
                requestCode, listener);
    }


    public void follow(Context context, int type, int fuid, int requestCode,
                       RtResultCallbackListener listener) {
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");
        // fuid is the other user's id. type chooses the follow action, and no signature is
        // computed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("type", type);
            jsonObject.put("fuid", fuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().follow(jsonObject.toString(),
                requestCode, listener);
    }


    public void checkPayResult(int uid, String token, int type, String packageName, String productId,
                               String orderId, int purchaseTime, String purchaseToken,
                               int requestCode,
                               RtResultCallbackListener listener) {

        // The caller passes uid and token in directly. The purchase details from the caller go
        // into the body one field per key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("type", type);//1谷歌支付
            jsonObject.put("productId", packageName);//Commodity ID
            jsonObject.put("packageName", productId);//PackName
            jsonObject.put("orderId", orderId);//Orderid
            jsonObject.put("purchaseTime", purchaseTime);//Date of purchase (milliseconds)
            jsonObject.put("purchaseToken", purchaseToken);//token
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().checkPayResult(jsonObject.toString(),
                requestCode,
                listener);
    }

    public void subscribeVip(Context context, String userToken, String pkgName, String subId,
                             int requestCode,
                             RtResultCallbackListener listener) {

        // The account identity comes from AppPrefs, while userToken, pkgName and subId come from
        // the caller and are sent under userToken, packageName and subId.
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("userToken", userToken);
            jsonObject.put("packageName", pkgName);
            jsonObject.put("subId", subId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().subscribeVip(jsonObject.toString(),
                requestCode,
                listener);
    }

    public void updatePicMini(JSONArray jsonArray,
                              int requestCode,
                              RtResultCallbackListener listener) {

        // The caller's array is nested whole under ids. No account fields are added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().updatePicMini(jsonObject.toString(),
                requestCode,
                listener);
    }

    /**
     * Register the push token together with locale, time zone and app version
     */
    public void uploadFcmToken(Context context, String pushToken, int requestCode,
                               RtResultCallbackListener listener) {
        // Registers the push token with the stored identity. plat is 1 here, while the login
        // bodies send plat 0.
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("plat", 1);
            jsonObject.put("pushToken", pushToken);
            jsonObject.put("language", LocaleUtils.getLanguageTag());
            // offset and timeZone are both derived from one getTimeZoneRawOffset reading. timeZone
            // is that same value passed through LocaleUtils.msToHours.
            jsonObject.put("offset", LocaleUtils.getTimeZoneRawOffset());
            jsonObject.put("timeZone", LocaleUtils.msToHours(LocaleUtils.getTimeZoneRawOffset()));
            // The version name is included, so the server receives the push token together with
            // the language, offset and version in one body.
            jsonObject.put("version", AppInfoUtils.getVersionName(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().uploadFcmToken(jsonObject.toString(),
                requestCode,
                listener);
    }

    public void postLike(Context context, int type, int postId, int requestCode,
                         RtResultCallbackListener listener) {
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");
        // type chooses the like action and postId names the post. The body is unsigned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("type", type);
            jsonObject.put("postId", postId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().postLike(jsonObject.toString(), requestCode, listener);
    }

    public void deletePost(Context context, int postId, int requestCode,
                           RtResultCallbackListener listener) {
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        // Uses the defaulting getters, so an absent account sends uid 0 and an empty token.
        int uid = mBundle.getInt("uid", 0);
        String token = mBundle.getString("token", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("postId", postId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().deletePost(jsonObject.toString(), requestCode, listener);
    }

    public void getPostPoints(int id,
                              int requestCode,
                              RtResultCallbackListener listener){
        // Sends no account data. The id argument goes out under the key postId.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("postId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().getPostPoints(jsonObject.toString(), requestCode, listener);
    }
    /**
     * Microblogging data
     *
     * @param minId
     * @param type        1、Recent 2. Focus 3. Recommend 4. User Blog 5. Own Blog
     * @param requestCode
     * @param listener
     */
    public void getPostData(Context context, int minId, PostType type, int requestCode,
                            RtResultCallbackListener listener) {
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid", 0);
        String token = mBundle.getString("token", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("minId", minId);
            // Post pages are fetched five at a time, not 20 as in the other paged lists here.
            jsonObject.put("count", 5);
            // PostType decides the filter. Type 5 sends the PostType's user id as tuid with no
            // type key. Type 4 sends neither key. Any other type sends "type":n. Example: type 5
            // with user id 88 adds only "tuid":88.
            if (type.getType() == 5) {
                jsonObject.put("tuid", type.getUserId());
            } else if (type.getType() != 4) {
                jsonObject.put("type", type.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole PostType object is passed on with the body, so the helper sees both the kind
        // and the user id.
        RtRequestHepler.getRequestHepler().getPostData(type, jsonObject.toString(), requestCode, listener);
    }

    /**
     * @param type        -1. Delete -2. Report
     * @param requestCode
     * @param listener
     */
    public void report(Context context, int type, int pType, int pId, int requestCode,
                       RtResultCallbackListener listener) {
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");
        // type carries the action code from the javadoc. pType and pId name the target, and the
        // body is unsigned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", 1116);
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("type", type);
            jsonObject.put("pType", pType);
            jsonObject.put("pId", pId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().report(jsonObject.toString(), requestCode, listener);
    }

    /**
     * A feedback message
     *
     * @param context
     * @param type        1. Advice 2. Complaint
     * @param requestCode
     * @param listener
     */
    public void feedback(Context context, int type, String title, String content, List<File> files,
                         int requestCode,
                         RtResultCallbackListener listener) {
        // No JSON is built for feedback. uid, the type, a fixed 1 and the channel from
        // AppInfoUtils.getChannel are passed to the helper as separate arguments with the title,
        // the content and the files, and the stored token is not read.
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String desc = content;
        RtRequestHepler.getRequestHepler().feedback(1116, uid, type, 1, AppInfoUtils.getChannel(context),
                title, desc, files, requestCode, listener);
    }

    /**
     * Posting a picture to a bar
     *
     * @param context
     * @param type        1. Post 2. Topic
     * @param pId         Topic ID or entry ID
     * @param file        Send a picture file
     * @param desc        Pictorial Description
     * @param requestCode
     * @param listener
     */
    public void shareToPost(Context context, int type, int pId, File file, String desc, int requestCode, RtResultCallbackListener listener) {
        // The picture file and the description go to the helper as separate arguments with the
        // stored uid and token. No JSON body is built here.
        Bundle mBundle = AppPrefs.getAccountBundle(context);
        int uid = mBundle.getInt("uid");
        String token = mBundle.getString("token");
        RtRequestHepler.getRequestHepler().shareToPost(1116, uid, token, type, pId, desc, file, requestCode, listener);
    }

    /**
     * Upload a picture file; the current language is added to the request
     */
    public void uploadPhoto(boolean isUpdate, int uid, String token, File file, int photoType, int width,
                            int height, int categoryId, int difficult, String tag, int refId,
                            int requestCode, RtResultCallbackListener listener) {
        // All values go to the helper as plain arguments. The appId and the current language tag
        // are added here, and the caller supplies everything else, including uid and token.
        RtRequestHepler.getRequestHepler().uploadPhoto(isUpdate, 1116, uid, token, file, photoType, width,
                height, categoryId, difficult, tag, refId, LocaleUtils.getLanguageTag(), requestCode, listener);
    }

}
