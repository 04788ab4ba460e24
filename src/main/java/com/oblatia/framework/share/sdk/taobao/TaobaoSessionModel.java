/*
 * Plain holder for a signed-in session's fields, filled by the login stub. toString prints the
 * nick, avatar, open id and user id as they are, but shows the open sid, access token and auth
 * code only as *** when present.
 */
package com.oblatia.framework.share.sdk.taobao;

public class TaobaoSessionModel {
   public String nick;
   public String avatarUrl;
   public String openId;
   public String openSid;
   public String accessToken;
   public String topAuthCode;
   public String userId;

   @Override
   public String toString() {
      return "TaobaoSessionModel{" +
              "nick='" + nick + '\'' +
              ", avatarUrl='" + avatarUrl + '\'' +
              ", openId='" + openId + '\'' +
              ", openSid='" + mask(openSid) + '\'' +
              ", topAccessToken='" + mask(accessToken) + '\'' +
              ", topAuthCode='" + mask(topAuthCode) + '\'' +
              ", userId='" + userId + '\'' +
              '}';
   }

   // keeps secrets out of logs that print this model
   private static String mask(String secret) {
      // Null stays null, so a log shows whether a secret is present without revealing it.
      return secret == null ? null : "***";
   }
}
