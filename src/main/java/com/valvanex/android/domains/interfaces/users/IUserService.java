/*
 * Declares the cancellable account service: login by credentials or Facebook, registration,
 * password reset, profile edits, Facebook link and unlink, logout, invite sharing by email and
 * contact messages. Each call takes one data object and reports through a typed listener. The two
 * logins and profile edits yield LoggedUserResult, register yields UserResult, and every other
 * call yields a CommonResult.
 */
package com.valvanex.android.domains.interfaces.users;

import com.zaltarix.libraries.foundation.interfaces.tasks.ICancelableTask;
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

public interface IUserService extends ICancelableTask {

  void classicLogin(ClassicLoginData data, ITaskResultListener<LoggedUserResult> listener);

  void register(RegisterUserData data, ITaskResultListener<UserResult> listener);

  void forgotPassword(EmailData data, ITaskResultListener<CommonResult> listener);

  /**
   * Returns a LoggedUserResult rather than a CommonResult, unlike the other write calls such as
   * linking or logout.
   */
  void editProfile(EditUserData data, ITaskResultListener<LoggedUserResult> listener);

  void facebookLogin(FacebookLoginData data, ITaskResultListener<LoggedUserResult> listener);

  /**
   * Link and unlink take the same FacebookUserIdentifiableData type and differ only by method.
   */
  void linkFacebookAccount(FacebookUserIdentifiableData data, ITaskResultListener<CommonResult> listener);

  void unlinkFacebookAccount(FacebookUserIdentifiableData data, ITaskResultListener<CommonResult> listener);

  void logout(LogoutData data, ITaskResultListener<CommonResult> listener);

  void shareInviteCodeByEmail(ShareInviteCodeByEmailData data, ITaskResultListener<CommonResult> listener);

  void sendContactUsEmail(ContactUsData data, ITaskResultListener<CommonResult> listener);
}
