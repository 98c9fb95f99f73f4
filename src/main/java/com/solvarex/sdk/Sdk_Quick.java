/*
 * Connects the Unity game layer to the QuickSDK channel library. Activity lifecycle events are
 * forwarded to Sdk. Unity requests such as login, logout, payment and role reporting are turned
 * into QuickSDK calls. Results come back later through notifier objects registered on QuickSDK.
 * These answer Unity through TQUnityContext.CallNotify, using the request's own parameter map and
 * callback handle, or through EvtNotify for events Unity did not ask for, such as logout and
 * account switch. onCreate must run first, because it registers the notifiers and starts init.
 * Only a successful init callback sets m_bInitSucceed, which login, logout, switchLogin,
 * payProduct, reportRoleInfo, showAccountCenter and submitExtraData check before anything else.
 */
package com.solvarex.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.solvarex.play.TQApplication;
import com.solvarex.play.TQSDKError;
import com.solvarex.play.TQSDKInterface;
import com.solvarex.play.TQUnityContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Sdk_Quick extends SdkBase implements TQSDKInterface
{
    private Boolean isActive;
    private int nrealOP;
    private String op;
    private String realOP;
    /**
     * Written only by the init notifier. It stays false until QuickSDK reports success, so any
     * gated request made before then is answered with InitCallFailed.
     */
    public boolean m_bInitSucceed = false;
    /**
     * Holds the UID of the last successful login; in this class it is only read for log output.
     */
    String m_userID = "";
    /**
     * Log tag used by the Log.d calls in this class.
     */
    public String TQG = "TQSDK";

    @Override
    public boolean initApp(TQApplication app) {
        super.initApp(app);
        return true;
    }
    /**
     * Casts whatever SDK object TQUnityContext holds, so it throws ClassCastException if that
     * object is not a Sdk_Quick.
     */
    public static Sdk_Quick GetSelf()
    {
        return (Sdk_Quick) TQUnityContext.getInstance().getSdk();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Sdk.getInstance().onCreate(getActivity());
        // The init, logout, exit and switch-account notifiers are all registered before the init
        // call at the end of this method. The init result and later events therefore already have
        // handlers in place.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
               Sdk_Quick.GetSelf().m_bInitSucceed = true;
            }

            @Override
            public void onFailed(String message, String message1) {
                // A failed init keeps every gated request answering InitCallFailed. The two
                // message strings are discarded.
                Sdk_Quick.GetSelf().m_bInitSucceed = false;
            }
        });
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.d(TQG, "~~~~setLogoutNotifier onSuccess~~~~~");
                // Logout success reaches Unity as an event because logout() itself never answers
                // its pfnNotify handle once the init check passes.
                TQUnityContext.getInstance().EvtNotify("onLogout");
            }

            @Override
            public void onFailed(String message, String message1) {
                Log.d(TQG, "~~~~setLogoutNotifier onFailed~~~~~");
            }
        });
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                Log.d(TQG, "quick exit success");
                // The activity is finished only when QuickSDK confirms the exit; a failed exit
                // leaves the game running with nothing logged.
                getActivity().finish();
            }

            @Override
            public void onFailed(String s, String s1) {
            }
        });
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // An account switch is reported only as the onSwitchLogin event. The new UserInfo
                // is not passed on, and m_userID is not updated here.
                TQUnityContext.getInstance().EvtNotify("onSwitchLogin");
            }

            @Override
            public void onFailed(String s, String s1) {

            }

            @Override
            public void onCancel() {

            }
        });
        // Uses the product code and key from SdkConfig; the outcome arrives in the init notifier
        // registered above.
        Sdk.getInstance().init(getActivity(), SdkConfig.productCode, SdkConfig.productKey);
    }

    @Override
    public String getSdkName() {
        return "quick";
    }

    @Override
    public boolean hasExitWindow() {
        Log.d(TQG, "hasExitWindow quick exit");
        return true;
    }

    @Override
    public void exit(HashMap<String,String> parms,final int pfnNotify) {
        ParseRoleExtraInfo(parms);
        Log.d(TQG, "quick exit");
        // The exit outcome is handled by the exit notifier from onCreate, which finishes the
        // activity. pfnNotify is not answered here.
        Sdk.getInstance().exit(getActivity());
    }

    @Override
    public void actRegist(HashMap<String,String> parms,final int pfnNotify) {
        super.actRegist(parms, pfnNotify);
    }

    /**
     * 登录请求入口
     * ParmStruct数据项：
     * None
     */
    //登录请求，登录结果一定要通知给Unity层
    @Override
    public void login(final HashMap<String,String> parms,final int pfnNotify) {
        // Without a successful init, Unity gets InitCallFailed at once and no login UI is shown.
        if(!m_bInitSucceed)
        {
            TQUnityContext.getInstance().CallNotify(TQSDKError.InitCallFailed, parms, pfnNotify);
            return;
        }
       // Each call installs a new notifier that captures this call's parms and pfnNotify. The
       // result keys are therefore written into the very map Unity passed in, before the callback
       // is notified.
       QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // If building or encoding the JSON throws, only the stack trace is printed and
                // loginToken stays empty. Unity still receives Succeed, with an empty
                // strLoginToken.
                JSONObject jsons = new JSONObject();
                String loginToken = "";
                try {
                    jsons.put("appid", SdkConfig.productCode);
                    jsons.put("userid", userInfo.getUID());
                    jsons.put("token", userInfo.getToken());
                    // URL-encoded JSON holding appid, userid and token, for example
                    // %7B%22appid%22...%7D.
                    loginToken = URLEncoder.encode(jsons.toString(), "utf-8");

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The raw UID and the encoded token are added to parms so that CallNotify carries
                // them back to Unity.
                parms.put("strLoginUID", userInfo.getUID());
                parms.put("strLoginToken", loginToken);
                Log.d(TQG, "~~~login uid=" + userInfo.getUID());
                TQUnityContext.getInstance().CallNotify(TQSDKError.Succeed, parms, pfnNotify);
                // The UID is stored only after Unity has been notified.
                m_userID =userInfo.getUID();
            }

            @Override
            public void onFailed(String code, String message) {
                // Only the error code goes into strErr; the message text is dropped.
                parms.put("strErr", code);
                TQUnityContext.getInstance().CallNotify(TQSDKError.LoginFailed, parms, pfnNotify);
            }

            @Override
            public void onCancel() {
                TQUnityContext.getInstance().CallNotify(TQSDKError.LoginCancled, parms, pfnNotify);
            }
        });
        // Opens the channel login; the outcome arrives through the notifier installed above.
        User.getInstance().login(getActivity());

    }



    //登出请求，登出结果一定要通知给Unity层
    @Override
    public void logout(HashMap<String,String> parms,int pfnNotify) {
        if(!m_bInitSucceed)
        {
            TQUnityContext.getInstance().CallNotify(TQSDKError.InitCallFailed, parms, pfnNotify);
            return;
        }
        // The outcome comes back through the logout notifier from onCreate. Success raises
        // onLogout, and failure is only logged.
        User.getInstance().logout(getActivity());
    }

    //切换帐号，
    @Override
    public void switchLogin(HashMap<String,String> parms,int pfnNotify) {
        if(!m_bInitSucceed)
        {
            TQUnityContext.getInstance().CallNotify(TQSDKError.InitCallFailed, parms, pfnNotify);
            return;
        }
    }


    /**
     * 支付请求入口
     */
    @Override
    public void payProduct(final HashMap<String,String> parms,final int pfnNotify) {
        if(!m_bInitSucceed)
        {
            TQUnityContext.getInstance().CallNotify(TQSDKError.InitCallFailed, parms, pfnNotify);
            return;
        }
        writeInfo("$ call payProduct ~~~~~~~");
        // A null result means the payment parameters could not be parsed. That is reported as
        // ErrorParm and no order is made.
        PayParms parmst = ParsePayParms(parms);
        if (parmst == null) {

            TQUnityContext.getInstance().CallNotify(TQSDKError.ErrorParm, parms, pfnNotify);
            return;
        }
        try {
            // Like login, the notifier captures this call's parms and pfnNotify, so the pay result
            // is written into the caller's map.
            QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
                @Override
                public void onSuccess(String s, String s1, String s2) {
                    TQUnityContext.getInstance().CallNotify(TQSDKError.Succeed, parms, pfnNotify);
                }

                @Override
                public void onFailed(String s, String s1, String s2) {
                    // Only the second string of the failure callback goes into strErr.
                    parms.put("strErr", s1);
                    TQUnityContext.getInstance().CallNotify(TQSDKError.RechargeFailed, parms, pfnNotify);
                }

                @Override
                public void onCancel(String s) {
                    TQUnityContext.getInstance().CallNotify(TQSDKError.RechargeCancle, parms, pfnNotify);
                }
            });
            // nPrice must be an integer string; otherwise NumberFormatException is caught below
            // and reported as ErrorParm. For example, nPrice "6" gives amount 6 and count 60.
            int nCoin = Integer.parseInt(parmst.nPrice);
            int count = nCoin * 10;
            GameRoleInfo gameRole = new GameRoleInfo();
            // 设置所在服务器
            gameRole.setServerID(parmst.nServerID);
            gameRole.setServerName(parmst.strServerName);
            // 设置角色名
            gameRole.setGameRoleName(parmst.strRoleName);
            // 设置角色ID
            gameRole.setGameRoleID(parmst.nRoleID);
            // 设置等级
            gameRole.setGameUserLevel(parmst.nRoleLevel);
            // 设置vip等级
           gameRole.setVipLevel(parmst.nVipLevel);
            // 设置游戏中剩余元宝
            gameRole.setGameBalance(parmst.nMoneyNum);
            //设置帮派
            gameRole.setPartyName("无");
            // The order ties the caller's order ID and product ID to the amount and count computed
            // above; the goods name is fixed.
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(parmst.strOrderID);
            orderInfo.setGoodsName("元宝");
            orderInfo.setCount(count);
            orderInfo.setAmount(nCoin);
            //商品编号
            orderInfo.setGoodsID(parmst.nProductID);
            // Any exception thrown up to and including this call is turned into ErrorParm, even
            // though the pay notifier is already installed by then.
            Payment.getInstance().pay(getActivity(), orderInfo, gameRole);
        }catch (Exception e)
        {
            e.printStackTrace();
            TQUnityContext.getInstance().CallNotify(TQSDKError.ErrorParm, parms, pfnNotify);
        }
    }

    /**
     * 角色信息数据接口
     */
    @Override
    public void reportRoleInfo(HashMap<String,String> parms,int pfnNotify) {
        Log.d(TQG, "~~~~~~~~~~~~=" + m_userID);
        if(!m_bInitSucceed)
        {
            TQUnityContext.getInstance().CallNotify(TQSDKError.InitCallFailed, parms, pfnNotify);
            return;
        }
        // A null parse result is answered with ErrorParm before anything is sent to QuickSDK.
        RoleExtraInfo roleInfo = ParseRoleExtraInfo(parms);
        if (roleInfo == null) {
            TQUnityContext.getInstance().CallNotify(TQSDKError.ErrorParm, parms, pfnNotify);
            return;
        }
        // Missing sex, party ID and party name are replaced with "无", "0" and "无" before being
        // copied into GameRoleInfo.
        if (roleInfo.strSex == null)
            roleInfo.strSex = "无";
        if (roleInfo.nPartyID == null)
            roleInfo.nPartyID = "0";
        if (roleInfo.strPartyName == null)
            roleInfo.strPartyName = "无";
        Log.d(TQG, "~~~~reportRoleInfo=" + parms.toString());

        Log.d(TQG, "!!!!=" + m_userID);
        GameRoleInfo info = new GameRoleInfo();
        info.setGameRoleID(roleInfo.nRoleID);
        info.setGameRoleName(roleInfo.strRoleName);
        info.setVipLevel(roleInfo.nVipLevel);
        info.setGameUserLevel(roleInfo.nRoleLevel);
        info.setPartyName(roleInfo.strPartyName);
        info.setRoleCreateTime(roleInfo.nRoleCTime);//角色创建时间
        info.setPartyId(roleInfo.nPartyID);
        // The party role ID and name reuse the role's own ID and name.
        info.setPartyRoleId(roleInfo.nRoleID);
        info.setPartyRoleName(roleInfo.strRoleName);

        info.setGameBalance(roleInfo.nMoneyNum);
        //  设置区服
        info.setServerID(roleInfo.nServerID);
        info.setServerName(roleInfo.strServerName);

        info.setGameRoleGender(roleInfo.strSex);
        info.setGameRolePower(roleInfo.nPower);
        info.setProfessionId(roleInfo.nProfID);
        info.setProfession(roleInfo.strProfession);
        info.setFriendlist("无");

        // A create report passes true to setGameRoleInfo, while enter and level-up pass false. Any
        // other strOper sends nothing, yet Unity still receives Succeed. A null strOper throws
        // NullPointerException here.
        if (roleInfo.strOper.equals(ROLE_REPORT_CREATE)) {
            User.getInstance().setGameRoleInfo(getActivity() , info, true);
            Log.d(TQG,"~~~~~create role~~~~~");
        }
        else if(roleInfo.strOper.equals(ROLE_REPORT_ENTER)) {
            User.getInstance().setGameRoleInfo(getActivity() , info, false);
        }else if(roleInfo.strOper.equals(ROLE_REPORT_LEVEL_UP))
        {
            User.getInstance().setGameRoleInfo(getActivity() , info, false);
        }
        TQUnityContext.getInstance().CallNotify(TQSDKError.Succeed, parms, pfnNotify);
    }


    //显示平台个人中心
    @Override
    public void showAccountCenter(HashMap<String, String> parms, int pfnNotify) {
        if(!m_bInitSucceed)
        {
            TQUnityContext.getInstance().CallNotify(TQSDKError.InitCallFailed, parms, pfnNotify);
            return;
        }
        // After the init check, the request is handled by SdkBase.
        super.showAccountCenter(parms, pfnNotify);
    }

    @Override
    public void submitExtraData(HashMap<String, String> parms, int pfnNotify) {
        if(!m_bInitSucceed)
        {
            TQUnityContext.getInstance().CallNotify(TQSDKError.InitCallFailed, parms, pfnNotify);
            return;
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each lifecycle hook runs the SdkBase version first, then passes the same event to Sdk
        // with the host activity.
        Sdk.getInstance().onActivityResult(getActivity(),requestCode, resultCode, data);
    }



    @Override
    public void onStart() {
        super.onStart();
        Sdk.getInstance().onStart(getActivity());
        Extend.getInstance().callFunction(getActivity(), 103);
    }

    @Override
    public void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(getActivity());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }
    @Override
    public void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(getActivity());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(getActivity());
    }
}
