package com.dalvatia;

/** The password reset page: the web page of its web_link, as InformActivity shows it. */
public class ForgetPwdActivity extends InformActivity {
}
