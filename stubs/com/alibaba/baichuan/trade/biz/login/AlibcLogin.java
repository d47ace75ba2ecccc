package com.alibaba.baichuan.trade.biz.login;

/**
 * Stand-in for Alibaba Baichuan (com.alibaba.baichuan), which Maven Central does not serve: only the members this
 * app calls. Taobao sign-in is not rebuilt: showLogin reports a failure and the session stays signed out.
 */
public class AlibcLogin {
    /** The code showLogin reports: sign-in is not available. */
    private static final int LOGIN_UNAVAILABLE = -1;
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private final Session session = new Session();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public void showLogin(AlibcLoginCallback callback) {
        callback.onFailure(LOGIN_UNAVAILABLE, "Taobao sign-in is not available in this build");
    }

    public Session getSession() {
        return session;
    }

    /** The signed-in user; fields are null while nobody is signed in. */
    public static class Session {
        public String nick;
    }
}
