/*
 * Adds client context to each request this web service prepares, as URL query parameters: app
 * version with an environment suffix, platform, device id, a per-call id, country code and tax
 * mode. The parent's preparation runs first, then the request URL is wrapped in a builder,
 * extended and written back to the request. Values are read from shared singletons and an injected
 * user manager, which must be available whenever a request is prepared.
 */
package com.valvanex.android.platforms.webservices.classes.httpwebservices;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.zaltarix.libraries.foundation.classes.applications.SharedApplicationContext;
import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.environments.EnvironmentManager;
import com.zaltarix.libraries.foundation.interfaces.environments.EnvironmentType;
import com.zaltarix.libraries.network.classes.builders.URLBuilder;
import com.zaltarix.libraries.network.classes.parameters.HttpParameter;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.network.classes.webservices.HttpModelTransformerWebService;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.domains.interfaces.users.IUserManager;

import java.util.Locale;
import java.util.UUID;

public class LHttpWebService<T> extends HttpModelTransformerWebService<T> {

  @Override
  protected void prepareRequest(HttpRequest aRequest) {

    super.prepareRequest(aRequest);

    Context context = SharedApplicationContext.getSharedApplicationContext();

    URLBuilder urlBuilder = new URLBuilder(aRequest.getURL());
    // When the package lookup throws, versionNumber is simply not sent, and the other parameters
    // are still added.
    try {
      EnvironmentType type = EnvironmentManager.getSharedInstance().getType();
      // Example: versionName 2.3.1 becomes 2.3.1L in production and 2.3.1D in every other
      // environment.
      StringBuffer versionNumber = new StringBuffer();
      versionNumber.append(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
      if (type == EnvironmentType.PRODUCTION) {
        versionNumber.append("L");
      } else {
        versionNumber.append("D");
      }
      urlBuilder.setQueryParameter(new HttpParameter("versionNumber", versionNumber.toString()));
    } catch (PackageManager.NameNotFoundException e) {
      //NOP
    }

    urlBuilder.setQueryParameter(new HttpParameter("platform", "android"));
    urlBuilder.setQueryParameter(new HttpParameter("guid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
    // A new random UUID is made per prepared request, so each call carries its own id.
    urlBuilder.setQueryParameter(new HttpParameter("callId", UUID.randomUUID().toString()));

    IUserManager userManager = DependencyInjectorHelper.inject(IUserManager.class);
    String countryCode = null;
    // The user's country code is used only when user, address, country and code are all present
    // and the code is non-empty; otherwise the preferred locale's two-letter country is sent,
    // which is an empty string for a locale without a country.
    if (userManager.getConnectedUser() != null
        && userManager.getConnectedUser().getAddress() != null
        && userManager.getConnectedUser().getAddress().getCountry() != null
        && userManager.getConnectedUser().getAddress().getCountry().getCode() != null
        && !userManager.getConnectedUser().getAddress().getCountry().getCode().isEmpty()) {
      countryCode = userManager.getConnectedUser().getAddress().getCountry().getCode();
    } else {
      Locale defaultLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
      countryCode = defaultLocale.getCountry();
    }
    urlBuilder.setQueryParameter(new HttpParameter("countryCode", countryCode));
    // The preference is inverted here: including tax and fees sends excludeTax=false, otherwise
    // excludeTax=true.
    String excludeTax = "true";
    if (PreferencesManager.getSharedInstance().getPreferredIncludingTaxAndFees()) {
      excludeTax = "false";
    }
    urlBuilder.setQueryParameter(new HttpParameter("excludeTax", excludeTax));
    aRequest.setURL(urlBuilder.buildURL());
    aRequest.addHttpHeader("Content-Type", "charset=UTF-8");
  }
}
