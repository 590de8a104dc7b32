/*
 * Login reverse mapping whose keys and osTypeId transformer come entirely from
 * LoginDataReverseProxy.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.users;

public class ClassicLoginDataReverseProxy extends LoginDataReverseProxy {

}
