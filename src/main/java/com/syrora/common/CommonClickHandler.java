/*
 * Routes a click on a mall or shopping item to the matching in-app or external page. handleClick
 * decides whether a login and a popup must come first. In that case it keeps the entity in
 * pendingEntity, and a positive dismissal of the popup feeds it back through dispatchClick.
 * dispatchClick fills the entity's link and JSON snapshot, records a trade-record URI for malls,
 * then picks a jump by app type or openNativeType. Each jump method checks login again and, on
 * success, opens the link and records a user trace. handleUrlWithPopup applies the same
 * login-then-popup gate to a plain URL for a caller-supplied callback.
 */
package com.syrora.common;

import android.app.Activity;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.talvotix.callback.ISyroRaLoginListener;
import com.talvotix.controller.FhLoginController;
import com.talvotix.entity.BasicsEntity;
import com.talvotix.entity.PopupInfo;
import com.talvotix.log.BuyFlowReportLogManager;
import com.talvotix.log.PostLogEntity;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.KaolaLaunchHelper;
import com.talvotix.utils.OutboundUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.view.popups.callback.ReturnPopupCallBack;
import com.syrora.controller.ProtocolManager;
import com.syrora.entity.MallEntity;
import com.syrora.entity.MallShoppingItem;
import com.syrora.utils.convert.ConvertJumpHelper;
import com.syrora.view.mall.MallPopUpsManager;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class CommonClickHandler implements ICommonClick, ReturnPopupCallBack {
    String LOG_TAG = "CommonClickUtil";
    /**
     * Entity from the latest handleClick, kept so that dismiss can dispatch it after the popup
     * closes. Every handleClick overwrites it, including a call with null.
     */
    private BasicsEntity pendingEntity;
    private Activity activity;

    public CommonClickHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Every login gate in this class goes through here, so the listener's onSuccess, onCancel and
     * onFail decide what happens next.
     */
    private void checkLogin2(Activity activity, ISyroRaLoginListener iSyroRaLoginListener) {
        FhLoginController.getInstance().checkLogin(activity, iSyroRaLoginListener);
    }

    /**
     * Copies the redirect URL into the entity's link and JSON snapshot. MallShoppingItem is tested
     * before MallEntity, so a type matching both takes getRedirectUrl. Every '$Pid' is replaced
     * only when the entity has a pid: 'a/$Pid/b' with pid '42' becomes 'a/42/b', and without a pid
     * the placeholder stays. With no URL, the link and JSON string keep their earlier values.
     */
    private void fillRedirectLink(BasicsEntity entity) {
        String jumpLink = null;
        if (entity instanceof MallShoppingItem) {
            MallShoppingItem mallShoppingItem = (MallShoppingItem) entity;
            jumpLink = mallShoppingItem.getRedirectUrl();
        } else if (entity instanceof MallEntity) {
            MallEntity mallEntity = (MallEntity) entity;
            jumpLink = mallEntity.getDocumentaryUrl();

        }
        if (EmptyCheckUtil.isNotEmpty(jumpLink)) {
            if (jumpLink.contains("$Pid") && EmptyCheckUtil.isNotEmpty(entity.getPid())){
                jumpLink = jumpLink.replace("$Pid",entity.getPid());
            }
            entity.setLink(jumpLink);
            // The JSON is taken after setLink so that the snapshot carries the new link;
            // switchToCommonWeb and openAlibcTrade send this string.
            String jsonString = JsonUtil.toJsonString(entity);
            entity.setJsonString(jsonString);
        }
    }

    /**
     * Posts an outbound report with the link and route, but only for a MallEntity flagged
     * isPostOutbound. It skips malls the launch helper accepts as installed, one named mall when
     * its package is installed, and another named mall in every case.
     */
    private void openOutboundMall(BasicsEntity entity) {
        if (entity == null) {
            return;
        }
        if (!(entity instanceof MallEntity)) {
            return;
        }
        if (!entity.isPostOutbound) {
            return;
        }
        String mallName = ((MallEntity) entity).getMallName();
        String link = entity.getLink();
        if (KaolaLaunchHelper.isKaolaAndInstallApp(mallName)) return;
        if ("唯品会".equals(mallName) && AppUtils.isAppInstalled(AppContextHolder.getContext(), "com.achievo.vipshop"))
            return;
        if ("饿了么外卖".equals(mallName)) return;
        new OutboundUtil().postInfoOpenInTheStation(link, entity.getGaRoute());
    }

    /**
     * The popup's callback is this handler, so the user's choice returns through dismiss.
     */
    private void showPopup(PopupInfo popupInfo) {
        MallPopUpsManager.getInstance().showPopup(activity, popupInfo, 1, this);
    }

    /**
     * Acts only on a MallEntity. Its mall name goes into a map under RedirectMall, which is
     * JSON-encoded, Base64-encoded into the params query of a trade-record URI, and handed to
     * ProtocolUriManager. Any other entity does nothing.
     */
    private void openMallTradeRecord(BasicsEntity entity) {
        if (entity instanceof MallEntity) {
            MallEntity mallEntity = (MallEntity) entity;
            String RedirectMall = mallEntity.getMallName();
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("RedirectMall", RedirectMall);
            String uri = "oblatia:///trade/record/mall?params=" + StringUtils.getBase64(JSON.toJSONString(param));
            ProtocolUriManager.getInstance().parserUri(uri);
        }
    }

    /**
     * Records a visit only for a logged-in session. The MallShoppingItem test comes first, so
     * items never reach the MallEntity branch. The keyword is sent under mallCode; for example,
     * mallId '7' with keyword 'abc' is put in a map, JSON-encoded, then Base64-encoded into the
     * params query.
     */
    private void openUserTraceMall(BasicsEntity entity) {
        if (!Session.getInstance().isLogin()) {
            return;
        }
        if (entity == null) {
            return;
        }
        if (entity instanceof MallShoppingItem) {
            //商品项不记录
        } else if (entity instanceof MallEntity) {
            MallEntity mallEntity = (MallEntity) entity;
            String mallId = mallEntity.getMallId();
            String keyword = mallEntity.getKeyword();
            Map<String, Object> param = new HashMap<>();
            param.put("mallId", mallId);
            param.put("mallCode", keyword);
            String uri = "oblatia:///trade/userTraceMall?params=" + StringUtils.getBase64(JSON.toJSONString(param));
            ProtocolUriManager.getInstance().parserUri(uri);
        }
    }

    @Override
    public void onUrlClick(String url) {
    }

    /**
     * Expects the JSON string set by fillRedirectLink and Base64-encodes it as the params of a
     * web-open URI. The jump runs first, then the user trace, then the outbound report.
     */
    @Override
    public void switchToCommonWeb(BasicsEntity entity) {
        LogUtil.d(LOG_TAG + "==>switchToCommonWeb json:" + entity.getJsonString());
        String uri = "xiyou:///open/url?params=" + StringUtils.getBase64(entity.getJsonString());
        ProtocolManager.jump(activity, uri);
        openUserTraceMall(entity);
        //商家跳转出库打点
        openOutboundMall(entity);
    }

    @Override
    public void dismiss(boolean isPositive, PopupWindow popupWindow) {
        // Only a positive dismissal dispatches; a negative one leaves pendingEntity unused. The
        // popupWindow argument is ignored.
        if (isPositive) {
            dispatchClick(pendingEntity);
        }
    }

    /**
     * fillRedirectLink must run first, because every jump reads getLink or getJsonString.
     * openMallTradeRecord runs for every MallEntity before the jump and before any login check.
     */
    public void dispatchClick(BasicsEntity entity) {
        if (entity == null) return;
        fillRedirectLink(entity);
        openMallTradeRecord(entity);
        // In the sheep-online app, every entity goes through jumpTaobaoWithLogin whatever its
        // openNativeType.
        if (AppUtils.isSheepOnlineApp()) {
            jumpTaobaoWithLogin(entity);
        } else {
            int openNativeType = entity.getOpenNativeType();
            // openNativeType picks the opener: 1 is openAlibcTrade, 2 is jumpJd, 3 is jumpPdd and
            // 8 is jumpMeituan. Any other value, such as 0 or 5, opens the common web page with no
            // login check.
            switch (openNativeType) {
                case 1:
                    openAlibcTrade(entity);
                    break;
                case 2:
                    jumpJd(entity);
                    break;
                case 3:
                    jumpPdd(entity);
                    break;
                case 8:
                    jumpMeituan(entity);
                    break;
                default:
                    switchToCommonWeb(entity);
            }
        }
    }

    /**
     * pendingEntity is set before the null check, so a null entity clears it. Login is required
     * when needLogin is '1' or a popup is given. After a successful login only the popup is shown,
     * and the jump waits for its positive dismissal. Without that requirement the entity is
     * dispatched at once. Cancel and fail do nothing.
     */
    public void handleClick(BasicsEntity entity, PopupInfo popupInfo) {
        pendingEntity = entity;
        if (entity == null) return;
        boolean isLogin = "1".equals(entity.getNeedLogin()) || popupInfo != null;
        if (isLogin) {
            checkLogin2(activity, new ISyroRaLoginListener() {
                @Override
                public void onSuccess() {
                    showPopup(popupInfo);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onFail() {

                }
            });
        } else {
            dispatchClick(entity);
        }
    }

    /**
     * A non-empty url that lacks '/check/login' is accepted at once with dismiss(true, null).
     * Otherwise, a popup forces a login first: success shows the popup with the caller's callback,
     * while cancel and fail post buy-flow logs at positions 12 and 11. With no popup the url is
     * accepted at once, and both direct dismiss calls pass a null PopupWindow.
     */
    public void handleUrlWithPopup(String url, PopupInfo popupInfo, ReturnPopupCallBack popupCallback) {
        if (EmptyCheckUtil.isNotEmpty(url) && !url.contains("/check/login")){
            popupCallback.dismiss(true, null);
        }else {
            boolean isLogin = popupInfo != null;
            if (isLogin) {
                checkLogin2(activity, new ISyroRaLoginListener() {
                    @Override
                    public void onSuccess() {
                        MallPopUpsManager.getInstance().showPopup(activity, popupInfo, 1, popupCallback);
                    }

                    @Override
                    public void onCancel() {
                        PostLogEntity entity = new PostLogEntity().setPosition(12);
                        BuyFlowReportLogManager.Companion.getInstance().postLog(entity);
                    }

                    @Override
                    public void onFail() {
                        PostLogEntity entity = new PostLogEntity().setPosition(11);
                        BuyFlowReportLogManager.Companion.getInstance().postLog(entity);
                    }
                });
            } else {
                popupCallback.dismiss(true, null);
            }
        }
    }

    //淘宝跳转
    public void jumpTaobaoWithLogin(BasicsEntity entity) {
        // The link and platformType are read only after login succeeds, so the link filled by
        // fillRedirectLink is used. The trace is recorded after the open call.
        checkLogin2(activity, new ISyroRaLoginListener() {
            @Override
            public void onSuccess() {
                String url = entity.getLink();
                int platFormType = entity.getPlatformType();
                ConvertJumpHelper.getInstance().openWithPlatform(activity, url, platFormType);
                openUserTraceMall(entity);
            }

            @Override
            public void onFail() {
                LogUtil.d(LOG_TAG + "tbClickJump checkLogin onFail");
            }

            @Override
            public void onCancel() {
                LogUtil.d(LOG_TAG + "tbClickJump checkLogin onCancel");
            }
        });
    }

    public void jumpJd(BasicsEntity entity) {
        checkLogin2(activity, new ISyroRaLoginListener() {
            @Override
            public void onSuccess() {
                LogUtil.d(LOG_TAG + "jdClickJump checkLogin onSuccess");
                // Passes the link and route to openByParam. jumpMeituan and jumpPdd follow the
                // same steps and differ only in calling openByUrl and openByShortUrl.
                ConvertJumpHelper.getInstance().openByParam(activity, entity.getLink(), entity.getGaRoute());
                openUserTraceMall(entity);
            }

            @Override
            public void onFail() {
                LogUtil.d(LOG_TAG + "jdClickJump checkLogin onFail");
            }

            @Override
            public void onCancel() {
                LogUtil.d(LOG_TAG + "jdClickJump checkLogin onCancel");
            }
        });
    }

    public void jumpMeituan(BasicsEntity entity) {
        checkLogin2(activity, new ISyroRaLoginListener() {
            @Override
            public void onSuccess() {
                LogUtil.d(LOG_TAG + "meituanClickJump checkLogin onSuccess");
                ConvertJumpHelper.getInstance().openByUrl(activity, entity.getLink(), entity.getGaRoute());
                openUserTraceMall(entity);
            }

            @Override
            public void onFail() {
                LogUtil.d(LOG_TAG + "meituanClickJump checkLogin onFail");
            }

            @Override
            public void onCancel() {
                LogUtil.d(LOG_TAG + "meituanClickJump checkLogin onCancel");
            }
        });
    }

    public void jumpPdd(BasicsEntity entity) {
        checkLogin2(activity, new ISyroRaLoginListener() {
            @Override
            public void onSuccess() {
                LogUtil.d(LOG_TAG + "pddClickJump checkLogin onSuccess");
                ConvertJumpHelper.getInstance().openByShortUrl(activity, entity.getLink(), entity.getGaRoute());
                openUserTraceMall(entity);
            }

            @Override
            public void onFail() {
                LogUtil.d(LOG_TAG + "pddClickJump checkLogin onFail");
            }

            @Override
            public void onCancel() {
                LogUtil.d(LOG_TAG + "pddClickJump checkLogin onCancel");
            }
        });
    }

    public void openAlibcTrade(BasicsEntity entity) {
        checkLogin2(activity, new ISyroRaLoginListener() {
            @Override
            public void onSuccess() {
                LogUtil.d(LOG_TAG + "tbClickJump checkLogin onSuccess");
                // Sends the whole JSON snapshot, not just the link, Base64-encoded as the params
                // of a trade URI.
                String uri = "xiyou:///tae/alibcTradeByUrl?params=" + StringUtils.getBase64(entity.getJsonString());
                ProtocolManager.jump(activity, uri);
                openUserTraceMall(entity);

            }

            @Override
            public void onFail() {
                LogUtil.d(LOG_TAG + "tbClickJump checkLogin onFail");
            }

            @Override
            public void onCancel() {
                LogUtil.d(LOG_TAG + "tbClickJump checkLogin onCancel");
            }
        });
    }
}
