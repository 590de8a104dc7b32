/*
 * Stands in for the user service: each of the ten request methods ignores its input data and calls
 * the listener at once, on the caller's thread, with a response built around a new result from the
 * shared mock factory. Register gets a user result, profile edits and both logins get a
 * logged-user result, and the remaining calls get a common result. Because the answer arrives
 * before the method returns, callers see completion synchronously; nothing is queued, so cancel
 * has nothing to stop and isStarted is always false.
 */
package com.valvanex.android.platforms.mocks.classes.users;

import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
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
import com.valvanex.android.platforms.mocks.classes.ModelMockFactory;

public class UserMockService implements IUserService {

    @Override
    public void cancel() {
    }

    @Override
    public boolean isStarted() {
        // Always false: no request ever runs in the background, so there is never a task in
        // progress.
        return false;
    }

    @Override
    public void register(final RegisterUserData aRegisterUserData, final ITaskResultListener<UserResult> aResultListener) {
        // A null listener makes the call a no-op; otherwise the registration data is never read,
        // and any input yields the same kind of freshly built user result.
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<UserResult>(ModelMockFactory.getSharedInstance().newUserResult()));
        }
    }

    @Override
    public void editProfile(final EditUserData anEditUserData, final ITaskResultListener<LoggedUserResult> aResultListener) {
        // The edit data is ignored; the listener gets a new logged-user result from the factory,
        // the same shape that both login methods return.
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<LoggedUserResult>(ModelMockFactory.getSharedInstance().newLoggedUserResult()));
        }
    }

    @Override
    public void classicLogin(final ClassicLoginData aClassicLoginData, final ITaskResultListener<LoggedUserResult> aResultListener) {
        // Credentials are not checked, so every classic login succeeds with a freshly built
        // logged-user result.
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<LoggedUserResult>(ModelMockFactory.getSharedInstance().newLoggedUserResult()));
        }
    }

    @Override
    public void facebookLogin(final FacebookLoginData aFacebookLoginData, final ITaskResultListener<LoggedUserResult> aResultListener) {
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<LoggedUserResult>(ModelMockFactory.getSharedInstance().newLoggedUserResult()));
        }
    }

    @Override
    public void logout(final LogoutData aLogoutData, final ITaskResultListener<CommonResult> aResultListener) {
        // Logout and the calls after it share one pattern: skip when the listener is null, else
        // reply at once with a new common result regardless of the data passed.
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<CommonResult>(ModelMockFactory.getSharedInstance().newCommonResult()));
        }
    }

    @Override
    public void forgotPassword(final EmailData anEmailData, final ITaskResultListener<CommonResult> aResultListener) {
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<CommonResult>(ModelMockFactory.getSharedInstance().newCommonResult()));
        }
    }

    @Override
    public void linkFacebookAccount(final FacebookUserIdentifiableData aFacebookUserIdentifiableData, final ITaskResultListener<CommonResult> aResultListener) {
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<CommonResult>(ModelMockFactory.getSharedInstance().newCommonResult()));
        }
    }

    @Override
    public void unlinkFacebookAccount(final FacebookUserIdentifiableData aFacebookUserIdentifiableData, final ITaskResultListener<CommonResult> aResultListener) {
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<CommonResult>(ModelMockFactory.getSharedInstance().newCommonResult()));
        }
    }

    @Override
    public void sendContactUsEmail(final ContactUsData aContactUsData, final ITaskResultListener<CommonResult> aResultListener) {
        if (aResultListener != null) {
            // Contact data is discarded; no message is sent, only the common result is returned.
            aResultListener.onResult(new TaskResponse<CommonResult>(ModelMockFactory.getSharedInstance().newCommonResult()));
        }
    }

    @Override
    public void shareInviteCodeByEmail(final ShareInviteCodeByEmailData aShareInviteCodeByEmailData, final ITaskResultListener<CommonResult> aResultListener) {
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<CommonResult>(ModelMockFactory.getSharedInstance().newCommonResult()));
        }
    }

}
