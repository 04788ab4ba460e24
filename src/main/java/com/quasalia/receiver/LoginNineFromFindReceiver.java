/*
 * Handles the NINE_FROM_FIND broadcast by taking the BottomTip sent with the intent and picking
 * its mall name and promotion link. Depending on the mall, it rewrites the link with a
 * channel-derived user id, a session unid or basic parameters, writes the result into both link
 * fields of the tip, and opens the product page with that tip. A missing tip, a Taobao hand-off
 * from TaobaoUtil or a missing unid ends the call early. The three fields only pass values between
 * steps of one onReceive call, and any exception is printed and dropped.
 */
package com.quasalia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quasalia.QuasaliaApplication;
import com.quasalia.entity.BottomTip;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.RecommandTypeUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.TypeCodeMapper;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.library.util.LogUtil;

/**
 * 接收发现页的跳转广播，补全链接参数后打开商品页
 */
public class LoginNineFromFindReceiver extends BroadcastReceiver {
    private String mallName;
    private String resultUrl;
    private String promotionUrl;


    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            String action = intent.getAction();
            if ("com.quasalia.android.NINE_FROM_FIND".equals(action)) {
                LogUtil.d("LoginNineFromFindReceiver==>onReceive");
                BottomTip bottomTip = (BottomTip) intent.getSerializableExtra("BottomTip");
                if (bottomTip == null) {
                    return;
                }
                // getNewDataSource decides which pair of tip fields holds the mall and link: the
                // mall identifier and app promotion URL for new data, or the source mall and plain
                // link otherwise.
                if (bottomTip.getNewDataSource()) {
                    mallName = bottomTip.getMallIdentifier();
                    promotionUrl = bottomTip.getAppPromotionUrl();
                } else {
                    mallName = bottomTip.getSourceMall();
                    promotionUrl = bottomTip.getLink();
                }
                // When TaobaoUtil says it must open Taobao for this tip, the receiver stops here,
                // so no link is rewritten and no product page opens.
                if (TaobaoUtil.getInstance().isNeedOpenTb(context, bottomTip)) {
                    return;
                }
                // Without a valid mall name, a link lacking the text UserID gets basic parameters
                // from getBasicUrl. Otherwise replaceUserId puts in an id built from the channel's
                // third type code and the session user id.
                if (!TextFormatUtils.isValidText(mallName)) {
                    String channel = bottomTip.getChannel();
                    if (!promotionUrl.contains("UserID")) {
                        resultUrl = StringUtils.getBasicUrl(QuasaliaApplication.getInstance().getApp(), promotionUrl);
                        bottomTip.setLink(resultUrl);
                        bottomTip.setAppPromotionUrl(resultUrl);
                    } else {
                        String userId = StringUtils.getQuasaliaChannelId(TypeCodeMapper.resolveTypeCode(channel, TypeCodeMapper.TYPE_ID_THIRD), Session.newInstance(context).getUserId());
                        resultUrl = StringUtils.replaceUserId(promotionUrl, userId);
                        bottomTip.setLink(resultUrl);
                        bottomTip.setAppPromotionUrl(resultUrl);
                    }
                } else if("天猫".equals(mallName) || "淘宝".equals(mallName) || "淘宝网".equals(mallName) || "淘宝搜索".equals(mallName) || "天猫搜索".equals(mallName)){
                    // If the session has no valid unid, the broadcast is dropped and no page
                    // opens.
                    if (!TextFormatUtils.isValidText(Session.newInstance(context).getUnidString())) {
                        return;
                    }
                    String channel = bottomTip.getChannel();
                    String unidSuffix = TypeCodeMapper.resolveTypeCode(channel, TypeCodeMapper.TYPE_ID_FIRST);
                    // Recommend type 66 keeps the link unchanged. Other types have the unid token
                    // replaced by the session unid followed by the channel's first type code, so
                    // unid U with suffix S becomes US.
                    if (RecommandTypeUtil.getRecommandType(bottomTip, true) == 66) {
                        resultUrl = promotionUrl;
                    } else {
                        resultUrl = StringUtils.replaceTokenRegWithChannel(promotionUrl, "unid", Session.newInstance(context).getUnidString() + unidSuffix);
                    }
                    // The combined unid is stored on the tip even when the type 66 rule left the
                    // link untouched.
                    bottomTip.setUnidWithChannel(Session.newInstance(context).getUnidString() + unidSuffix);
                    bottomTip.setLink(resultUrl);
                    bottomTip.setAppPromotionUrl(resultUrl);
                } else {
                    // For other malls with a valid channel, only links containing UserID or
                    // pointing at the portal or partner hosts are rewritten, and any other link
                    // stays as sent.
                    String channel = bottomTip.getChannel();
                    if (TextFormatUtils.isValidText(channel)) {
                        if (promotionUrl.contains("UserID")) {
                            String userId = StringUtils.getQuasaliaChannelId(TypeCodeMapper.resolveTypeCode(channel, TypeCodeMapper.TYPE_ID_THIRD), Session.newInstance(context).getUserId());
                            resultUrl = StringUtils.replaceUserId(promotionUrl, userId);
                            bottomTip.setLink(resultUrl);
                            bottomTip.setAppPromotionUrl(resultUrl);
                        } else if (promotionUrl != null && (promotionUrl.contains("portal.example") || promotionUrl.contains("partner.example"))) {
                            // 仅对站内链接补全基础参数
                            resultUrl = StringUtils.getBasicUrl(QuasaliaApplication.getInstance().getApp(), promotionUrl);
                            bottomTip.setLink(resultUrl);
                            bottomTip.setAppPromotionUrl(resultUrl);
                        }
                    } else if (!promotionUrl.contains("UserID")) {
                        resultUrl = StringUtils.getBasicUrl(QuasaliaApplication.getInstance().getApp(), promotionUrl);
                        bottomTip.setLink(resultUrl);
                        bottomTip.setAppPromotionUrl(resultUrl);
                    } else {
                        String userId = StringUtils.getQuasaliaChannelId(TypeCodeMapper.resolveTypeCode(channel, TypeCodeMapper.TYPE_ID_THIRD), Session.newInstance(context).getUserId());
                        resultUrl = StringUtils.replaceUserId(promotionUrl, userId);
                        bottomTip.setLink(resultUrl);
                        bottomTip.setAppPromotionUrl(resultUrl);
                    }
                }
                // Every path that did not return reaches this call, so the page opens with the tip
                // whether or not its link was rewritten.
                PageJumpUtil.openCommonProductWithTip(context, bottomTip, null, "come_from_h5", "", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
