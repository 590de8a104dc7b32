/*
 * Sends user-account operations (registration, profile edits, classic and Facebook login, logout,
 * password reset, Facebook linking and two email actions) to the server as JSON POST requests and
 * reports the parsed result to a caller-supplied listener. Each operation has its own web service
 * and its own reverse model factory, both created on the operation's first call and reused after
 * that. A call turns the input data object into a map through the reverse factory and builds a
 * request to the URL that the shared URL manager gives for the operation's key. It then cancels
 * whatever that operation's service was running, sets the new request and starts it. cancel and
 * isStarted cover all ten services and skip any not yet created.
 */
package com.valvanex.android.platforms.webservices.classes.users;

import com.zaltarix.libraries.foundation.classes.factories.MappingModelFactory;
import com.zaltarix.libraries.foundation.classes.factories.ReverseMappingModelFactory;
import com.zaltarix.libraries.foundation.classes.factories.ReverseModelFactory;
import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;
import com.zaltarix.libraries.foundation.classes.parsers.JsonParser;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.network.classes.requests.HttpRequestFactory;
import com.zaltarix.libraries.network.interfaces.webservices.IHttpWebService;
import com.valvanex.android.domains.classes.data.ClassicLoginData;
import com.valvanex.android.domains.classes.data.ContactUsData;
import com.valvanex.android.domains.classes.data.EditUserData;
import com.valvanex.android.domains.classes.data.EmailData;
import com.valvanex.android.domains.classes.data.FacebookLoginData;
import com.valvanex.android.domains.classes.data.FacebookUserIdentifiableData;
import com.valvanex.android.domains.classes.data.LogoutData;
import com.valvanex.android.domains.classes.data.RegisterUserData;
import com.valvanex.android.domains.classes.data.ShareInviteCodeByEmailData;
import com.valvanex.android.domains.classes.results.CommonResult;
import com.valvanex.android.domains.classes.results.LoggedUserResult;
import com.valvanex.android.domains.classes.results.UserResult;
import com.valvanex.android.domains.interfaces.users.IUserService;
import com.valvanex.android.platforms.webservices.classes.WebServiceUrlManager;
import com.valvanex.android.platforms.webservices.classes.httpwebservices.LHttpWebService;
import com.valvanex.android.platforms.webservices.classes.proxies.common.CommonResultProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.users.LoggedUserResultProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.users.UserResultProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.users.ClassicLoginDataReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.users.ContactUsDataReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.users.EditUserDataReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.users.FacebookLoginDataReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.users.FacebookUserIdentifiableDataReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.users.LogoutDataReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.users.RegisterUserDataReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.users.ShareInviteCodeByEmailDataReverseProxy;
import com.valvanex.android.platforms.webservices.parsers.UserJsonParser;

import java.util.Map;

/**
 * Because each operation keeps separate fields, a new call to one operation replaces only that
 * operation's pending request, while calls to different operations can be in flight at the same
 * time. The fields are read and written without synchronization.
 */
public class UserWebservice implements IUserService {
    /**
     * Web services, one per operation, stay null until that operation is first called; this is why
     * cancel and isStarted test each one for null. Register yields UserResult, profile edit and
     * both logins yield LoggedUserResult, and the other six yield CommonResult.
     */
    private IHttpWebService<UserResult> registerWebService;
    private IHttpWebService<LoggedUserResult> editProfileWebService;
    private IHttpWebService<LoggedUserResult> classicLoginWebService;
    private IHttpWebService<LoggedUserResult> facebookLoginWebService;
    private IHttpWebService<CommonResult> logoutWebService;
    private IHttpWebService<CommonResult> forgotPasswordWebService;
    private IHttpWebService<CommonResult> linkFacebookAccountWebService;
    private IHttpWebService<CommonResult> unlinkFacebookAccountWebService;
    private IHttpWebService<CommonResult> sendContactUsEmailWebService;
    private IHttpWebService<CommonResult> shareInviteCodeByEmailWebService;

