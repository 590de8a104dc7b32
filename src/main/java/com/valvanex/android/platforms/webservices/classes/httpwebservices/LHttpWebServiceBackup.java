/*
 * Adds the same client-context query parameters as LHttpWebService to each request it prepares,
 * with three differences in encoding. The device id is sent Base64-encoded, and the locale
 * fallback for the country is the three-letter ISO code. excludeTax follows the tax preference
 * directly instead of inverted. The parent's preparation runs first, and no extra header is added.
 */
package com.valvanex.android.platforms.webservices.classes.httpwebservices;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.zaltarix.libraries.foundation.classes.applications.SharedApplicationContext;
import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.environments.EnvironmentManager;
import com.zaltarix.libraries.foundation.classes.utils.Base64Utils;
import com.zaltarix.libraries.foundation.interfaces.environments.EnvironmentType;
import com.zaltarix.libraries.network.classes.builders.URLBuilder;
import com.zaltarix.libraries.network.classes.parameters.HttpParameter;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.network.classes.webservices.HttpModelTransformerWebService;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.domains.interfaces.users.IUserManager;

import java.util.Locale;
import java.util.UUID;

public class LHttpWebServiceBackup<T> extends HttpModelTransformerWebService<T> {

  @Override
  protected void prepareRequest(HttpRequest aRequest) {

    super.prepareRequest(aRequest);

    Context context = SharedApplicationContext.getSharedApplicationContext();

    URLBuilder urlBuilder = new URLBuilder(aRequest.getURL());
    try {
      EnvironmentType type = EnvironmentManager.getSharedInstance().getType();
      // Example: versionName 2.3.1 becomes 2.3.1L in production and 2.3.1D elsewhere; if the
      // package lookup throws, versionNumber is omitted and the rest still runs.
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
    // The ANDROID_ID string is turned into bytes with the platform default charset, then
    // Base64-encoded before being sent as guid.
    urlBuilder.setQueryParameter(new HttpParameter("guid", Base64Utils.encodeBase64(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID).getBytes())));
    // A new random UUID per prepared request.
    urlBuilder.setQueryParameter(new HttpParameter("callId", UUID.randomUUID().toString()));


    IUserManager userManager = DependencyInjectorHelper.inject(IUserManager.class);
    String countryCode = null;
    // Falls back to the preferred locale when any link of user, address, country or code is
    // missing or the code is empty; the fallback is a three-letter code, e.g. USA for a United
    // States locale.
    if (userManager.getConnectedUser() != null
        && userManager.getConnectedUser().getAddress() != null
        && userManager.getConnectedUser().getAddress().getCountry() != null
        && userManager.getConnectedUser().getAddress().getCountry().getCode() != null
        && !userManager.getConnectedUser().getAddress().getCountry().getCode().isEmpty()) {
      countryCode = userManager.getConnectedUser().getAddress().getCountry().getCode();
    } else {
      Locale defaultLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
      countryCode = defaultLocale.getISO3Country();
    }
    urlBuilder.setQueryParameter(new HttpParameter("countryCode", countryCode));

    // Sent as true when the preference to include tax and fees is set, false otherwise.
    String excludeTax = "false";
    if (PreferencesManager.getSharedInstance().getPreferredIncludingTaxAndFees()) {
      excludeTax = "true";
    }
    urlBuilder.setQueryParameter(new HttpParameter("excludeTax", excludeTax));


    aRequest.setURL(urlBuilder.buildURL());
  }
}