    /**
     * Reverse factories, one per operation, are also created on first use. Each turns the
     * operation's input data object into the Map sent as the request body.
     */
    private ReverseModelFactory registerReverseModelFactory;
    private ReverseModelFactory editProfileReverseModelFactory;
    private ReverseModelFactory classicLoginReverseModelFactory;
    private ReverseModelFactory facebookLoginReverseModelFactory;
    private ReverseModelFactory logoutReverseModelFactory;
    private ReverseModelFactory forgotPasswordReverseModelFactory;
    private ReverseModelFactory linkFacebookAccountReverseModelFactory;
    private ReverseModelFactory unlinkFacebookAccountReverseModelFactory;
    private ReverseModelFactory sendContactUsEmailReverseModelFactory;
    private ReverseModelFactory shareInviteCodeByEmailReverseModelFactory;

    @Override
    public void cancel() {
        if (this.registerWebService != null) {
            this.registerWebService.cancel();
        }

        if (this.editProfileWebService != null) {
            this.editProfileWebService.cancel();
        }

        if (this.classicLoginWebService != null) {
            this.classicLoginWebService.cancel();
        }

        if (this.facebookLoginWebService != null) {
            this.facebookLoginWebService.cancel();
        }

        if (this.logoutWebService != null) {
            this.logoutWebService.cancel();
        }

        if (this.forgotPasswordWebService != null) {
            this.forgotPasswordWebService.cancel();
        }

        if (this.linkFacebookAccountWebService != null) {
            this.linkFacebookAccountWebService.cancel();
        }

        if (this.unlinkFacebookAccountWebService != null) {
            this.unlinkFacebookAccountWebService.cancel();
        }

        if (this.sendContactUsEmailWebService != null) {
            this.sendContactUsEmailWebService.cancel();
        }

        if (this.shareInviteCodeByEmailWebService != null) {
            this.shareInviteCodeByEmailWebService.cancel();
        }
    }

    @Override
    public boolean isStarted() {
        return (this.registerWebService != null && this.registerWebService.isStarted())
                || (this.editProfileWebService != null && this.editProfileWebService.isStarted())
                || (this.classicLoginWebService != null && this.classicLoginWebService.isStarted())
                || (this.facebookLoginWebService != null && this.facebookLoginWebService.isStarted())
                || (this.logoutWebService != null && this.logoutWebService.isStarted())
                || (this.forgotPasswordWebService != null && this.forgotPasswordWebService.isStarted())
                || (this.linkFacebookAccountWebService != null && this.linkFacebookAccountWebService.isStarted())
                || (this.unlinkFacebookAccountWebService != null && this.unlinkFacebookAccountWebService.isStarted())
                || (this.sendContactUsEmailWebService != null && this.sendContactUsEmailWebService.isStarted())
                || (this.shareInviteCodeByEmailWebService != null && this.shareInviteCodeByEmailWebService.isStarted());
    }

    @Override
    public void register(RegisterUserData aRegisterUserData, ITaskResultListener<UserResult> aResultListener) {
        if (this.registerWebService == null) {
            LHttpWebService<UserResult> resultLHttpWebService = new LHttpWebService<>();
            // The parser and the URL lookup use the same key string, so renaming the key means
            // changing both places.
            resultLHttpWebService.setParser(new UserJsonParser("USER_REGISTER_KEY"));
            resultLHttpWebService.setModelFactory(new MappingModelFactory(new UserResultProxy()));
            this.registerWebService = resultLHttpWebService;
        }

        if (this.registerReverseModelFactory == null) {
            this.registerReverseModelFactory = new ReverseMappingModelFactory(new RegisterUserDataReverseProxy());
        }

        // The map is rebuilt on every call because the input data differs each time, while the
        // factory that builds it is kept.
        Map<String, Object> data = this.registerReverseModelFactory.newMap(aRegisterUserData);

        // The URL is resolved through the shared URL manager on each call rather than cached, so a
        // URL the manager returns differently later is picked up by the next request. The body map
        // is sent with a JSON content type.
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST",
                WebServiceUrlManager.getSharedInstance().getUrl("USER_REGISTER_KEY"), data, "application/json");
        // The same timeout value, 40000, is set on the request in every operation of this class.
        request.setTimeout(40000);
        // Cancelling before replacing the request stops an earlier register call that is still
        // running on this same service, so at most one register request runs per instance.
        this.registerWebService.cancel();
        this.registerWebService.setRequest(request);
        // The outcome is passed to the listener given here, not returned; nothing is returned to
        // the caller.
        this.registerWebService.start(aResultListener);
    }

    @Override
    public void editProfile(EditUserData anEditUserData, ITaskResultListener<LoggedUserResult> aResultListener) {
        if (this.editProfileWebService == null) {
            LHttpWebService<LoggedUserResult> resultLHttpWebService = new LHttpWebService<>();
            resultLHttpWebService.setParser(new UserJsonParser("USER_EDIT_PROFILE_KEY"));
            resultLHttpWebService.setModelFactory(new MappingModelFactory(new LoggedUserResultProxy()));
            this.editProfileWebService = resultLHttpWebService;
        }

        if (this.editProfileReverseModelFactory == null) {
            this.editProfileReverseModelFactory = new ReverseMappingModelFactory(new EditUserDataReverseProxy());
        }

        Map<String, Object> data = this.editProfileReverseModelFactory.newMap(anEditUserData);

        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST",
                WebServiceUrlManager.getSharedInstance().getUrl("USER_EDIT_PROFILE_KEY"), data, "application/json");
        request.setTimeout(40000);
        // Stops a previous profile edit still running on this service; login and register requests
        // are left untouched.
        this.editProfileWebService.cancel();
        this.editProfileWebService.setRequest(request);
        this.editProfileWebService.start(aResultListener);
    }

    @Override
    public void classicLogin(ClassicLoginData aClassicLoginData, ITaskResultListener<LoggedUserResult> aResultListener) {
        if (this.classicLoginWebService == null) {
            LHttpWebService<LoggedUserResult> resultLHttpWebService = new LHttpWebService<>();
            resultLHttpWebService.setParser(new UserJsonParser("USER_CLASSIC_LOGIN_KEY"));
            resultLHttpWebService.setModelFactory(new MappingModelFactory(new LoggedUserResultProxy()));
            this.classicLoginWebService = resultLHttpWebService;
        }

        if (this.classicLoginReverseModelFactory == null) {
            this.classicLoginReverseModelFactory = new ReverseMappingModelFactory(new ClassicLoginDataReverseProxy());
        }

        Map<String, Object> data = this.classicLoginReverseModelFactory.newMap(aClassicLoginData);

        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST",
                WebServiceUrlManager.getSharedInstance().getUrl("USER_CLASSIC_LOGIN_KEY"), data, "application/json");
        request.setTimeout(40000);
        // A second login call while the first is pending cancels the first before the new request
        // is set.
        this.classicLoginWebService.cancel();
        this.classicLoginWebService.setRequest(request);
        this.classicLoginWebService.start(aResultListener);
    }

    @Override
    public void facebookLogin(FacebookLoginData aFacebookLoginData, ITaskResultListener<LoggedUserResult> aResultListener) {
        if (this.facebookLoginWebService == null) {
            LHttpWebService<LoggedUserResult> resultLHttpWebService = new LHttpWebService<>();
            resultLHttpWebService.setParser(new UserJsonParser("USER_FACEBOOK_LOGIN_KEY"));
            resultLHttpWebService.setModelFactory(new MappingModelFactory(new LoggedUserResultProxy()));
            this.facebookLoginWebService = resultLHttpWebService;
        }

        if (this.facebookLoginReverseModelFactory == null) {
            this.facebookLoginReverseModelFactory = new ReverseMappingModelFactory(new FacebookLoginDataReverseProxy());
        }

        Map<String, Object> data = this.facebookLoginReverseModelFactory.newMap(aFacebookLoginData);

        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST",
                WebServiceUrlManager.getSharedInstance().getUrl("USER_FACEBOOK_LOGIN_KEY"), data, "application/json");
        request.setTimeout(40000);
        this.facebookLoginWebService.cancel();
        this.facebookLoginWebService.setRequest(request);
        this.facebookLoginWebService.start(aResultListener);
    }

    @Override
    public void logout(LogoutData aLogoutData, ITaskResultListener<CommonResult> aResultListener) {
        if (this.logoutWebService == null) {
            LHttpWebService<CommonResult> resultLHttpWebService = new LHttpWebService<>();
            resultLHttpWebService.setParser(new JsonParser());
            resultLHttpWebService.setModelFactory(new MappingModelFactory(new CommonResultProxy()));
            this.logoutWebService = resultLHttpWebService;
        }

        if (this.logoutReverseModelFactory == null) {
            this.logoutReverseModelFactory = new ReverseMappingModelFactory(new LogoutDataReverseProxy());
        }

        Map<String, Object> data = this.logoutReverseModelFactory.newMap(aLogoutData);

        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST",
                WebServiceUrlManager.getSharedInstance().getUrl("USER_LOGOUT_KEY"), data, "application/json");
        request.setTimeout(40000);
        // Cancels only an earlier logout on this service; any login still running on its own
        // service keeps going.
        this.logoutWebService.cancel();
        this.logoutWebService.setRequest(request);
        this.logoutWebService.start(aResultListener);

    }

    @Override
    public void forgotPassword(EmailData anEmailData, ITaskResultListener<CommonResult> aResultListener) {
        if (this.forgotPasswordWebService == null) {
            LHttpWebService<CommonResult> resultLHttpWebService = new LHttpWebService<>();
            resultLHttpWebService.setParser(new JsonParser());
            resultLHttpWebService.setModelFactory(new MappingModelFactory(new CommonResultProxy()));
            this.forgotPasswordWebService = resultLHttpWebService;
        }

        if (this.forgotPasswordReverseModelFactory == null) {
            this.forgotPasswordReverseModelFactory = new ReverseMappingModelFactory(new ReverseModelProxy());
        }

        Map<String, Object> data = this.forgotPasswordReverseModelFactory.newMap(anEmailData);

        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST",
                WebServiceUrlManager.getSharedInstance().getUrl("USER_FORGOT_PASSWORD_KEY"), data, "application/json");
        request.setTimeout(40000);
        // A repeated reset request cancels the pending one before it is replaced.
        this.forgotPasswordWebService.cancel();
        this.forgotPasswordWebService.setRequest(request);
        this.forgotPasswordWebService.start(aResultListener);
    }

    @Override
    public void linkFacebookAccount(FacebookUserIdentifiableData aFacebookUserIdentifiableData, ITaskResultListener<CommonResult> aResultListener) {
        if (this.linkFacebookAccountWebService == null) {
            LHttpWebService<CommonResult> resultLHttpWebService = new LHttpWebService<>();
            resultLHttpWebService.setParser(new JsonParser());
            resultLHttpWebService.setModelFactory(new MappingModelFactory(new CommonResultProxy()));
            this.linkFacebookAccountWebService = resultLHttpWebService;
        }

        if (this.linkFacebookAccountReverseModelFactory == null) {
            this.linkFacebookAccountReverseModelFactory = new ReverseMappingModelFactory(new FacebookUserIdentifiableDataReverseProxy());
        }

        // The body is built from the Facebook-identifying data by
        // FacebookUserIdentifiableDataReverseProxy, and the request is posted to the URL for the
        // link key.
        Map<String, Object> data = this.linkFacebookAccountReverseModelFactory.newMap(aFacebookUserIdentifiableData);

        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST",
                WebServiceUrlManager.getSharedInstance().getUrl("USER_LINK_FACEBOOK_ACCOUNT_KEY"), data, "application/json");
        request.setTimeout(40000);
        this.linkFacebookAccountWebService.cancel();
        this.linkFacebookAccountWebService.setRequest(request);
        this.linkFacebookAccountWebService.start(aResultListener);
    }

    @Override
    public void unlinkFacebookAccount(FacebookUserIdentifiableData aFacebookUserIdentifiableData, ITaskResultListener<CommonResult> aResultListener) {
        if (this.unlinkFacebookAccountWebService == null) {
            LHttpWebService<CommonResult> resultLHttpWebService = new LHttpWebService<>();
            resultLHttpWebService.setParser(new JsonParser());
            resultLHttpWebService.setModelFactory(new MappingModelFactory(new CommonResultProxy()));
            this.unlinkFacebookAccountWebService = resultLHttpWebService;
        }

        if (this.unlinkFacebookAccountReverseModelFactory == null) {
            this.unlinkFacebookAccountReverseModelFactory = new ReverseMappingModelFactory(new FacebookUserIdentifiableDataReverseProxy());
        }

        Map<String, Object> data = this.unlinkFacebookAccountReverseModelFactory.newMap(aFacebookUserIdentifiableData);

        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST",
                WebServiceUrlManager.getSharedInstance().getUrl("USER_UNLINK_FACEBOOK_ACCOUNT_KEY"), data, "application/json");
        request.setTimeout(40000);
        // Cancels only a previous unlink on this service; a link in progress is unaffected.
        this.unlinkFacebookAccountWebService.cancel();
        this.unlinkFacebookAccountWebService.setRequest(request);
        this.unlinkFacebookAccountWebService.start(aResultListener);
    }

    @Override
    public void sendContactUsEmail(ContactUsData aContactUsData, ITaskResultListener<CommonResult> aResultListener) {
        if (this.sendContactUsEmailWebService == null) {
            LHttpWebService<CommonResult> resultLHttpWebService = new LHttpWebService<>();
            resultLHttpWebService.setParser(new JsonParser());
            resultLHttpWebService.setModelFactory(new MappingModelFactory(new CommonResultProxy()));
            this.sendContactUsEmailWebService = resultLHttpWebService;
        }

        if (this.sendContactUsEmailReverseModelFactory == null) {
            this.sendContactUsEmailReverseModelFactory = new ReverseMappingModelFactory(new ContactUsDataReverseProxy());
        }

        Map<String, Object> data = this.sendContactUsEmailReverseModelFactory.newMap(aContactUsData);

        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST",
                WebServiceUrlManager.getSharedInstance().getUrl("USER_SEND_CONTACT_US_EMAIL_KEY"), data, "application/json");
        request.setTimeout(40000);
        // Sending a second contact message while the first is pending cancels the first before the
        // new request replaces it.
        this.sendContactUsEmailWebService.cancel();
        this.sendContactUsEmailWebService.setRequest(request);
        this.sendContactUsEmailWebService.start(aResultListener);
    }

    @Override
    public void shareInviteCodeByEmail(ShareInviteCodeByEmailData aShareInviteCodeByEmailData, ITaskResultListener<CommonResult> aResultListener) {
        if (this.shareInviteCodeByEmailWebService == null) {
            LHttpWebService<CommonResult> resultLHttpWebService = new LHttpWebService<>();
            resultLHttpWebService.setParser(new JsonParser());
            resultLHttpWebService.setModelFactory(new MappingModelFactory(new CommonResultProxy()));
            this.shareInviteCodeByEmailWebService = resultLHttpWebService;
        }

        if (this.shareInviteCodeByEmailReverseModelFactory == null) {
            this.shareInviteCodeByEmailReverseModelFactory = new ReverseMappingModelFactory(new ShareInviteCodeByEmailDataReverseProxy());
        }

        Map<String, Object> data = this.shareInviteCodeByEmailReverseModelFactory.newMap(aShareInviteCodeByEmailData);

        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST",
                WebServiceUrlManager.getSharedInstance().getUrl("USER_SHARE_INVITE_CODE_BY_EMAIL_KEY"), data, "application/json");
        request.setTimeout(40000);
        // As in every other operation, cancel runs before setRequest and start, so the earlier
        // request on this service is stopped before it is replaced.
        this.shareInviteCodeByEmailWebService.cancel();
        this.shareInviteCodeByEmailWebService.setRequest(request);
        this.shareInviteCodeByEmailWebService.start(aResultListener);
    }
}
